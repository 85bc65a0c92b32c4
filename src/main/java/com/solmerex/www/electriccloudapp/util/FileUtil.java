/*
 * Recursively copies an assets path to the file system. AssetManager.list decides whether a path
 * is a directory (non-empty listing) or a file. Directories are recreated and walked child by
 * child, and files are streamed in 1 KB chunks.
 */
package com.solmerex.www.electriccloudapp.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * 把 assets 中的目录（或文件）oldPath 复制到 newPath
     */
    public static void copyFilesFassets(Context context, String oldPath, String newPath) {
        try {
            String[] fileNames = context.getAssets().list(oldPath);
            // An empty listing is taken to mean a file, so the path goes to open.
            if (fileNames.length > 0) {
                // mkdirs also creates missing parent folders, so newPath may be several levels
                // deep.
                new File(newPath).mkdirs();
                for (String fileName : fileNames) {
                    copyFilesFassets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
                }
            } else {
                // Only the directory branch creates folders, so when copying a single file the
                // parent of newPath must already exist.
                InputStream is = context.getAssets().open(oldPath);
                FileOutputStream fos = new FileOutputStream(new File(newPath));
                byte[] buffer = new byte[1024];
                int byteCount;
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
                is.close();
                fos.close();
            }
        } catch (IOException e) {
            // Errors are only printed; the caller gets no signal, and files copied before the
            // failure stay in place.
            e.printStackTrace();
        }
    }
}
