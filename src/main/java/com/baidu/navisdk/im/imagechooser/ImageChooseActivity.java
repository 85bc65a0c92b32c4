/*
 * Lets the user pick local pictures from a grid, switching between an album list and one album's
 * images on a single screen. onCreate clears the shared ImageStore selection, builds the views and
 * starts an ImageScanTask whose result chooses the first album shown. Thumbnails come through the
 * ImageCache singleton; its pending loads are cleared on every navigation or exit, and it is
 * released in onDestroy. Sending, either by the button or by the send-image broadcast, finishes
 * with RESULT_OK, while cancelling or pressing back clears the selection first.
 */
package com.baidu.navisdk.im.imagechooser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.baidu.navisdk.embed.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/*IM SDK 多媒体相册选择，按时间顺序，展现本机所有的图片*/
public class ImageChooseActivity extends FragmentActivity {

    private LoadingLayout loadingLayout = null;

    private GridView albumGrid = null;
    private LinearLayout albumGridLayout = null;

    private GridView imageGrid = null;
    private RelativeLayout imageGridLayout = null;

    private AlbumAdapter albumAdapter = null;
    /**
     * Backs the image grid, and is handed to ImageBrowseActivity through ImageStore when an image
     * is tapped.
     */
    private ArrayList<ImageAlbum.ImageItem> currentImages = new ArrayList<ImageAlbum.ImageItem>();
    /**
     * Replaced by the scan result, then read by the album grid and by album clicks.
     */
    private ArrayList<ImageAlbum> albums = new ArrayList<ImageAlbum>();
    private ImageAdapter imageAdapter = null;
    /**
     * Kept so loadImages can skip a second scan while one runs, and so onDestroy can cancel it.
     */
    private ImageScanTask loadTask = null;
    private TextView imageBackView = null;
    private TextView albumBackView = null;
    private TextView imageOptionView = null;
    private TextView albumOptionView = null;
    private Button sendButton = null;
    private TextView albumTitleView = null;
    private TextView imageTitleView = null;
    private FrameLayout backgroundLayout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The browse screen may change the selection, so the grid redraws and the send button
        // shows the new count.
        super.onActivityResult(requestCode, resultCode, data);
        // 可能外部返回回来，适配器刷新
        imageAdapter.notifyDataSetChanged();
        updateSendButton(ImageStore.getSelectedCount());
    }

    @Override
    public void onBackPressed() {
        // Drops the selection and queued thumbnail loads before the default back handling closes
        // the screen.
        ImageStore.clear();
        ImageCache.getInstance(ImageChooseActivity.this).clearPending();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bd_im_image_chooser_group);

        // Every visit starts with an empty selection.
        ImageStore.clear();

        initViews();
        loadImages();

        IntentFilter filter_dynamic = new IntentFilter();
        filter_dynamic.addAction("com.baidu.sumeru.implugin.sendimage");
        // From API level 33 the receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED restricts it to broadcasts sent from within the app.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(sendImageReceiver, filter_dynamic, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(sendImageReceiver, filter_dynamic);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the singleton here means a new visit builds a fresh cache and thread pool.
        unregisterReceiver(sendImageReceiver);
        ImageCache.getInstance(ImageChooseActivity.this).release();
        if (loadTask != null) {
            loadTask.cancelLoading();
        }
    }
    /**
     * Ends the screen with RESULT_OK when another part of the app announces the send action, and
     * drops queued loads the same way the send button does.
     */
    private BroadcastReceiver sendImageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 这里可以通过收到的intent做相应的操作。
            Log.e("MainActivity", "接收自定义动态注册广播消息");
            if (intent.getAction().equals("com.baidu.sumeru.implugin.sendimage")) {
                ImageCache.getInstance(ImageChooseActivity.this).clearPending();
                setResult(RESULT_OK);
                finish();
            }
        };
    };

    /**
     * Built only on the first return to the album view, then reused.
     */
    private void showAlbumList() {
        albumAdapter = new AlbumAdapter(ImageChooseActivity.this, albums, albumGrid);
        albumGrid.setAdapter(albumAdapter);
    }

    private void showImageList() {
        imageAdapter = new ImageAdapter(ImageChooseActivity.this, currentImages);
        imageGrid.setAdapter(imageAdapter);
    }

    /**
     * Scans only when external storage is mounted and shows a message otherwise; the call is
     * ignored while a scan is still running.
     */
    private void loadImages() {
        loadingLayout.setLoading(true);
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            loadingLayout.showMessage(getString(R.string.donot_has_sdcard));
            return;
        }
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        loadTask = new ImageScanTask(this, new ImageScanCallback() {
            public void onScanComplete(boolean success, String message, Object object) {
                loadingLayout.setLoading(false);
                // On success, albums are sorted and each album's image list is reversed, turning
                // the scan's oldest-first order into newest first.
                if (success && object != null && object instanceof ArrayList) {
                    albums = (ArrayList<ImageAlbum>) object;
                    if (albums != null && albums.size() != 0) {
                        sortByModifiedTime(albums);
                        boolean hasDCIM = false;
                        for (ImageAlbum album : albums) {
                            Collections.reverse(album.getImages());
                            // An album named Camera or DCIM, in any letter case, becomes the shown
                            // list; when several match, the last one in sorted order wins because
                            // the loop keeps going.
                            if ((album.getName().equalsIgnoreCase("Camera") || album.getName().equalsIgnoreCase("DCIM"))) {
                                hasDCIM = true;
                                // 当前相册，转换为当前图片列表
                                currentImages = album.getImages();
                                // 跳到图片列表
                                showImageList();
                            }
                        }
                        // Without such an album, the first album after sorting is shown.
                        if (!hasDCIM) {
                            currentImages = albums.get(0).getImages();
                            showImageList();
                        }
                    } else {
                        // An empty result leaves the loading indicator off with no grid filled.
                        return;
                    }
                } else {
                    // A failed scan or an unexpected result type shows the load-failure message.
                    loadingLayout.showError(getString(R.string.loaded_fail));
                }
            }
        });
        loadTask.execute();
    }

    /**
     * Puts the return icon at the left of both back labels; any failure is printed, and the labels
     * keep working without the icon.
     */
    private void applyBackIcons() {
        try {
            if (imageBackView != null && imageBackView != null) {
                imageBackView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat
                        .getDrawable(this, R.drawable.bd_im_return), null, null, null);
            }

            if (albumBackView != null && albumBackView != null) {
                albumBackView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat
                        .getDrawable(this, R.drawable.bd_im_return), null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViews() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);

        albumGrid = (GridView) findViewById(R.id.imageschooser_gv);
        albumGridLayout = (LinearLayout) findViewById(R.id.imageschooser_gv_layout);

        imageGrid = (GridView) findViewById(R.id.imageschooser_lv);
        imageGridLayout = (RelativeLayout) findViewById(R.id.imageschooser_lv_layout);
        // Both layouts contain controls with the same ids, so each control is found inside its own
        // layout rather than on the activity.
        imageBackView = (TextView) imageGridLayout.findViewById(R.id.imagechooser_back);
        imageOptionView = (TextView) imageGridLayout.findViewById(R.id.imagechooser_option);
        sendButton = (Button) imageGridLayout.findViewById(R.id.imagechooser_send);

        albumBackView = (TextView) albumGridLayout.findViewById(R.id.imagechooser_back);
        // The album list is the top level, so its back label is hidden but still takes its layout
        // space.
        albumBackView.setVisibility(View.INVISIBLE);
        albumOptionView = (TextView) albumGridLayout.findViewById(R.id.imagechooser_option);
        albumTitleView = (TextView) albumGridLayout.findViewById(R.id.imagechooser_title);

        imageTitleView = (TextView) imageGridLayout.findViewById(R.id.imagechooser_title);

        // 返回按钮
        imageBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queued loads for the current album's images are dropped before the album list
                // appears.
                ImageCache.getInstance(ImageChooseActivity.this).clearPending();
                albumGridLayout.setVisibility(View.VISIBLE);
                String albumTitle = ImageChooseActivity.this.getResources().getString(R.string.imagechooser_album);
                albumTitleView.setText(albumTitle);
                imageGridLayout.setVisibility(View.INVISIBLE);
                if (albumGrid.getAdapter() == null) {
                    showAlbumList();
                }
            }
        });
        // 取消按钮
        albumOptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling clears the selection and queued loads, then closes without setting a
                // result.
                ImageStore.clear();
                ImageCache.getInstance(ImageChooseActivity.this).clearPending();
                finish();
            }
        });
        imageOptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageStore.clear();
                ImageCache.getInstance(ImageChooseActivity.this).clearPending();
                finish();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike cancel, sending leaves the ImageStore selection in place and returns
                // RESULT_OK.
                ImageCache.getInstance(ImageChooseActivity.this).clearPending();
                setResult(RESULT_OK);
                finish();
            }
        });

        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The current list goes through ImageStore and the tapped position through
                // extra_index; request code 0 brings the result back to onActivityResult.
                Intent intent = new Intent(ImageChooseActivity.this, ImageBrowseActivity.class);
                ImageStore.setCurrentImages(currentImages);
                intent.putExtra("extra_index", position);
                startActivityForResult(intent, 0);
            }
        });

        albumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Choosing an album swaps the visible layout and builds a new image adapter for
                // that album's list.
                albumGridLayout.setVisibility(View.INVISIBLE);
                imageGridLayout.setVisibility(View.VISIBLE);
                String title = ImageChooseActivity.this.getResources().getString(R.string.imagechooser_title);
                imageTitleView.setText(title);
                // 当前相册，转换为当前图片列表
                currentImages = albums.get(position).getImages();
                // 跳到图片列表
                imageAdapter = new ImageAdapter(ImageChooseActivity.this, currentImages);
                imageGrid.setAdapter(imageAdapter);
            }
        });

        // 初始化发送按钮为不可点击状态
        updateSendButton(0);

        backgroundLayout = (FrameLayout) findViewById(R.id.bd_im_image_chooser_background_framelayout);

        applyBackIcons();
    }

    // 根据文件夹修改的时间
    private void sortByModifiedTime(ArrayList<ImageAlbum> albums) {
        // Each album takes its folder's modification time; File.lastModified gives 0 for a folder
        // that does not exist.
        for (ImageAlbum album : albums) {
            String parentPath = album.getPath();
            File parentFile = new File(parentPath);
            album.setLastModified(parentFile.lastModified());
        }
        // The order comes from ImageAlbum's own comparison.
        Collections.sort(albums);
    }

    /**
     * Example: a count of 3 gives a blue, clickable button labelled with the send text plus "(3)";
     * zero or less gives a gray, unclickable button with the plain label.
     */
    public void updateSendButton(int count) {
        if(count > 0){
            sendButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_im_button_blue));
            sendButton.setTextColor(getResources().getColor(R.color.bd_im_white));
            sendButton.setClickable(true);
            sendButton.setText(getResources().getString(R.string.imagechooser_send) + "(" + count + ")");
        }else{
            sendButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_im_button_gray));
            sendButton.setTextColor(getResources().getColor(R.color.bd_im_black));
            sendButton.setClickable(false);
            sendButton.setText(getResources().getString(R.string.imagechooser_send));
        }
    }
}
