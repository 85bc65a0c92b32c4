/*
 * Builds the album list for the picker by querying MediaStore for external JPEG and PNG images
 * ordered by modification time, then grouping each file under its parent folder. Files of 100
 * bytes or less are skipped, so an album is created only for a folder holding at least one larger
 * image. The list is exposed as result from the constructor on and filled in place by
 * doInBackground, which returns true on success and false when the query or iteration throws.
 */
package com.baidu.navisdk.im.imagechooser;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.baidu.android.imsdk.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 查询图片，根据文件夹分类
 */
public class ImageScanTask extends BaseLoadTask{
    public String TAG = ImageScanTask.class.getSimpleName();
    private Context context = null;
    private ArrayList<ImageAlbum> albums = new ArrayList<ImageAlbum>();

    public ImageScanTask(Context context, ImageScanCallback callback) {
        super();
        this.context = context;
        // result refers to the same list that doInBackground fills, so it holds the albums once
        // the scan has run.
        this.result = albums;
        setCallback(callback);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean isFinal = false;

        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver =
                context.getContentResolver();

        StringBuilder selection = new StringBuilder();
        // The two placeholders are bound to image/jpeg and image/png, so only those MIME types are
        // returned.
        selection.append(MediaStore.Images.Media.MIME_TYPE + "=?");
        selection.append(" or ");
        selection.append(MediaStore.Images.Media.MIME_TYPE + "=?");
        Cursor mCursor = null;
        try {
            // The sort order names only the column, so rows arrive in ascending modification time,
            // oldest first.
            mCursor = mContentResolver.query(contentUri, null,
                    selection.toString(), new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                do {
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    int id = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.Media._ID));

                    File file = new File(path);

                    String parentName = null;
                    String parentPath = null;
                    // A path with no parent folder is grouped under itself.
                    if (file.getParentFile() != null) {
                        parentName = file.getParentFile().getName();
                        parentPath = file.getParent();
                    } else {
                        parentName = file.getName();
                        parentPath = file.getPath();
                    }

                    ImageAlbum parentFile = new ImageAlbum();
                    parentFile.setName(parentName);
                    parentFile.setPath(parentPath);

                    // The lookup relies on ImageAlbum equality with this placeholder built from
                    // the folder name and path.
                    int index = albums.indexOf(parentFile);
                    if (index >= 0) {
                        // File.length is 0 for a missing file, so such rows are skipped along with
                        // tiny files.
                        if(file.length() > 100){
                            parentFile = albums.get(index);
                            parentFile.addImage(new ImageAlbum.ImageItem(path, id, ""));
                        }
                    } else {
                        if (file.length() > 100) {
                            parentFile.addImage(new ImageAlbum.ImageItem(path, id, ""));
                            albums.add(parentFile);
                        }
                    }
                } while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            // Any exception, including one thrown while reading a row, logs and reports failure;
            // albums collected before it stay in the list.
            LogUtils.e(TAG, e.getMessage());
            isFinal = false;
            return isFinal;
        } finally {
            // The cursor is closed whether the scan succeeded or threw.
            if (mCursor != null && !mCursor.isClosed()) {
                mCursor.close();
            }
        }

        return true;
    }

}
