// Stand-in for com.landptf.bean.BannerBean (landptf banner), written from the app's callers: only
// the members the app uses.
package com.landptf.bean;

/**
 * One banner page: a caption, the address of its picture and a link.
 */
public class BannerBean {

    private final String title;
    private final String imageUrl;
    private final String link;

    public BannerBean(String title, String imageUrl, String link) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
