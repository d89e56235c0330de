/*
 * Binds each ComInfo company record to a list row. Each non-empty field gets a labelled line, and
 * the view for each empty field is hidden, so row height depends on the data present. The name
 * label reads 生产商 when type is 0 and 供应商 for any other type. A non-empty license URL is shown as a
 * one-image grid, and tapping it opens ImageBrowserActivity.
 */
package cn.syterix.smartconsumer.ui.activity.goodstrace;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.ui.activity.addimages.JiuGongGeImageView;
import cn.syterix.smartconsumer.ui.activity.goodstrace.bean.ComInfo;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsTraceInfoAdapter extends BaseQuickAdapter<ComInfo,BaseViewHolder> {
    private Context context;
    private List<ComInfo> info;
    public GoodsTraceInfoAdapter(Context context,int layoutResId, @NonNull List<ComInfo> data) {
        super(layoutResId,data);
       this.context=context;
        this.info=data;
    }

    public GoodsTraceInfoAdapter(int layoutResId, @Nullable List<ComInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComInfo item) {
        // TextUtils.isEmpty treats null and "" alike, so a missing JSON field hides its line.
        if (!TextUtils.isEmpty(item.getName())) {
            // Example: type 0 with name "A" gives "生产商：A", while type 1 or 2 gives "供应商：A"; the
            // separator is a full-width colon.
            String name= item.getType()==0?"生产商":"供应商";
            // The boolean passed to setGone means visible, so true shows the view and false hides
            // it. Every branch sets visibility explicitly because a recycled row may still carry
            // the state of an earlier item.
            helper.setGone(R.id.tv_name, true);
            helper.setText(R.id.tv_name, String.format("%s：%s", name,item.getName()));
        }else{
            helper.setGone(R.id.tv_name,false);
        }
        if (!TextUtils.isEmpty(item.getAddress())) {
            helper.setGone(R.id.tv_address, true);
            helper.setText(R.id.tv_address, String.format("企业地址：%s", item.getAddress()));
        }else{
            helper.setGone(R.id.tv_address,false);
        }
        if (!TextUtils.isEmpty(item.getQsNo())) {
            helper.setGone(R.id.tv_qs_no, true);
            helper.setText(R.id.tv_qs_no, String.format("产品生产许可证：%s", item.getQsNo()));
        }else{
            helper.setGone(R.id.tv_qs_no,false);
        }
        if (!TextUtils.isEmpty(item.getLegalPerson())) {
            helper.setGone(R.id.tv_legal_person, true);
            helper.setText(R.id.tv_legal_person, String.format("法定代表人：%s", item.getLegalPerson()));
        }else{
            helper.setGone(R.id.tv_legal_person,false);
        }
        if (!TextUtils.isEmpty(item.getLicenseNo())) {
            helper.setGone(R.id.tv_license_no, true);
            helper.setText(R.id.tv_license_no, String.format("营业执照号：%s", item.getLicenseNo()));
        }else{
            helper.setGone(R.id.tv_license_no,false);
        }
        if (!TextUtils.isEmpty(item.getLicenseUrl())) {
            helper.setGone(R.id.tv_pic_grid, true);
            JiuGongGeImageView imageView= helper.getView(R.id.tv_pic_grid);
            // The list holds only the license URL, so the click position is always 0 and the
            // browser opens on one page whose title has no counter. The list is final so the
            // anonymous listener can capture it.
            final List<String> lst = new ArrayList<String>();
            lst.add(item.getLicenseUrl());
            imageView.setImages(lst);
            imageView.setOnImageClickListener(new JiuGongGeImageView.OnImageClickListener() {
                @Override
                public void onImageClick(int position) {
                    // mContext is the base adapter's context, not the context field set by the
                    // first constructor.
                    ImageBrowserActivity.startActivity(mContext, lst, position);
                }

                @Override
                public void onImageDelete(int position) {}
            });
        }else{
            helper.setGone(R.id.tv_pic_grid,false);
        }
    }
}
