/*
 * Holds one shared folder path for photos, under the external storage root.
 */
package cn.syterix.smartconsumer.ui.activity.myimage;

import android.os.Environment;

public class MyConstant {
    /**
     * 文件夹路径
     */
    public static String PhotoDir = Environment.getExternalStorageDirectory() + "/PhotoDemo/image/";
}
