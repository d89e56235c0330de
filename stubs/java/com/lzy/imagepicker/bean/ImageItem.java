// Stand-in for com.lzy.imagepicker.bean.ImageItem (lzy ImagePicker), written from the app's
// callers: only the members the app uses.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * One picture of the device gallery.
 */
public class ImageItem implements Serializable {

    /**
     * Local file path of the picture.
     */
    public String path;
}
