/*
 * Shows a grid of extra chat actions and reacts to taps on them. After a login check, the
 * take-photo item checks camera and storage permissions and launches the camera, and the album
 * item opens an image chooser. Both launches go through the parent fragment's
 * startActivityForResult with request codes 100 (camera) and 101 (album), so the results arrive at
 * the parent, not here. Before the camera starts, the target image URI is stored in the
 * PhotoObservable singleton so the result handling can find the captured file. The host activity
 * is captured in onCreateView, and the grid and launch methods use it, so they depend on the view
 * having been created.
 */
package com.baidu.navisdk.im.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.im.adapters.MoreAdapter;
import com.baidu.navisdk.im.common.LoginHelper;
import com.baidu.navisdk.im.imagechooser.ImageChooseActivity;
import com.baidu.navisdk.im.ui.fragment.observer.PhotoObservable;
import com.baidu.navisdk.im.ui.material.app.ToastManager;
import com.baidu.navisdk.im.util.InteractiveTextUtils;
import com.baidu.navisdk.im.util.image.ImageCacheDir;
import com.baidu.navisdk.util.common.LogModules;
import com.baidu.navisdk.util.common.LogUtil;

import java.io.File;

public class MorePickerFragment extends BaseFragment implements MoreAdapter.OnMoreItemClickListener{
    private GridView               gridView;
    private MoreAdapter            adapter;
    /**
     * Path the camera should write to; null until the first takePhoto call and replaced on each
     * later call.
     */
    private String                 imagePath = null;
    /**
     * Host activity captured in onCreateView; it is null before then, and initGridView and the
     * launch methods use it.
     */
    private Activity               activity;
    private View                   rootView;

    /**
     * Builds the adapter with this fragment as its item-click listener, loads its items, then
     * attaches it to the grid in the inflated layout.
     */
    private void initGridView(View rootView){
        gridView = (GridView)rootView.findViewById(R.id.bd_im_chat_gridview);
        adapter = new MoreAdapter(activity, gridView, this);
        adapter.loadItems();
        gridView.setAdapter(adapter);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // An empty path is treated as no usable storage and falls through to the error log in the
        // else branch.
        imagePath = ImageCacheDir.createImagePath();
        if (!TextUtils.isEmpty(imagePath)) {
            Uri imageUri = null;
            ContentValues contentValues = new ContentValues(1);
            //设置文件保存位置为图片所在位置
            contentValues.put(MediaStore.Images.Media.DATA, imagePath);
            try {
                // Registering the path in MediaStore yields a content URI for the camera to write
                // to. If the insert throws, a plain file URI for the same path is used instead,
                // and only if that also throws does the method return without launching.
                imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } catch (Exception e) {
                if (LogModules.IMLog.infoEnabled()) {
                    LogModules.IMLog.info(e.getMessage());
                }
                try {
                    imageUri = Uri.fromFile(new File(imagePath));
                } catch (Exception ex) {
                    if (LogModules.IMLog.infoEnabled()) {
                        LogModules.IMLog.info(ex.getMessage());
                    }
                    return;
                }
            }
            // Stored before launching so the code handling result 100 can locate where the photo
            // was written.
            PhotoObservable.getInstance().setUri(imageUri);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Started from the parent fragment, so the result with code 100 is delivered to it.
            getParentFragment().startActivityForResult(intent, 100);
        } else {
            if (LogModules.IMLog.errorEnabled()) {
                LogModules.IMLog.error("Sdcard not mounted,pls check!");
            }
        }
    }

    private void openAlbum() {
        Intent intent = new Intent(activity, ImageChooseActivity.class);
        // Request code 101 lets the parent tell an album result apart from the camera's 100.
        getParentFragment().startActivityForResult(intent, 101);
    }

    public static MorePickerFragment newInstance() {
        MorePickerFragment fragment = new MorePickerFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        rootView = inflater.inflate(R.layout.bd_im_more_gridview, null);
        initGridView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Below API 23 permissions are granted at install time, so nothing is requested.
     */
    private void requestPermissionsIfNeeded() {
        if (Build.VERSION.SDK_INT >= 23) {
            requestCameraPermissions();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermissions() {
        String[] permissions = { "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE" };
        // Requested on the host activity with code 21, so the grant result goes to that activity's
        // callback rather than to this fragment.
        activity.requestPermissions(permissions, 21);
    }



    @Override
    public void onItemClick(MoreAdapter.MoreItem moreItem) {
        // Items are told apart by their title string resource, so an item only acts if its title
        // resource is matched below.
        int id = moreItem.getTitleRes();
        // Both actions require a logged-in account; a logged-out user only sees a toast.
        if (LoginHelper.isNotLogin(getContext())) {
            ToastManager.getInstance().showMessage(getContext(), getContext().getString(R.string.not_account_login));
            return;
        }
        if (id == R.string.bd_im_take_photo) {
            checkAndTakePhoto();
        } else if (id == R.string.bd_im_photo_album) {
            openAlbum();
        }
    }

    private void checkAndTakePhoto() {
        String[] permissions = { "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE" };
        // If either permission is missing, a request is made and this tap ends without opening the
        // camera.
        if (!InteractiveTextUtils.hasPermissions(getActivity(), permissions)) {
            requestPermissionsIfNeeded();
        } else {
            // Any Throwable from takePhoto is logged and swallowed, so a camera failure does not
            // propagate out of the click handler.
            try {
                takePhoto();
            } catch (Throwable t) {
                if (LogModules.IMLog.errorEnabled()) {
                    LogUtil.printException("sc", t);
                }
            }
        }
    }
}
