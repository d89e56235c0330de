/*
 * Shows ImgTextBtn entries as RecyclerView rows inflated from image_text_btn, binding each row's
 * image resource and title. The adapter reads the list it was given on every bind and every count,
 * so changes to that list appear once the adapter is notified. Tapping a row shows its current
 * title in a short toast.
 */
package cn.syterix.smartconsumer.ui.activity.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.syterix.smartconsumer.R;

import java.util.List;

public class MainFuntcionAdapter extends RecyclerView.Adapter<MainFuntcionAdapter.ViewHolder> {

    private List<ImgTextBtn> btnList;

    public static final int FUNC_XXGG = 1;
    public static final int FUNC_HHBD = 2;
    public static final int FUNC_TSJB = 3;
    public static final int FUNC_YGSP = 4;
    public static final int FUNC_HMHQ = 5;
    public static final int FUNC_ZFZS = 6;
    public static final int FUNC_SACS = 7;
    public static final int FUNC_BGZS = 8;
    public static final int FUNC_DZDP = 9;
    public static final int FUNC_SJSC = 10;
    public static final int FUNC_SMCX = 11;
    public static final int FUNC_SJZS = 12;

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImg;
        TextView itemTitle;

        public ViewHolder(View view) {
            super(view);

            itemImg = (ImageView) view.findViewById(R.id.function_item_img);
            itemTitle = (TextView) view.findViewById(R.id.function_item_title);
            // The listener is set once per holder and reads itemTitle at click time, so a recycled
            // holder toasts the title of the row it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(view.getContext(), itemTitle.getText(), Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    public MainFuntcionAdapter(List<ImgTextBtn> btnList) {
        this.btnList = btnList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes btnList directly; getItemCount returns the size of the same list, so
        // every bound position is in range.
        ImgTextBtn btn = btnList.get(position);
        holder.itemImg.setImageResource(btn.getItemImg());
        holder.itemTitle.setText(btn.getItemTitle());
    }

    @Override
    public MainFuntcionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_text_btn, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return btnList.size();
    }
}
