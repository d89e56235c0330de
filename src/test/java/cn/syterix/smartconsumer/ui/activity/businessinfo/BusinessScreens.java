package cn.syterix.smartconsumer.ui.activity.businessinfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.ui.activity.image.TestAlbum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * What the business screens' tests do as a person beyond TestSession's: hand back what a
 * picked screen returns, and a picture to pick.
 */
public final class BusinessScreens {
    private BusinessScreens() {
    }

    /**
     * Hands the started-for-result screen's answer back to the screen that started it.
     */
    public static void returnResult(Activity screen, Intent started, Intent data) {
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, data);
    }

    /**
     * A picture file on the device, as the picture chooser hands back its path.
     */
    public static String photo(String name) throws IOException {
        File file = new File(AppApplication.getInstance().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            TestAlbum.writePicture(out);
        }
        return file.getAbsolutePath();
    }
}
