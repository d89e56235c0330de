/*
 * Immutable holder for a function button's title, image resource and function number, read by
 * MainFuntcionAdapter.
 */
package cn.syterix.smartconsumer.ui.activity.main;

public class ImgTextBtn {

    private int itemFunc;

    private String itemTitle;

    /**
     * Passed to setImageResource, so it must be a drawable resource id.
     */
    private int itemImg;

    public String getItemTitle() {
        return itemTitle;
    }

    public int getItemImg() {
        return itemImg;
    }

    public int getItemFunc() {
        return itemFunc;
    }

    public ImgTextBtn(String itemTitle, int itemImg, int itemFunc) {
        this.itemTitle = itemTitle;
        this.itemImg = itemImg;
        this.itemFunc = itemFunc;
    }
}
