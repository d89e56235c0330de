/*
 * Binds company-registration history rows, filling in company name, submit date, a fixed event
 * label, a status label and the processing notes. The status label is looked up in the dictionary
 * list passed to the three-argument constructor. Any exception while binding is caught and
 * printed, so later fields of that row are left unset.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.adapter;

import android.support.annotation.Nullable;
import android.util.Log;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.entity.DictEntryInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 描述：工商注册查询历史记录列表适配器
 */

public class AdapterComRegisterHistoryList extends BaseQuickAdapter<ComRegisterStatusInfo, BaseViewHolder> {
    /**
     * Set only by the three-argument constructor; with the other constructors it is null and every
     * status lookup fails inside the try.
     */
    List<DictEntryInfo> stList;
    public AdapterComRegisterHistoryList(int layoutResId, @Nullable List<ComRegisterStatusInfo> data, List<DictEntryInfo> statusList) {
        super(layoutResId, data);
        this.stList=statusList;
    }

    public AdapterComRegisterHistoryList(@Nullable List<ComRegisterStatusInfo> data) {
        super(data);
    }

    public AdapterComRegisterHistoryList(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, ComRegisterStatusInfo item) {
        Log.d(TAG, "convert: "+item);
        try {
            helper.setText(R.id.com_name,String.format("%s",item.getComName()));
            helper.setText(R.id.create_time,String.format("%s",item.getSubDate()));
            helper.setText(R.id.event,String.format("%s："+"%s","事项","设立"));
            // The status string is parsed as a zero-based index, e.g. "2" gives the label of
            // stList.get(2). A non-numeric or out-of-range status throws.
            helper.setText(R.id.status,String.format("%s："+"%s","状态", stList.get(Integer.valueOf(item.getStatus())).getLabel()));
            helper.setText(R.id.content,String.format("%s："+"%s","处理情况",item.getSendBackCont()));
            // Registers the content view for child clicks, which reach the adapter's item-child
            // click listener.
            helper.addOnClickListener(R.id.content);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
