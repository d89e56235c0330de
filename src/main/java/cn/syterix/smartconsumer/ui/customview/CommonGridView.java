/*
 * Lays out its children in a grid of equal cells, with rows cells per line. Each cell's width is
 * the width left after padding and gaps, shared equally, and its height is that width times scale.
 * onMeasure sizes every child to exactly one cell, keeps the given width and derives the height
 * from the number of lines. onLayout repeats the same arithmetic to place the children, and
 * setAdapter replaces all children with views from an Adapter.
 */
package cn.syterix.smartconsumer.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import cn.syterix.smartconsumer.R;

public class CommonGridView extends ViewGroup{
    /**
     * These initial values are overwritten, because every constructor ends in the three-argument
     * one, which applies the attribute defaults 0, 0, 3 and 1.
     */
    private int contentHorizontalPadding=8;
    private int contentVerticalPadding=8;
    /**
     * Number of cells per line. It must be positive, since getItemWidth divides by it.
     */
    private int rows=3;
    private float scale=0.8f;
    public CommonGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonGridView);
        setContentHorizontalPadding(typedArray.getDimensionPixelSize(0,0));
        setContentVerticalPadding(typedArray.getDimensionPixelSize(2, 0));
        rows = typedArray.getInt(1,3);
        // With a scale of 1 the cells are square.
        scale = typedArray.getFloat(3, 1f);
        typedArray.recycle();
    }

    public CommonGridView(Context context) {
        this(context,null,0);
    }

    public CommonGridView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public void setContentHorizontalPadding(int contentHorizontalPadding) {
        this.contentHorizontalPadding = contentHorizontalPadding;
        requestLayout();
    }

    public void setContentVerticalPadding(int contentVerticalPadding) {
        this.contentVerticalPadding = contentVerticalPadding;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childWidth = getItemWidth(getWidth());
        int chileHeight= (int) (childWidth*scale);
        // Lines are rounded up: 7 children with 3 per line give 3 lines, the last holding one
        // cell.
        double lineCount = Math.ceil((float) getChildCount() / rows);
        for (int line = 0; line < lineCount; line++) {
            // Each line starts one cell height plus one vertical gap below the previous line.
            int top=getPaddingTop()+line*chileHeight+contentVerticalPadding*line;
            for (int row = 0; row < rows; row++) {
                int chileIndex=line*rows+row;
                // Skips the empty slots of a partly filled last line.
                if (chileIndex<getChildCount()){
                    View childView = getChildAt(chileIndex);
                    int left=getPaddingLeft()+row*childWidth+contentHorizontalPadding*row;
                    childView.layout(left,top,left+childWidth,top+chileHeight);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        // Only the size of the width spec is used, whatever its mode. The height ignores the
        // height spec and comes from the content.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidth = getItemWidth(width);
        int chileHeight= (int) (childWidth*scale);
        for (int i = 0; i <getChildCount(); i++) {
            View childView = getChildAt(i);
            childView.measure(MeasureSpec.makeMeasureSpec(childWidth,MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(chileHeight,MeasureSpec.EXACTLY));
        }
        double lineCount = Math.ceil((float)getChildCount() / rows);
        if (lineCount>0){
            // Example: cell height 251, 3 lines, vertical gap 8 and no padding give 251*3 + 2*8 =
            // 769.
            height= (int) (chileHeight*lineCount+getPaddingTop()+getPaddingBottom()+(lineCount-1)*contentVerticalPadding);
        }else {
            // With no children the height is only the vertical padding.
            height=getPaddingTop()+getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    private int getItemWidth(int witdh) {
        // Integer division drops the remainder. Width 1000, side padding 20 each, gap 8 and 3
        // cells give (1000-40-16)/3 = 314, and a scale of 0.8 then gives a height of 251.
        int width=(witdh-getPaddingLeft()-getPaddingRight()-(rows-1)*contentHorizontalPadding)/rows;
        return width;
    }


    public void setAdapter(Adapter adapter) {
        // Old children are removed first, so a second call replaces the views rather than
        // appending to them.
        removeAllViews();
        for (int i = 0; i <adapter.getCount() ; i++) {
                // Each item view is requested with no view to reuse and no parent.
                View view = adapter.getView(i, null, null);
            addView(view);
        }
        requestLayout();
    }
}
