/*
 * Lays out two titled value cells, each showing its value either in an editable ClearEditText or
 * in a read-only TextView. Every constructor ends in the three- or four-argument one, which
 * inflates the layout directly into this view, binds the child fields and then reads the XML
 * attributes. initView must precede initData, because initData takes its Context from mContext.
 * The mode attribute decides which of each cell's two views is visible. Getters and setters for
 * all views work whatever the mode, so hidden views can still hold text.
 */
package cn.syterix.smartconsumer.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;

public class FourColumView extends LinearLayout {
    @FindViewById(R.id.content1)
    private ClearEditText etContent1;
    @FindViewById(R.id.content2)
    private ClearEditText etContent2;
    @FindViewById(R.id.title1)
    private TextView tvTitle1;
    @FindViewById(R.id.title2)
    private TextView tvTitle2;
    @FindViewById(R.id.tvcontent1)
    private TextView tvContent1;
    @FindViewById(R.id.tvcontent2)
    private TextView tvContent2;

    /**
     * Set in initView and used by initData to read the attributes.
     */
    private Context mContext;
    /**
     * Modes for setMode, saying which of the two cells are editable.
     */
    public static final int MODE_ALLEDIT =1;
    public static final int MODE_ALLTV =2;
    public static final int MODE_LEFT_EDIT_RIGHT_TV = 3;
    public static final int MODE_LEFT_TV_RIGHT_EDIT = 4;



    public FourColumView(Context context) {
        this(context,null);
    }

    public FourColumView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FourColumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // View.inflate with this as root attaches the layout as a child, so no addView call
        // follows.
        View view = View.inflate(context, R.layout.layout_four_colum_view,this);

        initView(context,view);
        initData(attrs);

    }

    public FourColumView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        View view = View.inflate(context, R.layout.layout_four_colum_view,this);

        initView(context,view);
        initData(attrs);
    }

    private void initView(Context context, View view) {
        mContext = context;
        ViewInjecter.inject(this, view);
    }

    private void initData(AttributeSet attrs) {
        // Attributes that are not set give null strings, which go straight to the setters.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.FourColumView);
        String title1 = typedArray.getString(R.styleable.FourColumView_title1);
        setTitle1(title1);
        String title2 = typedArray.getString(R.styleable.FourColumView_title2);
        setTitle2(title2);
        String etContent1 = typedArray.getString(R.styleable.FourColumView_etContent1);
        setEtContent1(etContent1);
        String etContent2 = typedArray.getString(R.styleable.FourColumView_etContent2);
        setEtContent2(etContent2);
        String content1 = typedArray.getString(R.styleable.FourColumView_content1);
        setTvContent1(content1);
        String content2 = typedArray.getString(R.styleable.FourColumView_content2);
        setTvContent2(content2);
        String hint1 = typedArray.getString(R.styleable.FourColumView_hint1);
        // Hints go only to the read-only text views; the edit fields keep the hints from the
        // layout.
        setTvHint1(hint1);
        String hint2 = typedArray.getString(R.styleable.FourColumView_hint2);
        setTvHint2(hint2);

        // Both cells are editable unless the attribute says otherwise.
        int mode = typedArray.getInt(R.styleable.FourColumView_mode, MODE_ALLEDIT);
        setMode(mode);

        // The default input type is the text class with the multi-line flag.
        setEtContent1InputType(typedArray.getInt(R.styleable.FourColumView_editInputType1,InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE));
        setEtContent2InputType(typedArray.getInt(R.styleable.FourColumView_editInputType2,InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE));
        typedArray.recycle();

        // Runs after the input types are applied, so it is the last step to change line mode.
        // false lets all four content views wrap onto more lines.
        setSingleLineMode(false);
    }

    private void setSingleLineMode(boolean mode){
        etContent1.setSingleLine(mode);
        etContent2.setSingleLine(mode);
        tvContent1.setSingleLine(mode);
        tvContent2.setSingleLine(mode);
    }

    private void setEtContent1InputType(int inputType) {
        etContent1.setInputType(inputType);
    }

    private void setEtContent2InputType(int inputType) {
        etContent2.setInputType(inputType);
    }

    /**
     * Shows exactly one of the two views in each cell, e.g. MODE_LEFT_TV_RIGHT_EDIT (4) makes cell
     * 1 read-only and cell 2 editable. An unknown value leaves the visibility from the layout.
     */
    private void setMode(int mode){
        switch (mode){
            case MODE_ALLEDIT:
                etContent1.setVisibility(VISIBLE);
                tvContent1.setVisibility(GONE);
                etContent2.setVisibility(VISIBLE);
                tvContent2.setVisibility(GONE);
                break;
            case MODE_ALLTV:
                etContent1.setVisibility(GONE);
                tvContent1.setVisibility(VISIBLE);
                etContent2.setVisibility(GONE);
                tvContent2.setVisibility(VISIBLE);
                break;
            case MODE_LEFT_EDIT_RIGHT_TV:
                etContent1.setVisibility(VISIBLE);
                tvContent1.setVisibility(GONE);
                etContent2.setVisibility(GONE);
                tvContent2.setVisibility(VISIBLE);
                break;
            case MODE_LEFT_TV_RIGHT_EDIT:
                etContent1.setVisibility(GONE);
                tvContent1.setVisibility(VISIBLE);
                etContent2.setVisibility(VISIBLE);
                tvContent2.setVisibility(GONE);
                break;
            default:
                break;
        }
    }



    private String getTitle1(){
        return tvTitle1.getText().toString();
    }

    private void setTitle1(String title){
        tvTitle1.setText(title);
    }

    private String getTitle2(){
        return tvTitle2.getText().toString();
    }

    private void setTitle2(String title){
        tvTitle2.setText(title);
    }

    public void setTvHint1(String hint){ tvContent1.setHint(hint); }

    public void setTvHint2(String hint){ tvContent2.setHint(hint); }

    /**
     * Checks the two edit fields only, whatever the mode and the read-only views hold. It is true
     * only when both have at least one character, and spaces count as input.
     */
    public boolean isAllEtInputed(){
        return !TextUtils.isEmpty(etContent1.getText().toString()) && !TextUtils.isEmpty(etContent2.getText().toString());
    }

    public String getEtContent1(){
        return etContent1.getText().toString();
    }

    public void setEtContent1(String etContent1Str){
        etContent1.setText(etContent1Str);
    }

    public String getEtContent2(){
        return etContent2.getText().toString();
    }

    public void setEtContent2(String etContent2Str){
        etContent2.setText(etContent2Str);
    }

    public String getTvContent1(){
        return tvContent1.getText().toString();
    }

    public void setTvContent1(String tvContent1Str){
        tvContent1.setText(tvContent1Str);
    }

    public String getTvContent2(){
        return tvContent2.getText().toString();
    }

    public void setTvContent2(String tvContent2Str){
        tvContent2.setText(tvContent2Str);
    }

    /**
     * Lets taps on a read-only cell be handled while its edit field is hidden.
     */
    public void setTvContent1OnClickListener(OnClickListener onClickListener) {
        tvContent1.setOnClickListener(onClickListener);
    }

    public void setTvContent2OnClickListener(OnClickListener onClickListener) {
        tvContent2.setOnClickListener(onClickListener);
    }

}
