/*
 * Binds each company record into a list row, showing its name, responsible person and registration
 * code. It toggles two tag views from the record's fields and opens the business detail screen
 * when the row's details text is tapped. The owning activity passes in its own list, so this
 * adapter reads the same records the activity appends to.
 */
package cn.syterix.smartconsumer.ui.activity.supervisionhistory;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.entity.BaseComIndividualInfo;
import cn.syterix.smartconsumer.ui.activity.businessinfo.BusinessBasicDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SupervisionInformationListAdapter extends BaseQuickAdapter<BaseComIndividualInfo,SupervisionInformationListAdapter.SupervisionInfoListViewHolder> {

    private List<BaseComIndividualInfo> baseComIndividualInfos;
    private Context mContext;

    public SupervisionInformationListAdapter(@LayoutRes int layoutResId, @Nullable List<BaseComIndividualInfo> data, Context mContext) {
        super(layoutResId, data);
        this.baseComIndividualInfos = data;
        this.mContext = mContext;
    }

    /**
     * Returns the first record in list order whose selected flag is set, or null if none is set or
     * the list is empty.
     */
    public  BaseComIndividualInfo getSelectedBaseComIndividualInfo()
    {
        BaseComIndividualInfo temInfo = null;

        for (BaseComIndividualInfo info: baseComIndividualInfos) {
            if(info.isSelected())
            {
                temInfo = info;
                break;
            }
        }

        return temInfo;
    }
    @Override
    protected void convert(SupervisionInfoListViewHolder helper, final BaseComIndividualInfo item){
        helper.mTitleTv.setText(item.getQymc());
        helper.fzrView.setText(String.format("负责人:%s", item.getFzr()));
        helper.zcmView.setText(String.format("信用代码/注册码:%s", item.getZch()));

        // Only "0" and "1" change the food tag; any other value leaves whatever visibility the
        // recycled row had. INVISIBLE keeps the tag's space, so the row layout does not shift.
        String sfcy = item.getSpcy();
        if (sfcy.equals("0")) {
            helper.foodTextView.setVisibility(View.INVISIBLE);

        } else if (sfcy.equals("1")) {
            helper.foodTextView.setVisibility(View.VISIBLE);
        }

        // A '#' anywhere in the business scope string shows the second tag; otherwise the tag is
        // hidden but still takes its space.
        if (item.getJyfw().contains("#")) {
            helper.wqTextView.setVisibility(View.VISIBLE);
        }else {
            helper.wqTextView.setVisibility(View.INVISIBLE);
        }
        helper.mDetailsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read at click time from the item bound to this row and passed to the
                // detail screen with two true flags.
                String  id = item.getId();

                BusinessBasicDetailActivity.startActivity(mContext,id,true,true);
            }
        });
    }

    /**
     * Looks up each child view once when the holder is created, so convert only sets text and
     * visibility.
     */
    class SupervisionInfoListViewHolder extends BaseViewHolder {
        private TextView mTitleTv;
        private TextView mDetailsTv;
        private TextView fzrView;
        private TextView zcmView;
        private TextView wqTextView;
        private TextView foodTextView;
        public SupervisionInfoListViewHolder(View itemView) {
            super(itemView);
            mTitleTv= (TextView) itemView.findViewById(R.id.search_taget_body_name);
            mDetailsTv= (TextView) itemView.findViewById(R.id.details_tv);
            fzrView = (TextView) itemView.findViewById(R.id.search_taget_body_fzr);
            zcmView = (TextView) itemView.findViewById(R.id.search_taget_body_zcm);
            wqTextView = (TextView) itemView.findViewById(R.id.micro_enterprises);
            foodTextView = (TextView) itemView.findViewById(R.id.food_tv);
        }
    }
}
