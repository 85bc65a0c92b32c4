/*
 * Shows the picture files attached to the record passed in the launching intent, downloads them
 * into a local folder on request, and opens or shares those already downloaded. getFileListHttpNum
 * queries the server, gives each returned PicBean a local path under BASE_PICS and hands the list
 * to PictureAdapter, whose download callback starts a background thread. That thread writes the
 * file and shares progress, total, cancelDownLoad, downFileBean and mDownloadDialog with the UI
 * side, posting message codes to handler. When the download finishes, the list is queried again.
 * Clicks only act on files that already exist on disk.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.CustomToast;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.adapter.PictureAdapter;
import com.solmerex.www.electriccloudapp.dialog.BottomDialog;
import com.solmerex.www.electriccloudapp.dialog.CommonProgressDialog;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.PicBean;
import com.solmerex.www.electriccloudapp.util.CallOtherOpeanFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PointRelationshipActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PictureAdapter.OnClickDown {
    /**
     * Local folder for downloaded pictures; each bean's path is this folder, "/" and the bean's
     * name.
     */
    public static String BASE_PICS = ContentData.BASE_DIR + "/picss";
    private ListView picListView;
    /**
     * Replaced by each successful list query; click positions index into it, so it must match what
     * the adapter was last given.
     */
    private List<PicBean> mediaBeanList = new ArrayList<>();
    private PictureAdapter pictureAdapter;
    private CommonProgressDialog mDownloadDialog;
    /**
     * Set by the dialog's cancel listener and checked by the download thread after each successful
     * read, which resets it to false.
     */
    private boolean cancelDownLoad;
    /**
     * Bytes read so far and the expected content length; total keeps its previous value when the
     * server reports no length.
     */
    private int progress, total;
    /**
     * The bean being downloaded, used by the cancel and failure paths to delete its partial file.
     */
    private PicBean downFileBean;

    private final static int DOWNLOAD = 20002;
    private final static int DOWNLOAD_FINISH = 20003;
    private final static int DOWNLOAD_CANCEL = 20004;
    private final static int DOWNLOAD_FIAL = 20005;

    /**
     * Built when the activity is constructed, so it uses that thread's looper; the download thread
     * posts here so the dialog is only changed through these cases. DOWNLOAD_CANCEL has no case
     * and is ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // With total 5000 and progress 3072, the bar gets max 5000 and position 3072.
                case DOWNLOAD:
                    mDownloadDialog.setMax(total);
                    mDownloadDialog.setProgress(progress);
                    mDownloadDialog.setTvProgress(total, progress);
                    break;
                case DOWNLOAD_FINISH:
                    mDownloadDialog.dismiss();
                    // Re-querying rebuilds mediaBeanList and passes it to the adapter again.
                    getFileListHttpNum();
                    break;
                case DOWNLOAD_FIAL:
                    deletePicFile(downFileBean.getName());
                    break;
            }

            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_relationship);
        // Creates the picture folder before the views and data are set up.
        makedir();
        initAll();

    }

    @Override
    public void initView() {
        picListView = V.f(this, R.id.pic_list);
    }

    private ChooseBean chooseBean;

    @Override
    public void initData() {
        // Its id is sent with every list query, so it must be read before the query below runs.
        chooseBean = (ChooseBean) getIntent().getSerializableExtra("bean");
        // The query's success callback uses pictureAdapter, so the adapter must exist by the time
        // the server answers.
        getFileListHttpNum();
    }

    @Override
    public void initViewData() {
        pictureAdapter = new PictureAdapter(this, this);
        picListView.setAdapter(pictureAdapter);

    }

    @Override
    public void initEvent() {
        picListView.setOnItemClickListener(this);
        picListView.setOnItemLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Opens a bottom dialog where t_0 shares the file at this position and t_6 only closes the
     * dialog.
     */
    private void showDialogx(final int position) {
        final BottomDialog btm = new BottomDialog(this, R.layout.dialog_choose, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btm.setOnClickListener(R.id.t_0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btm.dismiss();
                sharePic(new File(mediaBeanList.get(position).getPath()));
            }
        });
        btm.setOnClickListener(R.id.t_6, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btm.dismiss();
            }
        });
        btm.show();
    }


    private void makedir() {
        File f = new File(BASE_PICS);
        if (!f.exists()) {
            // mkdir creates only the last folder level, so the parent ContentData.BASE_DIR has to
            // exist already.
            f.mkdir();
        }
    }

    private void viewPicture(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "image/*");
        startActivity(intent);
    }

    private void sharePic(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri uri = Uri.fromFile(file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The MIME type is taken from the file by CallOtherOpeanFile instead of a fixed image
        // type.
        String type = CallOtherOpeanFile.getMIMEType(file);

        intent.setType(type);
        // setFlags replaces any existing flags, so the read grant has to be added after it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //设置临时访问权限
        context.startActivity(Intent.createChooser(intent, "分享文件"));
    }

    /**
     * Sends a fixed set of query parameters plus the record id. Only a reply whose state is "1"
     * changes the list; other states, bad JSON and request errors leave the current list in place.
     */
    public void getFileListHttpNum() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation4");
                map.put("action", "getHbFileList");
                map.put("id", chooseBean.getId());
                map.put("type", "1");
                map.put("stageType", "0");
                map.put("fileType", "101");
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean needToast) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.get("state").toString().equals("1")) {
                        JSONObject jobj = jsonObject.getJSONObject("result");
                        // Gson maps each element of result.fileList to a PicBean.
                        mediaBeanList = new Gson().fromJson(jobj.getJSONArray("fileList").toString(), new TypeToken<List<PicBean>>() {
                        }.getType());
                        for (PicBean mediaBean : mediaBeanList) {
                            // The path is set whether or not the file was downloaded; for a name
                            // "a.jpg" it is BASE_PICS + "/a.jpg", and clicks check whether it
                            // exists.
                            mediaBean.setPath(BASE_PICS + "/" + mediaBean.getName());
                        }
                        pictureAdapter.setPicBeans(mediaBeanList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQuery();
    }


    //下载操作
    private void startDownload(PicBean fileBean) {
        this.downFileBean = fileBean;
        mDownloadDialog = new CommonProgressDialog(context, R.style.AlertDialog);
        mDownloadDialog.setCanceledOnTouchOutside(true);
        mDownloadDialog.setCancelable(true);
        // The thread notices the flag only after its next read, so this also deletes the partial
        // file right away.
        mDownloadDialog.setOnCancelListener(new CommonProgressDialog.OnCancelListener() {
            @Override
            public void cancel() {
                cancelDownLoad = true;
                mDownloadDialog.dismiss();
                deletePicFile(downFileBean.getName());
            }
        });
        mDownloadDialog.show();
        // The thread is named "DOWN" and writes into BASE_PICS.
        new downloadApkThread("DOWN", fileBean, BASE_PICS).start();
    }

    /**
     * Returns 1 whatever File.delete reports.
     */
    public int deleteFileByPath(String sPath) {
        File file = new File(sPath);
        file.delete();
        return 1;
    }

    /**
     * Resolves the folder and the file to canonical paths and requires the file to lie strictly
     * inside the folder. "a.jpg" passes, while "../a.jpg" resolves outside the folder and throws
     * IOException.
     */
    private static File picFile(String dirPath, String name) throws IOException {
        File dir = new File(dirPath).getCanonicalFile();
        File file = new File(dir, name).getCanonicalFile();
        if (!file.getPath().startsWith(dir.getPath() + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * A rejected name is only logged, so nothing is deleted for it.
     */
    private void deletePicFile(String name) {
        try {
            picFile(BASE_PICS, name).delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //下载线程
    class downloadApkThread extends Thread {
        private PicBean fileBean;
        private String path;

        public downloadApkThread(String name, PicBean fileBean, String path) {
            super(name);
            this.fileBean = fileBean;
            this.path = path;
        }

        /**
         * When external storage is not mounted, the thread ends without posting any message.
         */
        @Override
        public void run() {
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    URL url = new URL(fileBean.getUrl());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    // Asking for an uncompressed body keeps getContentLength in line with the
                    // bytes that are written.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    if (conn.getResponseCode() == 200) {
                        int length = conn.getContentLength();
                        if (-1 != length) {
                            total = length;
                        }
                        InputStream is = conn.getInputStream();

                        File file1 = new File(path);
                        if (!file1.exists()) {
                            file1.mkdir();
                        }
                        // Keeps the server-given name inside the folder; a rejected name throws
                        // and ends up in the catch below.
                        File file = picFile(path, fileBean.getName());
                        FileOutputStream fos = new FileOutputStream(file);

                        int count = 0;
                        byte[] buffer = new byte[1024];

                        // Each read posts a progress update; a negative count means end of stream
                        // and posts DOWNLOAD_FINISH before anything is written.
                        while (true) {
                            int numread = is.read(buffer);
                            count += numread;
                            progress = count;
                            handler.sendEmptyMessage(DOWNLOAD); //更新进度
                            if (numread < 0) { //下载完成

                                handler.sendEmptyMessage(DOWNLOAD_FINISH);
                                break;
                            } else if (cancelDownLoad) {  //取消下载

                                // Resetting the flag keeps the next download from being cancelled
                                // at once.
                                cancelDownLoad = false;
                                mDownloadDialog.dismiss();
                                deletePicFile(fileBean.getName());

                                handler.sendEmptyMessage(DOWNLOAD_CANCEL);
                                break;
                            }
                            fos.write(buffer, 0, numread);

                            if (numread == -1) {
                                break;
                            }
                        }
                        fos.close();
                        is.close();

                    } else {
                        // A status other than 200 closes the dialog, removes any file and shows a
                        // toast, all on the UI thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                mDownloadDialog.dismiss();
                                deletePicFile(fileBean.getName());
                                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a rejected file name, posts DOWNLOAD_FIAL, whose
                // handler deletes the file again.
                handler.sendEmptyMessage(DOWNLOAD_FIAL);
                deletePicFile(fileBean.getName());
                mDownloadDialog.dismiss();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only files already on disk are opened; otherwise the user is asked to download first.
        boolean isExit = new File(mediaBeanList.get(position).getPath()).exists();
        if (!isExit) {
            toastMy.toshow("请先下载！");
            return;
        } else {
            viewPicture(new File(mediaBeanList.get(position).getPath()));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Like a normal click, this needs the file on disk first. It returns true so the long
        // press is consumed and no normal click follows.
        boolean isExit = new File(mediaBeanList.get(position).getPath()).exists();
        if (!isExit) {
            toastMy.toshow("请先下载！");
            return true;
        } else {
            showDialogx(position);

        }
        return true;
    }

    @Override
    public void clickPosition(int position) {
        // Callback from the adapter's download control for the row at this position.
        startDownload(mediaBeanList.get(position));
    }
}
