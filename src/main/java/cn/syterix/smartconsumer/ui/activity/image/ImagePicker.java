/*
 * FileProvider subclass that adds no behaviour of its own.
 */
package cn.syterix.smartconsumer.ui.activity.image;

import android.support.v4.content.FileProvider;

public class ImagePicker extends FileProvider {
}
