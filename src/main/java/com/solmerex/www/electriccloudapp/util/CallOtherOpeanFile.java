/*
 * Hands a local file to an installed app chosen by the user, through a chooser over an ACTION_VIEW
 * intent whose MIME type comes from getMIMEType.
 */
package com.solmerex.www.electriccloudapp.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 用其它应用打开文件
 */
public class CallOtherOpeanFile {

    public static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows starting from a non-Activity Context, such as a service or the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The data URI and the guessed type together decide which apps the chooser lists.
        intent.setDataAndType(Uri.fromFile(file), getMIMEType(file));
        context.startActivity(Intent.createChooser(intent, "打开文件"));
    }

    /**
     * 按扩展名取 MIME 类型，不认识的为 * / *
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        // lastIndexOf takes only the final extension, so "a.tar.gz" yields "gz". A name without a
        // dot skips the lookup, and a trailing dot passes an empty extension.
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0) {
            // Lowercasing lets "Photo.JPG" match "jpg" and resolve to image/jpeg.
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        }
        return type == null ? "*/*" : type;
    }
}
