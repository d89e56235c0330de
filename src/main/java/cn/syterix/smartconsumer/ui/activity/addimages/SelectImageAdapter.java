/*
 * A list adapter that shows local image files, each with a toggle marking it selected, and keeps
 * the selected file paths in a list. bindView draws the current state for each recycled row. A tap
 * on the toggle goes through setImageSelectState, which adds or removes the path while enforcing
 * the maximum count. Every change is reported through IPicCheckedCallBack with the same list
 * instance.
 */
package cn.syterix.smartconsumer.ui.activity.addimages;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brisarex.library.imageloader.view.AsyncImageView;
import cn.brisarex.library.util.ImageFile;
import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;

import java.util.ArrayList;

public class SelectImageAdapter extends BaseListAdapter<ImageFile> {

    /**
     * Holds file paths, not positions, so a selection survives the list being reordered.
     */
    private ArrayList<String> mSelectedImages = new ArrayList<>();
    /**
     * Upper limit on selected paths; at 0 every attempt to select shows the limit dialog.
     */
    private int mMaxImageCount;
    private IPicCheckedCallBack iPicCheckedCallBack;

    public SelectImageAdapter(Context context, int maxImageCount) {
        super(context);
        mMaxImageCount = maxImageCount;
    }

    /**
     * Keeps the given list itself, not a copy, so later toggles also change the caller's list.
     */
    public void setSelectedImages(ArrayList<String> selectedImages) {
        mSelectedImages = selectedImages;
        notifyDataSetChanged();
    }

    public void setIPicCheckedCallBack(IPicCheckedCallBack iPicCheckedCallBack) {
        this.iPicCheckedCallBack = iPicCheckedCallBack;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ImageFile item, ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.adapter_select_image, parent,
                false);
        ViewHolder viewHolder = new ViewHolder();
        ViewInjecter.inject(viewHolder, convertView);
        convertView.setTag(viewHolder);
        return convertView;
    }

    @Override
    public void bindView(final View view, final int position, ImageFile item) {
        // The holder was attached as the tag in newView, so this cast relies on rows coming from
        // newView.
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        String imagePath = item.getFilePath();

        viewHolder.mPic.loadLocalImage(imagePath);
        // The state is set both ways because rows are reused and may still show another image's
        // selection.
        if (mSelectedImages.contains(imagePath)) {
            viewHolder.mSelect.setSelected(true);
        } else {
            viewHolder.mSelect.setSelected(false);
        }
        viewHolder.mSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position is fixed at bind time, and the path is looked up again from the item at
                // that position when tapped.
                setImageSelectState(position, viewHolder);
            }
        });
    }

    /**
     * Toggles one path. Removing always succeeds; adding is refused once the list holds
     * mMaxImageCount paths.
     */
    private void setImageSelectState(int position, ViewHolder viewHolder) {
        String path = this.getItem(position).getFilePath();
        if (mSelectedImages.contains(path)) {
            viewHolder.mSelect.setSelected(false);
            mSelectedImages.remove(path);
            if(iPicCheckedCallBack!=null){
                iPicCheckedCallBack.picCheckedCallBack(mSelectedImages);
            }
        } else {
            // Example: with a limit of 3 and 3 paths already selected, tapping a fourth shows the
            // dialog and leaves the list and callback untouched.
            if (mSelectedImages.size() >= mMaxImageCount) {
                showReachMaxCountDialog();
                return;
            }
            viewHolder.mSelect.setSelected(true);
            mSelectedImages.add(path);
            if(iPicCheckedCallBack!=null){
                iPicCheckedCallBack.picCheckedCallBack(mSelectedImages);
            }
        }
    }

    private void showReachMaxCountDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("最多只能选取" + mMaxImageCount + "张照片");
        builder.setPositiveButton("我知道了", null);
        builder.show();
    }

    /**
     * Fields are filled by ViewInjecter from the FindViewById ids in newView.
     */
    class ViewHolder {
        @FindViewById(R.id.item_camera_roll_image)
        private AsyncImageView mPic;

        @FindViewById(R.id.item_camera_roll_select)
        private ImageView mSelect;
    }

    public interface IPicCheckedCallBack{
        void picCheckedCallBack(ArrayList<String> selectedImages);
    }

}
