package cn.brisarex.library.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * 设备上的一张图片
 */
public class ImageFile {

    private final String filePath;

    private ImageFile(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 从媒体库读取设备上所有图片，最新的在前，跳过文件已不存在的记录
     *
     * @param context 上下文
     * @return 图片列表，没有图片或无法读取时为空列表
     */
    public static ArrayList<ImageFile> getAllImage(Context context) {
        ArrayList<ImageFile> imageFiles = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return imageFiles;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // The media store can still list files that were deleted since it last scanned.
                if (!StringUtils.isEmpty(path) && new File(path).isFile()) {
                    imageFiles.add(new ImageFile(path));
                }
            }
        } finally {
            cursor.close();
        }
        return imageFiles;
    }

    /**
     * @return 图片文件的绝对路径
     */
    public String getFilePath() {
        return filePath;
    }
}
