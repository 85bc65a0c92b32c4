/*
 * Photo cell inflated from view_camera. setImageViewStatus switches it between a camera button and
 * a shown photo, and callers reach img_camera and img_close directly to set images and click
 * handlers.
 */
package com.solmerex.www.electriccloudapp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;

/**
 * 现场照片格：1 拍照按钮，2 只读照片，3 可删除的照片
 */
public class CameraView extends LinearLayout {
    public ImageView img_camera;
    public ImageView img_close;

    public CameraView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_camera, this);
        img_camera = V.f(this, R.id.img_camera);
        img_close = V.f(this, R.id.img_close);
    }

    public void setImageViewStatus(int type) {
        // 22 dp converted to pixels; only the button look uses it, so the camera icon sits inset
        // in the cell.
        int padding = ContentData.dip2px(getContext(), 22);
        if (type == 1) {
            img_camera.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            img_camera.setPadding(padding, padding, padding, padding);
            img_camera.setImageResource(R.mipmap.duty_camero);
            img_close.setVisibility(GONE);
        } else {
            img_camera.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img_camera.setPadding(0, 0, 0, 0);
            // Any type other than 1 shows a photo filling the cell, and only 3 shows the close
            // icon, so 2 and unknown values stay read-only.
            img_close.setVisibility(type == 3 ? VISIBLE : GONE);
        }
    }
}
