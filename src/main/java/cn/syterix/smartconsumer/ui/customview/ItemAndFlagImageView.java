/*
 * Shows one title row with a flag image on the right that starts hidden. The two-argument
 * constructor, which the context-only one also reaches, inflates the layout, binds the title and
 * image, adds the layout and then applies the title and image attributes. Callers reveal the image
 * with setRightImageView(true) and can attach a click listener to it.
 */
package cn.syterix.smartconsumer.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;

public class ItemAndFlagImageView extends LinearLayout {

    private static final String TAG = ItemAndFlagImageView.class.getSimpleName();

    @FindViewById(R.id.title)
    private TextView tvTitle;
    @FindViewById(R.id.right_imageView)
    private ImageView rightImageView;


    public ItemAndFlagImageView(Context context) {
        this(context, null);
    }

    public ItemAndFlagImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // This constructor inflates and injects; the context-only constructor delegates here.
        // The three-argument constructor leaves tvTitle and rightImageView null.
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_and_flag_image,this,false);
        ViewInjecter.inject(this,view);
        addView(view);
        PraseAttrs(context,attrs);

    }

    public ItemAndFlagImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Attributes that are not set give a null title and a null drawable.
     */
    private void PraseAttrs(Context context, AttributeSet attrs) {

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemAndFlagImageView);
        setTitle(ta.getString(R.styleable.ItemAndFlagImageView_title));
        setRightImageDrawable(ta.getDrawable(R.styleable.ItemAndFlagImageView_right_img));
        ta.recycle();

    }

    /**
     * Setting a drawable always hides the image again; call setRightImageView(true) afterwards to
     * show it.
     */
    public void setRightImageDrawable(Drawable drawable){
        rightImageView.setImageDrawable(drawable);
        setRightImageView(false);
    }

    public void setTitle(String str){
        tvTitle.setText(str);
    }

    /**
     * INVISIBLE rather than GONE keeps the image's space, so the title does not shift when the
     * flag toggles.
     */
    public void setRightImageView(boolean state) {
        if (state) {
            rightImageView.setVisibility(VISIBLE);
        }else{
            rightImageView.setVisibility(INVISIBLE);
        }
    }

    public void setImageOnClickListerner(OnClickListener onClickListerner){
        rightImageView.setOnClickListener(onClickListerner);
    }


}
