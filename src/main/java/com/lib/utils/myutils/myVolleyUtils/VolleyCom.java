/*
 * Keeps downloaded images as PNG files under ContentData.BASE_PICS, named by the part of the URL
 * after the last slash; isFileExist checks for such a file and saveBitmap2 writes it.
 */
package com.lib.utils.myutils.myVolleyUtils;

import android.graphics.Bitmap;

import com.lib.utils.myutils.util.ContentData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 网络图片的本地缓存：以地址最后一段为文件名存在 ContentData.BASE_PICS 下
 */
public class VolleyCom {

    private static File getFile(String url) {
        return new File(ContentData.BASE_PICS + "/" + url.substring(url.lastIndexOf("/") + 1));
    }

    public static boolean isFileExist(String url) {
        return getFile(url).exists();
    }

    public static void saveBitmap2(Bitmap bitmap, String url) throws IOException {
        File file = getFile(url);
        // Creates the pics folder if it is missing so the stream can open.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Closing in finally releases the file even when compress throws.
            out.close();
        }
    }
}
