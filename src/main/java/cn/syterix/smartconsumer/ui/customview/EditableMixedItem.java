/*
 * Builds a form row from an inflated layout: a title on the left, a middle value shown either in a
 * read-only text view or in an edit field, an optional right image and a bottom divider line. The
 * two-argument constructor inflates the layout, binds the child views through the injector, and
 * then PraseAttrs pushes the XML attributes through the public setters. setFunction turns bit
 * flags into view visibility and also sets isEditable. setContentToRight and setMode then read
 * isEditable to decide which of the two middle views stays visible, so setFunction has to run
 * before them. Text, hint and color setters write to both middle views, so switching between them
 * keeps the same content.
 */
package cn.syterix.smartconsumer.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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

public class EditableMixedItem extends LinearLayout{

    private static final String TAG = EditableMixedItem.class.getSimpleName();

    /**
     * Single-bit flags meant to be OR-ed together, e.g. FUNCTION_TITLE | FUNCTION_CENTER_ET = 1 |
     * 4 = 5 shows the title and the edit field only.
     */
    public static final int FUNCTION_TITLE = 1 << 0; //定义EditableMixedItem的各个功能的标志位
    public static final int FUNCTION_CENTER_TV = 1 << 1;
    public static final int FUNCTION_CENTER_ET = 1 << 2;
    public static final int FUNCTION_RIGHT_IMG = 1 << 3;

    /**
     * Mask last passed to setFunction.
     */
    private int function;

    /**
     * Plain mode numbers for setMode, not bit flags.
     */
    public static final int ITEM_MODE_TITLE_CONTENT = 1;
    public static final int ITEM_MODE_TITLE_ONLY = 2;
    public static final int ITEM_MODE_TITLE_RIGHT_CONTENT = 3;
    /**
     * Left paddings of the title, in dp; they are converted with dp2pix before use.
     */
    public static final int PADDING_BIG = 15;
    public static final int PADDING_NORMAL = 12;

    @FindViewById(R.id.left_editText)
    private TextView leftEditText;
    @FindViewById(R.id.center_editText)
    private EditText centerEditText;
    @FindViewById(R.id.center_textView)
    private TextView centerTextView;
    @FindViewById(R.id.right_imageView)
    private ImageView rightImageView;
    @FindViewById(R.id.bottom_split_line)
    private View bottomSplitLine;

    /**
     * Decides which middle view setContentToRight and setMode keep visible; it is written by
     * setFunction and setIsEditAble.
     */
    private boolean isEditable = false;
    /**
     * Only stored and returned by getIsSelected; no view changes with it.
     */
    private boolean isSelected = false;
    private int titleTextColor;
    private int contentTextColor;

    public EditableMixedItem(Context context) {
        super(context);
    }

    public EditableMixedItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching; the injector looks ids up inside this view, so binding works
        // before addView adds it as a child.
        View view = LayoutInflater.from(context).inflate(R.layout.view_editable_mixed_item, this, false);
        ViewInjecter.inject(this, view);
        titleTextColor = ContextCompat.getColor(context,R.color.color_normal_font);
        contentTextColor = ContextCompat.getColor(context,R.color.color_gray_font);
        addView(view);
        // Must come after injection, because every setter it calls dereferences the bound child
        // views.
        PraseAttrs(context, attrs);
    }

    public EditableMixedItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    // 解析属性
    private void PraseAttrs(Context context, @Nullable AttributeSet attrs) {
        // Order matters here: setFunction runs before setContentToRight because setContentToRight
        // checks middle-view visibility and isEditable. setContentTextColor runs last so its color
        // replaces the gray that setContentToRight writes.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleContentImageItem);

        setTitle(ta.getString(R.styleable.TitleContentImageItem_title));
        setHint(ta.getString(R.styleable.TitleContentImageItem_content_hint));
        setContent(ta.getString(R.styleable.TitleContentImageItem_content));
        // The divider is shown unless the attribute says false.
        setEnableBottomSplit(ta.getBoolean(R.styleable.TitleContentImageItem_enableRightDrawableAndSplit,true));
        // getDrawable returns null when the attribute is absent, and setLeftDrawable then clears
        // any left drawable.
        setLeftDrawable(ta.getDrawable(R.styleable.TitleContentImageItem_leftDrawable));
        setTextIsSelectable(ta.getBoolean(R.styleable.TitleContentImageItem_isTextIsSelectable,false));
        setTitleTextColor(ta.getColor(R.styleable.TitleContentImageItem_title_color, ContextCompat.getColor(context, R.color.color_normal_font)));
        // 0 is the "not set" value; setInputType ignores it and keeps the layout's input type.
        setInputType(ta.getInteger(R.styleable.TitleContentImageItem_inputType,0));
        // Integer.MAX_VALUE as the default means no practical line limit on the three text views.
        setMaxLines(ta.getInteger(R.styleable.TitleContentImageItem_max_Lines, Integer.MAX_VALUE));
        // The default 3 is read here as a mask: 3 = 0b0011 sets FUNCTION_TITLE and
        // FUNCTION_CENTER_TV. The title and the read-only text are visible, the edit field and the
        // right image are gone, and isEditable becomes false.
        setFunction(ta.getInteger(R.styleable.TitleContentImageItem_function, ITEM_MODE_TITLE_RIGHT_CONTENT));
        setContentToRight(ta.getBoolean(R.styleable.TitleContentImageItem_isContentToRight,false));
        setContentTextColor(ta.getColor(R.styleable.TitleContentImageItem_content_color, ContextCompat.getColor(context, R.color.color_gray_font)));
        ta.recycle();



    }

    public void setTitle(@NonNull String title){
        leftEditText.setText(title);
    }

    public void setTitleTextColor(int color){
        leftEditText.setTextColor(color);
    }

    /**
     * Applied to both middle views so the color survives a switch between read-only and editable.
     */
    public void setContentTextColor(@ColorInt int color){
        centerTextView.setTextColor(color);
        centerEditText.setTextColor(color);
    }

    /**
     * Set on both middle views so whichever one is visible shows the hint.
     */
    public void setHint(@NonNull String hint){
        centerEditText.setHint(hint);
        centerTextView.setHint(hint);
    }

    public void setContent(@NonNull String content){
        centerEditText.setText(content);
        centerTextView.setText(content);
    }

    public void setIsSelected(@NonNull Boolean isSelected){
        this.isSelected = isSelected;
    }

    /**
     * Only swaps the visibility of the two middle views; the gravity, weights and colors set
     * earlier stay as they are.
     */
    public void setIsEditAble(@NonNull Boolean isEditable){
        this.isEditable = isEditable;
        if (isEditable){
            centerEditText.setVisibility(VISIBLE);
            centerTextView.setVisibility(GONE);
        }else{
            centerEditText.setVisibility(GONE);
            centerTextView.setVisibility(VISIBLE);
        }

    }


    /**
     * Each bit is tested on its own: (function & bit) equals the bit exactly when it is set.
     * Example: 13 = 1 | 4 | 8 shows the title, the edit field and the image, hides the text view
     * and sets isEditable true. Any view whose bit is clear becomes GONE.
     */
    private void setFunction(@NonNull int function){
        this.function = function;
        leftEditText.setVisibility((function & 0x0001) == FUNCTION_TITLE ? VISIBLE : GONE);
        centerTextView.setVisibility((function & 0x0002) == FUNCTION_CENTER_TV ? VISIBLE : GONE);
        centerEditText.setVisibility((function & 0x0004) == FUNCTION_CENTER_ET ? VISIBLE : GONE);
        rightImageView.setVisibility((function & 0x0008) == FUNCTION_RIGHT_IMG ? VISIBLE : GONE);
        this.isEditable = (function & 0x0004) ==FUNCTION_CENTER_ET;
    }

    /**
     * Overrides whatever image visibility the function mask chose.
     */
    public void setEnableRightDrawable(@NonNull Boolean state){
        if (state)
            rightImageView.setVisibility(VISIBLE);
        else
            rightImageView.setVisibility(GONE);
    }

    public void setEnableBottomSplit(@NonNull Boolean state){
        if (state)
            bottomSplitLine.setVisibility(VISIBLE);
        else
            bottomSplitLine.setVisibility(GONE);
    }

    /**
     * Bounds are set explicitly because setCompoundDrawables draws with the drawable's own bounds:
     * a 20 dp square with a 15 dp gap before the text. A null drawable removes any left drawable.
     */
    public void setLeftDrawable(@NonNull Drawable drawable){
        if (drawable != null) {
            drawable.setBounds(0, 0, dp2pix(20), dp2pix(20));
            leftEditText.setCompoundDrawables(drawable, null, null, null);
            leftEditText.setCompoundDrawablePadding(dp2pix(15));
        }
        else
            leftEditText.setCompoundDrawables(null,null,null,null);
    }

    /**
     * Affects the title and the read-only middle view only; the edit field is left unchanged.
     */
    public void setTextIsSelectable(@NonNull Boolean textIsSelectable){
        if (textIsSelectable){
            leftEditText.setTextIsSelectable(true);
            centerTextView.setTextIsSelectable(true);
        }else{
            leftEditText.setTextIsSelectable(false);
            centerTextView.setTextIsSelectable(false);
        }
    }

    /**
     * Lays out the row by weights. true gives title 3 and content 3, equal halves, with content
     * aligned right and a 15 dp title padding. false gives title 1 and content 3, so the title
     * takes a quarter, with content aligned left and a 12 dp padding. Both branches reset the
     * content color to gray.
     */
    private void setContentToRight(boolean value){

        // When the mask hid both middle views (bits 2 and 4 clear), the row is left untouched, so
        // a title-only row does not get a middle view back.
        if (centerEditText.getVisibility() == GONE && centerTextView.getVisibility() == GONE)
            return;
        if (value){
            // A width of 0 with a weight lets the LinearLayout share the free width in proportion
            // to the weights.
            leftEditText.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
            leftEditText.setPadding(dp2pix(15),0,0,0);
            if (isEditable){
                centerEditText.setVisibility(VISIBLE);
                centerEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                centerEditText.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
                centerEditText.setTextColor(ContextCompat.getColor(getContext(),R.color.color_gray_font));
                centerTextView.setVisibility(GONE);
            }else{
                centerTextView.setVisibility(VISIBLE);
                centerTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                centerTextView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
                centerTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.color_gray_font));
                centerEditText.setVisibility(GONE);
            }
        }else{
            leftEditText.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            leftEditText.setPadding(dp2pix(12),0,0,0);
            if (isEditable){
                centerEditText.setVisibility(VISIBLE);
                centerEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                centerEditText.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
                centerEditText.setTextColor(ContextCompat.getColor(getContext(),R.color.color_gray_font));
                centerTextView.setVisibility(GONE);
            }else{
                centerTextView.setVisibility(VISIBLE);
                centerTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                centerTextView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
                centerTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.color_gray_font));
                centerEditText.setVisibility(GONE);
            }
        }

    }

    /**
     * Chooses one of three fixed layouts. Title-only hides both middle views and pads the title by
     * 15 dp. Title-right-content gives the title weight 3 and the content weight 1, aligned right,
     * and does not touch the content color. An unknown mode changes nothing.
     */
    private void setMode(int mode){
        switch (mode){
            case ITEM_MODE_TITLE_CONTENT:
                leftEditText.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                leftEditText.setPadding(dp2pix(PADDING_NORMAL),0,0,0);
                if (isEditable){
                    centerEditText.setVisibility(VISIBLE);
                    centerEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    centerEditText.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
                    centerEditText.setTextColor(ContextCompat.getColor(getContext(),R.color.color_gray_font));
                    centerTextView.setVisibility(GONE);
                }else{
                    centerTextView.setVisibility(VISIBLE);
                    centerTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    centerTextView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
                    centerTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.color_gray_font));
                    centerEditText.setVisibility(GONE);
                }
                break;
            case ITEM_MODE_TITLE_ONLY:
                centerEditText.setVisibility(GONE);
                centerTextView.setVisibility(GONE);
                leftEditText.setPadding(dp2pix(PADDING_BIG),0,0,0);
                break;
            case ITEM_MODE_TITLE_RIGHT_CONTENT:
                leftEditText.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
                leftEditText.setPadding(dp2pix(PADDING_BIG),0,0,0);
                if (isEditable){
                    centerEditText.setVisibility(VISIBLE);
                    centerEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    centerEditText.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                    centerTextView.setVisibility(GONE);
                }else{
                    centerTextView.setVisibility(VISIBLE);
                    centerTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    centerTextView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                    centerEditText.setVisibility(GONE);
                }
                break;
        }
    }

    public String getTitle(){
        return leftEditText.getText().toString();
    }

    public String getContent(){
        return isEditable ? centerEditText.getText().toString() : centerEditText.getText().toString();
    }

    public Boolean getIsSelected(){
        return isSelected;
    }

    public Boolean getIsEditAble(){
        return isEditable;
    }

    /**
     * Converts dp to pixels rounded to nearest, e.g. 15 dp at density 1.5 gives 15 * 1.5 + 0.5 =
     * 23.0, so 23 px; at density 2.0 it gives 30.5, which truncates to 30 px.
     */
    private int  dp2pix(int dp){
        final float scale = getResources().getDisplayMetrics().density;
        return (int)(dp * scale + 0.5f);
    }

    /**
     * 0 is skipped so the input type from the layout stays.
     */
    public void setInputType(@NonNull int inputType){
        if (inputType != 0)
        centerEditText.setInputType(inputType);
    }

    /**
     * The limit applies to the title as well as to both middle views.
     */
    public void setMaxLines(int maxLines){
        centerEditText.setMaxLines(maxLines);
        centerTextView.setMaxLines(maxLines);
        leftEditText.setMaxLines(maxLines);

    }

}
