/*
 * Grid adapter for picking images. Each cell loads an ImageFile's path into an AsyncImageView and
 * pairs it with a check box that mirrors whether that path is in selectedImageList. Checking adds
 * the path only while fewer than maxCount paths are selected; otherwise a toast shows the limit
 * and the box is unchecked again. Unchecking removes the path, and taps on the image go to the
 * OnItemClickListener.
 */
package cn.syterix.smartconsumer.ui.activity.image;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import cn.brisarex.library.imageloader.view.AsyncImageView;
import cn.brisarex.library.util.ImageFile;
import cn.brisarex.library.view.listview.SimpleBaseAdapter;
import cn.brisarex.library.viewinject.FindViewById;
import cn.syterix.smartconsumer.R;

import java.util.ArrayList;
import java.util.List;

public class ImageChooserAdapter extends SimpleBaseAdapter<ImageFile, ImageChooserAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    private int maxCount;
    /**
     * File paths in the order they were selected; setIsSelected adds no duplicates.
     */
    private ArrayList<String> selectedImageList = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Selecting a path already present, or removing one that is absent, leaves the list as it was.
     * Either way the grid is refreshed so every check box redraws.
     */
    public void setIsSelected(String file, boolean selected) {
        if (selected) {
            if (!isSelected(file)) {
                selectedImageList.add(file);
            }
        } else {
            selectedImageList.remove(file);
        }
        notifyDataSetChanged();
    }

    public boolean isSelected(String file) {
        return selectedImageList.contains(file);
    }

    /**
     * Returns the live list, so a caller's changes alter the adapter's selection directly.
     */
    public ArrayList<String> getSelectedImageList() {
        return selectedImageList;
    }

    /**
     * Unlike setIsSelected, this checks neither duplicates nor maxCount and does not refresh the
     * grid, so check boxes show the new list only after the next redraw.
     */
    public void resetSelectedList(List<String> fileList) {
        selectedImageList.clear();
        selectedImageList.addAll(fileList);
    }


    public ImageChooserAdapter(Context context, int maxCount) {
        super(context);
        this.maxCount = maxCount;
    }

    @NonNull
    @Override
    public ViewHolder onNewViewHolder() {
        return new ViewHolder();
    }

    @Override
    public void bindView(final ViewHolder viewHolder, final ImageFile file, final int position) {
        viewHolder.imageView.loadImage(file.getFilePath(), "");
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, file);
                }
            }
        });
        // The previous listener is detached before setChecked; otherwise a recycled view would
        // fire the earlier cell's listener and change the selection for the wrong file.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(isSelected(file.getFilePath()));
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String filePath = file.getFilePath();
                if (isChecked) {
                    // Example: with maxCount 9 and nine paths selected, a tenth check is refused
                    // and undone.
                    if (selectedImageList.size() < maxCount) {
                        setIsSelected(filePath, true);
                    } else {
                        Toast.makeText(context, String.format("最多可添加%d张照片", maxCount), Toast.LENGTH_SHORT).show();
                        // Detaching before unchecking keeps the reset from running
                        // onCheckedChanged again; this then reattaches the same listener.
                        viewHolder.checkBox.setOnCheckedChangeListener(null);
                        viewHolder.checkBox.setChecked(false);
                        viewHolder.checkBox.setOnCheckedChangeListener(this);
                    }
                } else {
                    setIsSelected(filePath, false);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapte_image_chooser;
    }

    interface OnItemClickListener {
        void onItemClick(int position, ImageFile file);
    }


    class ViewHolder {
        @FindViewById(R.id.image_chooser_imageView)
        AsyncImageView imageView;
        @FindViewById(R.id.image_chooser_checkBox)
        CheckBox checkBox;
    }
}
