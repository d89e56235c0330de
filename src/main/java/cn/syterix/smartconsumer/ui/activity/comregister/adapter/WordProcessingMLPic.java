/*
 * Mutable holder for a picture id plus width, height and ratio, printed by toString.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.adapter;

public class WordProcessingMLPic {

    private String id;
    private int mWidth;
    private int mHegiht;
    private float mRatio;
    public WordProcessingMLPic(String id) {
        this.id = id;
    }
    /**
     * Sets the size as well as the id; the ratio stays 0 until setRatio is called.
     */
    public WordProcessingMLPic(String id,int mWidth,int mHigh) {
        this.id = id;
        this.mWidth=mWidth;
        this.mHegiht=mHigh;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public int getHegiht() {
        return mHegiht;
    }

    public void setHegiht(int hegiht) {
        this.mHegiht = hegiht;
    }


    /**
     * The int argument is widened to float, so any fraction must be applied by the caller.
     */
    public void setRatio(int ratio) {
        this.mRatio = ratio;
    }

    @Override
    public String toString() {
        // Reports the raw field values, including an unset ratio of 0.0.
        return "WordProcessingMLPic{" +
                "id='" + id + '\'' +
                ", mWidth=" + mWidth +
                ", mHegiht=" + mHegiht +
                ", mRatio=" + mRatio +
                '}';
    }
}
