package cn.syterix.smartconsumer.ui.activity.main;

/**
 * One fixed news entry for MainNewsAdapter: an image resource id, a title, a date and the text.
 */
public class NewsItem {

    private int newsImg;

    private String newsTitle;

    private String newsDate;

    private String newsContent;

    public NewsItem(int newsImg, String newsTitle, String newsDate, String newsContent) {
        this.newsImg = newsImg;
        this.newsTitle = newsTitle;
        this.newsDate = newsDate;
        this.newsContent = newsContent;
    }

    public int getNewsImg() {
        return newsImg;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public String getNewsContent() {
        return newsContent;
    }
}
