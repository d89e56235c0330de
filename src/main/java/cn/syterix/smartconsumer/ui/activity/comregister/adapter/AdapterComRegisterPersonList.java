/*
 * Binds registration person rows, showing the name, with a 法人 marker when the person type is "1",
 * and the contribution percentage. Binding errors are caught and printed.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterPersonInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 描述：工商注册中的人员列表
 */

public class AdapterComRegisterPersonList extends BaseQuickAdapter<ComRegisterPersonInfo, BaseViewHolder> {
    public AdapterComRegisterPersonList(int layoutResId, @Nullable List<ComRegisterPersonInfo> data) {
        super(layoutResId, data);
    }

    public AdapterComRegisterPersonList(@Nullable List<ComRegisterPersonInfo> data) {
        super(data);
    }

    public AdapterComRegisterPersonList(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, ComRegisterPersonInfo item) {
        Log.d(TAG, "convert: "+item);
        try {
            // TextUtils.equals is null-safe, so a missing type falls through to the plain name.
            if (TextUtils.equals(item.getPersonType(),"1")){
                helper.setText(R.id.name,String.format("%s："+"%s[法人]","姓名",item.getName()));
            }else {
                helper.setText(R.id.name,String.format("%s："+"%s","姓名",item.getName()));
            }
            // The percent sign is passed as an argument, so no escaped %% is needed. For example,
            // "30" renders as 出资比例：30%.
            helper.setText(R.id.mobile,String.format("出资比例："+"%s%s",item.getSponsorPercent(),"%"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
