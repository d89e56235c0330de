/*
 * Drives avatar selection with one static current Uri shared by every caller. The dialog starts
 * either the camera, which writes into a new file under the photo directory, or the gallery
 * picker. copyImageUri copies a picked image into that directory, and cropImageUri starts the
 * system crop with a new output file. Each of these steps moves currentUri to its file. File Uris
 * are converted by toShareUri before they go to another app.
 */
package cn.syterix.smartconsumer.ui.activity.myimage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import cn.brisarex.library.util.FileUtil;
import cn.syterix.smartconsumer.utils.ProviderUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 头像选取：拍照或从相册选择，再裁剪。
 * 当前图片（{@link #getCurrentUri()}）始终是 {@link MyConstant#PhotoDir} 下文件的 file:// Uri，
 * 交给其他应用时才换成 FileProvider 的 Uri。
 */
public class ImageUtils {

    /**
     * 拍照
     */
    private static final int REQUEST_CODE_FROM_CAMERA = 5001;
    /**
     * 从相册选择
     */
    private static final int REQUEST_CODE_FROM_ALBUM = 5002;
    /**
     * 裁剪
     */
    private static final int REQUEST_CODE_CROP = 5003;

    /**
     * Set by camera launch, by a successful copy and by crop launch, and never cleared here, so
     * only one selection is tracked at a time.
     */
    private static Uri currentUri;

    public static Uri getCurrentUri() {
        return currentUri;
    }

    /**
     * 弹出选择框：拍照或从相册选择
     */
    public static void showImagePickDialog(final Activity activity) {
        String[] items = new String[]{"拍照", "从相册选择"};
        new AlertDialog.Builder(activity)
                .setTitle("选择图片")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first item, 拍照; any other index opens the album.
                        if (which == 0) {
                            pickImageFromCamera(activity);
                        } else {
                            pickImageFromAlbum(activity);
                        }
                    }
                })
                .show();
    }

    private static void pickImageFromCamera(Activity activity) {
        File file = createImageFile();
        // currentUri is set before the camera runs, and createImageFile makes no file on disk, so
        // after a cancelled capture it names a file that does not exist.
        currentUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toShareUri(activity, currentUri));
        // Read and write grants for the app that handles the capture, which writes through the
        // shared Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CODE_FROM_CAMERA);
    }

    private static void pickImageFromAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_FROM_ALBUM);
    }

    /**
     * 删除 Uri 指向的图片
     */
    public static void deleteImageUri(Context context, Uri uri) {
        // Content Uris are deleted through their provider; every other scheme is treated as a file
        // path, and a file that is not there is skipped.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            context.getContentResolver().delete(uri, null, null);
        } else {
            File file = new File(uri.getPath());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 把选中的图片复制到 {@link MyConstant#PhotoDir}，复制出的文件成为当前图片
     */
    public static void copyImageUri(Activity activity, Uri uri) {
        File file = createImageFile();
        try {
            // writeFile gets the opened stream, and currentUri changes only when it reports
            // success, so a failed copy keeps the previous image.
            if (FileUtil.writeFile(file.getPath(), activity.getContentResolver().openInputStream(uri))) {
                currentUri = Uri.fromFile(file);
            }
        } catch (FileNotFoundException e) {
            // A Uri that cannot be opened is only logged, and currentUri stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * 调用系统裁剪，按正方形裁剪并缩放到 outputX × outputY，裁剪结果成为当前图片
     */
    public static void cropImageUri(Activity activity, Uri uri, int outputX, int outputY) {
        File outFile = createImageFile();
        Uri outUri = Uri.fromFile(outFile);
        // The output file, like the source Uri below, becomes a FileProvider Uri from Android N
        // on.
        Uri shareOutUri = toShareUri(activity, outUri);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(toShareUri(activity, uri), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // return-data false asks the crop screen for the result in the output file rather than as
        // a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareOutUri);
        // The grant flags cover the data and the clip data, so the output Uri goes into the clip
        // data as well for the crop screen to be allowed to write it.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, shareOutUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // currentUri moves to the crop output before the crop runs, so it points at a file the
        // crop screen has yet to write.
        currentUri = outUri;
        activity.startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    private static File createImageFile() {
        File dir = new File(MyConstant.PhotoDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names come from the current time in milliseconds, so two calls within the same
        // millisecond would get the same file.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 交给其他应用的 Uri：从 Android N 起不能传出 file:// Uri，改用 FileProvider
     */
    private static Uri toShareUri(Context context, Uri uri) {
        // Only file Uris are converted, and only on N and later; content Uris, and any Uri on
        // older versions, pass through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return FileProvider.getUriForFile(context, ProviderUtil.getFileProviderName(context), new File(uri.getPath()));
        }
        return uri;
    }
}
