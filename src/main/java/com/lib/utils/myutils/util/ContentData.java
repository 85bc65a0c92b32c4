/*
 * Shared paths, a date format and small helpers used across the library. Paths hang off the app's
 * private files directory, read from MyApplication when the class loads; if it loads before
 * Application.onCreate, they fall back to the system temp directory. createMKDir makes the
 * folders. The helpers cover hex conversion, null-aware string equality, connectivity, dp to
 * pixels, a password strength rule and sizing a ListView to fit all its rows.
 */
package com.lib.utils.myutils.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lib.utils.myutils.app.MyApplication;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * 公共常量与工具方法
 */
public class ContentData {

    // 文件根目录：应用私有文件目录（不在 Android 上运行时用系统临时目录）
    private static final String ROOT = MyApplication.getInstance() != null
            ? MyApplication.getInstance().getFilesDir().getPath() : System.getProperty("java.io.tmpdir");
    /**
     * Computed once at class load, so these paths do not move afterwards.
     */
    public static final String BASE_DIR = ROOT + "/EnvironmentMonitor";
    public static final String BASE_PICS = BASE_DIR + "/pics";// 图片缓存
    public static final String BASE_SUBJECT_DB = BASE_DIR + "/db";// 数据库
    public static final String BASE_SUBJECT_FILES = BASE_DIR + "/files";// 下载的文件

    /**
     * One shared SimpleDateFormat; such instances keep mutable state, so use it from one thread at
     * a time.
     */
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static int myAppVerCode = 0;// 当前 App 的版本号

    /**
     * 创建应用目录及其下的图片、数据库、文件目录
     */
    public static void createMKDir(String dirName) {
        // dirName is resolved under ROOT, while the three fixed folders always sit under BASE_DIR.
        new File(ROOT, dirName).mkdirs();
        new File(BASE_PICS).mkdirs();
        new File(BASE_SUBJECT_DB).mkdirs();
        new File(BASE_SUBJECT_FILES).mkdirs();
    }

    /**
     * 字节数组转十六进制字符串（每字节两位）
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xFF turns negative bytes into 0..255, e.g. -1 becomes "ff" instead of
            // "ffffffff"; single digits get a leading 0, so 10 gives "0a".
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转回字节数组，与 bytesToHexString 互逆
     */
    public static byte[] StringToBytes(String hex) {
        // An odd length drops the last character, e.g. "abc" yields one byte 0xab; non-hex text
        // throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // The cast keeps the low 8 bits, so "ff" (255) comes back as -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * 两个字符串相等（都为 null 也算相等）
     */
    public static boolean equalIncludeNull(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Null info means there is no active network at all.
        return info != null && info.isConnected();
    }

    /**
     * 当前界面（传入的界面）的类名
     */
    public static String getRunningActivityName(Context context) {
        // Returns the class name of whatever context is passed, so an Application context gives
        // the application class.
        return context.getClass().getName();
    }

    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 is 27.5, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 强密码：长度不少于 8 位，且大写字母、小写字母、数字、特殊字符中至少用了 3 种
     */
    public static boolean isHighPassword(String pwd) {
        // A null pwd throws NullPointerException here.
        if (pwd.length() < 8) {
            return false;
        }
        boolean upper = false, lower = false, digit = false, other = false;
        for (char c : pwd.toCharArray()) {
            if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            } else {
                // Anything outside ASCII letters and digits counts as special, including spaces
                // and non-Latin letters.
                other = true;
            }
        }
        int kinds = (upper ? 1 : 0) + (lower ? 1 : 0) + (digit ? 1 : 0) + (other ? 1 : 0);
        // E.g. "abcdEF12" has lower, upper and digit, 3 kinds, so it passes; "abcdefgh1" has 2
        // kinds and fails.
        return kinds >= 3;
    }

    /**
     * 按子项高度重新计算 ListView 的总高度（嵌在 ScrollView 里时用）
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView makes the adapter build a fresh view for each row.
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 50 with divider 2 give 150 + 4 = 154.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
