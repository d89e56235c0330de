/*
 * Binds key-personnel rows, turning the position code into a label from the dictionary list given
 * to the three-argument constructor. It also shows the person name followed by the type in
 * brackets. Binding errors are caught and printed.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.entity.DictEntryInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.beans.ComRegisterPersonAndPositions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：工商注册中的主要人员适配器
 */

public class AdapterComRegisterPositionList extends BaseQuickAdapter<ComRegisterPersonAndPositions, BaseViewHolder> {
    /**
     * Filled only by the three-argument constructor. Otherwise it stays empty, and any non-empty
     * position code fails the lookup.
     */
    List<DictEntryInfo> posTypeList=new ArrayList<>();
    public AdapterComRegisterPositionList(int layoutResId) {
        super(layoutResId);
    }

    public AdapterComRegisterPositionList(int layoutResId, @Nullable List<ComRegisterPersonAndPositions> data, List<DictEntryInfo>typeList) {
        super(layoutResId, data);
        // Copies the entries; a null typeList makes addAll throw here.
        posTypeList.addAll(typeList);
    }

    public AdapterComRegisterPositionList(@Nullable List<ComRegisterPersonAndPositions> data) {
        super(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ComRegisterPersonAndPositions item) {
        Log.d(TAG, "convert: "+item);
        try {
            // Position codes are one-based, e.g. "1" maps to posTypeList.get(0). An empty code
            // shows a blank label.
            helper.setText(R.id.pos, TextUtils.isEmpty(item.getPosType())?"":posTypeList.get(Integer.valueOf(item.getPosType())-1).getLabel());
            helper.setText(R.id.name,String.format("%s[%s]",item.getPersonName(),item.getPersonType()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
