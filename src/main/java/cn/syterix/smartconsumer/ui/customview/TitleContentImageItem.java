/*
 * Configurable form row built from an inflated layout with a title, a content area, an optional
 * right image and a bottom divider. The content area is either a read-only text view or an edit
 * text. Construction inflates and injects the child views, loads two font colors, then applies XML
 * attributes in a fixed order. The function bit mask runs first: it decides which children are
 * visible and whether the row is editable, and the content-alignment step then reads that state.
 * Content setters write to both center views, so the text survives a later switch between editing
 * and display.
 */
package cn.syterix.smartconsumer.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;

public class TitleContentImageItem extends LinearLayout {
    private static final String TAG = TitleContentImageItem.class.getSimpleName();
    public static final int ITEM_MODE_TITLE_CONTENT = 1;
    public static final int ITEM_MODE_TITLE_ONLY = 2;
    public static final int ITEM_MODE_TITLE_RIGHT_CONTENT=3;

    public static final int PADDING_NORMAL = 12;
    public static final int PADDING_BIG = 15;

    public static final int FUNCTION_TITLE = 1;
    public static final int FUNCTION_CENTER_TV = 2;// textview
    public static final int FUNCTION_CENTER_ET = 4;// edittext
    public static final int FUNCTION_RIGHT_IMG = 8;// imageView

    /**
     * Last bit mask passed to setFunction; isEditable is derived from its edit-text bit.
     */
    private int function;
    @FindViewById(R.id.left_textView)
    private TextView leftTextView;

    @FindViewById(R.id.center_editText)
    private EditText centerEditText;
    @FindViewById(R.id.center_textView)
    private TextView centerTextView;
    @FindViewById(R.id.right_imageView)
    private ImageView rightImageView;
    @FindViewById(R.id.bottom_split_line)
    private View bottomSplitLine;
    /**
     * True when the edit text is the active content view. setFunction and setIsEditAble set it,
     * and the layout steps read it to choose which center view to show and style.
     */
    private boolean isEditable = false;
    /**
     * Plain flag for callers to store and read back; setting it changes no view in this class.
     */
    private boolean isSelected =false;
    /**
     * Font colors resolved once in the constructor. colorNormal is the default for title and
     * content colors and for left-aligned content, while colorGray is applied to right-aligned
     * content.
     */
    private int colorNormal;
    private int colorGray;


    public TitleContentImageItem(Context context) {
        this(context, null);
    }

    /**
     * The colors are resolved before PraseAttrs runs because its defaults for the title and
     * content colors use colorNormal.
     */
    public TitleContentImageItem(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View vContent = inflater.inflate(R.layout.view_title_content_image_item, this, false);
        ViewInjecter.inject(this, vContent);
        colorNormal = ContextCompat.getColor(context, R.color.color_normal_font);
        colorGray = ContextCompat.getColor(context, R.color.color_gray_font);
        addView(vContent);
        PraseAttrs(context, attrs);
    }

    public TitleContentImageItem(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Attributes are read by position in the styleable array. setFunction must come first:
     * setContentToRight returns early when it finds both center views gone, and it picks between
     * them using isEditable, and setFunction sets both of these. With no function attribute the
     * mask is FUNCTION_TITLE|FUNCTION_CENTER_TV = 3, which gives a title plus read-only text.
     */
    private void PraseAttrs(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleContentImageItem);
        setFunction(typedArray.getInteger(8,FUNCTION_TITLE|FUNCTION_CENTER_TV));

        setContentToRight(typedArray.getBoolean(3, false));
        setTitle(typedArray.getString(13));
        setHint(typedArray.getString(9));
        setContent(typedArray.getString(1));
        setEnableBottomSplit(typedArray.getBoolean(6, true));
        setLeftDrawable(typedArray.getDrawable(11));
        // Integer.MAX_VALUE as the default leaves the line count effectively unlimited for all
        // three text views.
        setMaxLines(typedArray.getInteger(15,Integer.MAX_VALUE));
        setTextIsSelectable(typedArray.getBoolean(12,true));
        setTitleTextColor(typedArray.getColor(14,colorNormal));
        setContentTextColor(typedArray.getColor(2,colorNormal));
        // TYPE_NULL as the default makes setInputType keep whatever input type the layout gave the
        // edit text.
        setInputType(typedArray.getInteger(0,InputType.TYPE_NULL));
        typedArray.recycle();
    }

    public void setTitle(@NonNull String title) {
        leftTextView.setText(title);
    }

    /**
     * 设置标题文字颜色
     * @param color
     */
    public void setTitleTextColor(int color) {
        leftTextView.setTextColor(color);
    }

    /**
     * 设置内容文字颜色
     * @param color
     */
    public void setContentTextColor(@ColorInt int color){
        centerTextView.setTextColor(color);
        centerEditText.setTextColor(color);
    }

    public void setHint(@NonNull String hint) {
        centerEditText.setHint(hint);
        centerTextView.setHint(hint);
    }

    /**
     * Both center views receive the same text, so it shows in whichever one is visible.
     */
    public void setContent(@NonNull String content) {
        centerEditText.setText(content);
        centerTextView.setText(content);
    }

    public void setIsSelected(@NonNull Boolean isSelected){
        this.isSelected =isSelected;
    }

    /**
     * Swaps which center view is visible. It does not touch the function mask, the title or the
     * right image.
     */
    public void setIsEditAble(@NonNull Boolean isEditable){
        this.isEditable =isEditable;
        if (isEditable) {
            centerEditText.setVisibility(VISIBLE);
            centerTextView.setVisibility(GONE);
        }else{
            centerEditText.setVisibility(GONE);
            centerTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置显示的控件，按位组合 FUNCTION_* 常量
     * @param function
     */
    public void setFunction(@NonNull int function) {
        // Each FUNCTION_* bit controls one child's visibility. For example, 13 (1|4|8) shows the
        // title, edit text and right image and hides the center text view. isEditable follows the
        // edit-text bit alone, so a mask of 6 shows both center views and still counts as
        // editable.
        this.function=function;
        leftTextView.setVisibility((function&FUNCTION_TITLE)==FUNCTION_TITLE?View.VISIBLE:View.GONE);
        centerTextView.setVisibility((function&FUNCTION_CENTER_TV)==FUNCTION_CENTER_TV?View.VISIBLE:View.GONE);
        centerEditText.setVisibility((function&FUNCTION_CENTER_ET)==FUNCTION_CENTER_ET?View.VISIBLE:View.GONE);
        rightImageView.setVisibility((function&FUNCTION_RIGHT_IMG)==FUNCTION_RIGHT_IMG?View.VISIBLE:View.GONE);
        isEditable =(function&FUNCTION_CENTER_ET)==FUNCTION_CENTER_ET;
    }

    /**
     * 设置右边的Imageview显示与隐藏
     *
     * @param state
     */
    public void setEnableRightDrawable(@NonNull Boolean state) {
        if (state) {
            rightImageView.setVisibility(VISIBLE);
        } else {
            rightImageView.setVisibility(GONE);
        }
    }

    /**
     * 设置底下分割线
     *
     * @param state
     */
    public void setEnableBottomSplit(@NonNull Boolean state) {
        if (state) {
            bottomSplitLine.setVisibility(VISIBLE);
        } else {
            bottomSplitLine.setVisibility(GONE);
        }
    }

    /**
     * 设置左边TextView的drawable
     *
     * @param drawable
     */
    public void setLeftDrawable(@NonNull Drawable drawable) {
        // A null drawable clears any compound drawable on the title. Otherwise the bounds are set
        // to 20dp square first, because setCompoundDrawables draws with the bounds as given rather
        // than the drawable's intrinsic size.
        if (drawable != null) {
            drawable.setBounds(0, 0, dp2pix(20), dp2pix(20));
            leftTextView.setCompoundDrawables(drawable, null, null, null);
            leftTextView.setCompoundDrawablePadding(dp2pix(15));
        }else{
            leftTextView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 设置内容是否可选择
     * @param textIsSelectable
     */
    public void setTextIsSelectable(@NonNull Boolean textIsSelectable){
        // Only the title and the read-only content view change; the edit text keeps its own
        // selection behaviour.
        if (textIsSelectable) {
            leftTextView.setTextIsSelectable(true);
            centerTextView.setTextIsSelectable(true);
        }else{
            leftTextView.setTextIsSelectable(false);
            centerTextView.setTextIsSelectable(false);
        }
    }

    /**
     * 设置内容在右侧
     *
     * @param value
     */

    private void setContentToRight(boolean value) {
        // Title-only rows, where setFunction hid both center views, keep their layout unchanged.
        if (centerEditText.getVisibility() == GONE && centerTextView.getVisibility() == GONE) {
            return;
        }
        // In right mode the title takes weight 3 and the content weight 1; with both at zero
        // width, the title gets three quarters of the row and the content is right-aligned in
        // gray. Otherwise the ratio is 1 to 3, with left-aligned content in the normal color.
        // Either branch forces the active center view visible and hides the other, based on
        // isEditable.
        if (value) {
            //设置左侧TextView
            LayoutParams leftLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3);
            leftLp.gravity = Gravity.CENTER_VERTICAL;
            leftTextView.setLayoutParams(leftLp);
            // The wider left padding (15dp) goes with the right-aligned layout; the other branch
            // uses 12dp.
            leftTextView.setPadding(dp2pix(PADDING_BIG), 0, 0, 0);
            if (isEditable) {
                //设置中间EditText
                centerEditText.setVisibility(VISIBLE);
                centerEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                LayoutParams centerLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
                centerLp.gravity = Gravity.CENTER_VERTICAL;
                centerEditText.setLayoutParams(centerLp);
                centerEditText.setTextColor(colorGray);
                centerTextView.setVisibility(GONE);
            } else {
                //设置中间TextView
                centerTextView.setVisibility(VISIBLE);
                centerTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                LayoutParams centerLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
                centerLp.gravity = Gravity.CENTER_VERTICAL;
                centerTextView.setLayoutParams(centerLp);
                centerTextView.setTextColor(colorGray);
                centerEditText.setVisibility(GONE);
            }
        } else {
            //设置左侧TextView
            LayoutParams leftLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            leftLp.gravity = Gravity.CENTER_VERTICAL;
            leftTextView.setLayoutParams(leftLp);
            leftTextView.setPadding(dp2pix(PADDING_NORMAL), 0, 0, 0);
            if (isEditable) {
                //设置中间EditText
                centerEditText.setVisibility(VISIBLE);
                centerEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                LayoutParams centerLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3);
                centerLp.gravity = Gravity.CENTER_VERTICAL;
                centerEditText.setLayoutParams(centerLp);
                centerEditText.setTextColor(colorNormal);
                centerTextView.setVisibility(GONE);
            } else {
                //设置中间TextView
                centerTextView.setVisibility(VISIBLE);
                centerTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                LayoutParams centerLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3);
                centerLp.gravity = Gravity.CENTER_VERTICAL;
                centerTextView.setLayoutParams(centerLp);
                centerTextView.setTextColor(colorNormal);
                centerEditText.setVisibility(GONE);
            }
        }
    }

    /**
     * Applies one of the ITEM_MODE_* layouts: title plus left content at weights 1 to 3, the title
     * alone with both center views hidden, or title plus right-aligned content at 3 to 1. Any
     * other value leaves the views unchanged. Unlike setContentToRight, it sets no child gravity
     * on the layout params, and only the first mode changes the content color.
     */
    private void setMode(int mode) {
        switch (mode) {
            case ITEM_MODE_TITLE_CONTENT:
                LayoutParams leftLP = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                leftTextView.setLayoutParams(leftLP);
                leftTextView.setPadding(dp2pix(PADDING_NORMAL),0,0,0);
                if (isEditable) {
                    //设置中间EditText
                    centerEditText.setVisibility(VISIBLE);
                    centerEditText.setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);
                    LayoutParams centerLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3);
                    centerEditText.setLayoutParams(centerLp);
                    centerEditText.setTextColor(ContextCompat.getColor(getContext(),R.color.color_gray_font));
                    centerTextView.setVisibility(GONE);
                }else{
                    //设置中间TextView
                    centerTextView.setVisibility(VISIBLE);
                    centerTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    LayoutParams centerLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3);
                    centerTextView.setLayoutParams(centerLp);
                    centerTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.color_gray_font));
                    centerEditText.setVisibility(GONE);
                }
                break;
            case ITEM_MODE_TITLE_ONLY:
                centerEditText.setVisibility(GONE);
                centerTextView.setVisibility(GONE);
                leftTextView.setPadding(dp2pix(PADDING_BIG),0,0,0);
                break;
            case ITEM_MODE_TITLE_RIGHT_CONTENT:
                //设置左侧TextView
                LayoutParams leftLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3);
                leftTextView.setLayoutParams(leftLp);
                leftTextView.setPadding(dp2pix(PADDING_BIG),0,0,0);

                if (isEditable) {
                    //设置中间EditText
                    centerEditText.setVisibility(VISIBLE);
                    centerEditText.setGravity(Gravity.CENTER_VERTICAL| Gravity.RIGHT);
                    LayoutParams centerLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                    centerEditText.setLayoutParams(centerLp);
                    centerTextView.setVisibility(GONE);
                }else{
                    //设置中间TextView
                    centerTextView.setVisibility(VISIBLE);
                    centerTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    LayoutParams centerLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                    centerTextView.setLayoutParams(centerLp);
                    centerEditText.setVisibility(GONE);
                }
            break;

            default:
                break;
        }
    }

    /**
     * 获取标题文字
     *
     * @return
     */
    public String getTitle() {
        return leftTextView.getText().toString();
    }

    public String getContent() {
        return isEditable ?
                centerEditText.getText().toString() : centerEditText.getText().toString();
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public Boolean getIsEditAble(){
        return isEditable;
    }

    /**
     * dp转px
     *
     * @param dp
     * @return
     */
    private int dp2pix(int dp) {
        // Converts dp to pixels by scaling with screen density and rounding half up. At density
        // 1.5, 15dp gives 22.5 + 0.5 = 23 pixels; at density 2, 20dp gives 40.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 设置输入框类型
     *
     * @param inputType
     */
    public void setInputType(@NonNull int inputType) {
        // Only a non-zero type is applied, so the default passed from PraseAttrs leaves the edit
        // text as inflated.
        if(inputType!=InputType.TYPE_NULL){
            centerEditText.setInputType(inputType);
        }
    }

    /**
     * Applies the same limit to the title and to both center views.
     */
    public void setMaxLines(int maxLines){
        centerEditText.setMaxLines(maxLines);
        centerTextView.setMaxLines(maxLines);
        leftTextView.setMaxLines(maxLines);
    }

    /**
     * 设置右边的Drawable
     * @param drawable
     */
    public void setRightDrawable(@NonNull Drawable drawable) {
        rightImageView.setImageDrawable(drawable);
    }

    /**
     * 添加文本观察器
     * @param watcher
     */
    public void addOnContentChangedListener(TextWatcher watcher){
        // The watcher is attached to the edit text only. setContent also writes to that edit text,
        // so content set in code fires the watcher as well as user edits.
        centerEditText.addTextChangedListener(watcher);
    }
}
