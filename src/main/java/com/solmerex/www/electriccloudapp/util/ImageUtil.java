/*
 * Three independent image helpers: launching the camera with a fixed request code, masking a
 * Bitmap to rounded corners, and decoding a Base64 string into a Bitmap.
 */
package com.solmerex.www.electriccloudapp.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.MediaStore;
import android.util.Base64;

public class ImageUtil {
    /**
     * Request code given to startActivityForResult; onActivityResult compares against it to
     * recognize the camera result.
     */
    public static final int TAKE_IMG = 1;

    /**
     * 打开相机拍照，照片在 onActivityResult 的 data.getExtras().get("data") 中返回
     */
    public static void takeImg(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, TAKE_IMG);
    }

    /**
     * 圆角图片
     */
    public static Bitmap toRoundCornerImage(Bitmap bitmap, int pixels) {
        // ARGB_8888 keeps an alpha channel, so the cut-away corners can stay transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        // SRC_IN keeps source pixels only where the rounded rectangle was drawn, so everything
        // outside the corners stays transparent. pixels is the radius on both axes, so 10 rounds
        // each corner with a 10-pixel radius.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Base64 字符串转图片
     */
    public static Bitmap stringtoBitmap(String string) {
        byte[] bytes = Base64.decode(string, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not a recognized image, and
        // Base64.decode throws IllegalArgumentException for malformed input.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
