/*
 * Loads picture bytes off the UI thread and keeps them in a size-bounded in-memory LRU cache
 * shared through a process-wide singleton. loadBitmap either answers from the cache at once or
 * queues an ImageRequest. addRequest and dispatchRequests hand queued requests to a four-thread
 * pool, preferring those near the tail of the queue. submitTask then either reads the original
 * file or builds a downscaled, rotation-corrected PNG thumbnail that is also written to a disk
 * cache directory. Each finished load posts its bytes through a CacheHandler back to the
 * submitting looper thread, which drops the request, dispatches more work and fires the
 * BitmapCallback; pendingRequests is the lock for the request list and both key maps.
 */
package com.baidu.navisdk.im.imagechooser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.collection.LruCache;

import com.baidu.android.imsdk.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片本地cache缓存，缩小，本地通用
 */
public class ImageCache {

    /**
     * Keyed by original image path, with entries measured in bytes by sizeOf; the field becomes
     * null after release, which turns putCache into a no-op.
     */
    private LruCache<String, byte[]> memoryCache = null;

    /**
     * A fixed pool of four core threads with an unbounded queue; dispatchRequests reads its active
     * and core counts to decide how many requests to start.
     */
    public ThreadPoolExecutor executor = null;

    public static String TAG = "h";

    // 当前等待载入ImageRequest
    private ArrayList<ImageRequest> pendingRequests = new ArrayList<ImageRequest>();
    /**
     * Paths currently in pendingRequests, so addRequest can detect a repeated request without
     * scanning the list; the stored value is always "0".
     */
    private HashMap<String, String> requestKeys = new HashMap<String, String>();
    // 当前执行ImageRequest loadingKey
    HashMap<String, String> loadingKeys = new HashMap<String, String>();
    // 任务是否正在分发
    private boolean dispatching = false;

    /**
     * Receives the loaded bytes, which are null when loading failed, and the original path;
     * CacheHandler invokes it on the looper thread that submitted the request.
     */
    public interface BitmapCallback {
        public void onBitmapLoaded(byte[] dataBytes, String key);
    }

    private static ImageCache instance = null;
    private Context context;

    /**
     * Double-checked locking on the class: the Context passed on the first call is kept for the
     * singleton's life, and later arguments are ignored until release clears the instance.
     */
    public static ImageCache getInstance(Context context) {
        if (null == instance) {
            synchronized (ImageCache.class) {
                if (null == instance) {
                    instance = new ImageCache(context);
                }
            }
        }
        return instance;

    }

    /* 清除所有等待和执行中的请求记录 */
    public void clearPending() {
        synchronized (pendingRequests) {
            pendingRequests.clear();
            requestKeys.clear();
            loadingKeys.clear();
        }
    }

    /**
     * A path already marked as loading is not handed to the pool a second time, even when several
     * queued requests share it.
     */
    private void submitTask(final ImageRequest request) {
        if (loadingKeys.containsKey(request.getPath())) {
            return;
        }

        try {
            // The in-flight mark is set before the task is queued; the worker clears it under the
            // pendingRequests lock after caching.
            loadingKeys.put(request.getPath(), "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The handler is created here, on the calling thread, so the result is delivered to that
        // thread's Looper rather than to the pool thread.
        final CacheHandler handler = new CacheHandler(this, request);
        executor.execute(new Runnable() {

            @Override
            public void run() {
                byte[] bytes = null;
                // 如果有真实图片的地址，读取本地
                if (!request.getRealPath().isEmpty()) {
                    // These bytes are used as they are, without scaling or rotation.
                    bytes = readBytesFromFile(request.getRealPath());
                } else {
                    Point point = request.getPoint();
                    // A missing or zero-sized target falls back to the full screen size, for
                    // example 1080 by 1920 pixels on such a display.
                    if (point == null || point.x == 0 || point.y == 0) {
                        point = getScreenSize(context);
                    }

                    bytes = createThumbnail(request.getPath(), point.x, point.y, false);
                }

                // Bytes are cached before the in-flight mark is cleared; putCache does not store
                // null bytes.
                putCache(request.getPath(), bytes);

                synchronized (pendingRequests) {
                    if (loadingKeys.containsKey(request.getPath())) {
                        loadingKeys.remove(request.getPath());
                    }
                }

                // The bytes travel as the message object, and handleMessage casts them back to
                // byte[].
                Message message = handler.obtainMessage();
                message.obj = bytes;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Builds a callback bound to one grid cell. The view's tag must still equal the loaded path,
     * so a cell recycled for another image ignores late results. Null bytes or a view that is not
     * visible get the default resource; otherwise the decoded bitmap is shown and kept in the
     * holder together with its path.
     */
    public static BitmapCallback newImageCallback(final ImageAdapter.ViewHolder holder, Object data, int position, final int defaultId) {
        return new BitmapCallback() {

            @Override
            public void onBitmapLoaded(byte[] dataBytes, String path) {
                // Concatenating with "" turns a null path into "null", so the comparison does not
                // throw.
                if (holder.imageView != null && ("" + path).equals(holder.imageView.getTag())) {
                    if (null == dataBytes || holder.imageView.getVisibility() != View.VISIBLE) {
                        holder.imageView.setImageResource(defaultId);
                    } else {
                        Bitmap bitmap = null;
                        try {
                            // If decoding throws, bitmap stays null and null is set on the view.
                            bitmap = bytesToBitmap(dataBytes);
                        } catch (Exception e) {
                            LogUtils.e(TAG, e.getMessage());
                        }
                        holder.imageView.setImageBitmap(bitmap);
                        holder.bitmap = bitmap;
                        holder.tag = path;
                    }

                }
            }

        };
    }

    /**
     * An empty array yields null without decoding; BitmapFactory also returns null when the bytes
     * are not a decodable image.
     */
    public static Bitmap bytesToBitmap(byte[] dataBytes) {
        if(dataBytes.length != 0){
            return BitmapFactory.decodeByteArray(dataBytes, 0, dataBytes.length);
        }
        return null;
    }

    /**
     * Encodes as PNG, which is lossless, so the quality value of 100 has no effect; any exception
     * is logged and null is returned.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap){
        byte[] dataBytes = null;
        try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            dataBytes = baos.toByteArray();
            baos.close();
        }catch(Exception e){
            LogUtils.e(TAG, "excepation" + e.getMessage());
        }

        return dataBytes;
    }

    /**
     * On a hit, returns the cached bitmap at once. On a miss, returns null and queues a request
     * whose callback receives the bytes later.
     */
    public Bitmap loadBitmap(ImageAlbum.ImageItem imageItem, Point point, BitmapCallback callback) {

        Bitmap bmp = getCachedBitmap(imageItem.path);
        if (bmp == null) {
            addRequest(new ImageRequest(imageItem, point, callback));
        }

        return bmp;
    }

    /**
     * Called from CacheHandler once a load has finished. While requests remain it dispatches
     * again, which keeps the pool fed. When the list empties it clears dispatching, so the next
     * addRequest restarts dispatch.
     */
    private void removeRequest(ImageRequest request) {
        if (request == null || TextUtils.isEmpty(request.getPath())) {
            return;
        }
        synchronized (pendingRequests) {
            pendingRequests.remove(request);
            requestKeys.remove(request.getPath());
            if (pendingRequests.size() > 0) {
                dispatchRequests();
            } else {
                dispatching = false;
            }
        }

    }

    //释放所有资源
    public void release() {
        // Shutting down lets already submitted tasks finish but accepts no new ones; dropping the
        // singleton makes the next getInstance build a new cache with a new executor.
        synchronized (ImageCache.class) {
            executor.shutdown();
            instance = null;
            synchronized (pendingRequests) {
                pendingRequests.clear();
                requestKeys.clear();
                loadingKeys.clear();
                //清理LruCache
                if(null != memoryCache){
                    if(memoryCache.size() > 0){
                        memoryCache.evictAll();
                    }
                    memoryCache = null;
                }
            }
        }
    }

    //根据路径读取返回图片的bytes
    private byte[] readBytesFromFile(String path) {
        // Returns null only when the file cannot be opened; read errors after that yield whatever
        // readStream managed to read.
        InputStream is = null;
        try {
            is = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            LogUtils.e(TAG,
                    "readBitmapFromFile can not read file " + path
                            + " exception:" + e.getMessage());
        }

        if (is == null)
            return null;

        byte[] dataBytes = readStream(is);

        return dataBytes;
    }

    //分发图片请求
    // 等待的请求少于空闲线程数时全部分发，否则从队尾往前24个的位置起分发空闲线程数个请求
    private void dispatchRequests() {
        // dispatching is set before the capacity check, so it stays true even when every thread is
        // busy; only removeRequest resets it.
        dispatching = true;
        if (executor.getActiveCount() >= executor.getCorePoolSize()) {
            return;
        }

        // Example: with 4 core threads and 1 active, l is 3. With 2 pending requests all are
        // submitted; with 30 pending, start is 6 and indices 6, 7 and 8 are submitted.
        int l = executor.getCorePoolSize() - executor.getActiveCount();
        synchronized (pendingRequests) {
            if (pendingRequests.size() < l) {
                for (ImageRequest req : pendingRequests) {
                    submitTask(req);
                }
            } else {
                // Counting 24 back from the end favours the most recently added requests, which
                // addRequest also refreshes by moving them to the tail.
                int start = pendingRequests.size() - 24;
                if (start < 0) {
                    start = 0;
                }

                for (int i = start; i < start + l; ++i) {
                    submitTask(pendingRequests.get(i));
                }
            }
            return;
        }
    }

    /**
     * Used by the worker when a request has no usable target size.
     */
    private static Point getScreenSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Point point = new Point();
        point.x = displayMetrics.widthPixels;
        point.y = displayMetrics.heightPixels;
        return point;
    }

    /**
     * Returns without queuing when the request is null or its path is null or empty.
     */
    private void addRequest(ImageRequest request) {
        if (request == null || TextUtils.isEmpty(request.getPath())) {
            return;
        }
        synchronized (pendingRequests) {
            // A repeated path that sits more than 20 places from the end is moved to the tail,
            // inside the window of the last 24 that dispatchRequests serves. For example, index 5
            // in a list of 30 is moved. indexOf relies on ImageRequest's equals.
            if (requestKeys.containsKey(request.getPath())) {
                int index = pendingRequests.indexOf(request);
                if (pendingRequests.size() - index > 20) {
                    pendingRequests.remove(request);
                    pendingRequests.add(request);
                }
            } else {
                requestKeys.put(request.getPath(), "0");
                pendingRequests.add(request);
            }
        }

        // dispatching is read outside the lock; once it is true, new requests wait until a
        // completion in removeRequest dispatches again.
        if (!this.dispatching) {
            dispatchRequests();
        }
    }

    // 设置图片缓存
    private void putCache(String path, byte[] bytes) {
        // After release the cache is null and nothing is stored.
        if(null == memoryCache){
            return;
        }
        synchronized (memoryCache) {
            // The first bytes stored for a path are kept; later results for that path and null
            // bytes are not stored.
            if (memoryCache.get(path) == null && bytes != null) {
                memoryCache.put(path, bytes);
            }
        }
    }

    // 获取单张图片缓存
    private Bitmap getCachedBitmap(String path) {
        // Each call decodes a new Bitmap from the cached bytes. Removing and re-adding the entry
        // marks it as most recently used. A failed decode is logged and returns null, but the
        // entry is still refreshed.
        synchronized (memoryCache) {
            byte[] bytes = memoryCache.get(path);
            if (bytes == null) {
                return null;
            }
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e) {
                LogUtils.e(TAG,
                        "decodeByteArray fail " + path + " exception:"
                                + e.getMessage());
            }
            memoryCache.remove(path);
            memoryCache.put(path, bytes);
            return bitmap;
        }
    }

    /**
     * Produces a PNG thumbnail as bytes and also writes it into the cache directory; it returns
     * null when the file is missing or any step throws.
     */
    private byte[] createThumbnail(String path, int width, int height, boolean needScale) {
        File file = new File(path);
        if(!file.exists()){
            return null;
        }
        Bitmap bitmap;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        //只读取位图尺寸，用于计算采样率
        BitmapFactory.decodeFile(path, o);

        o.inSampleSize = calculateInSampleSize(o, width, height);
        int offset = 2;
        // 10 * 1024 * 1024 is 10 MiB, compared against File.length in bytes.
        if(file.length() > 10 * 1024 * 1024){
            offset = 4;
        }
        if(!needScale){
            // When needScale is false, the sample size s becomes s + s/2 + offset. Example: s = 2
            // on a 3 MB file gives 2 + 1 + 2 = 5, and on a 12 MB file it gives 2 + 1 + 4 = 7.
            o.inSampleSize = o.inSampleSize + (o.inSampleSize / 2) + offset;
        }

        //位图的色彩模式
        o.inPreferredConfig = Bitmap.Config.RGB_565;
        // 是否进行解码
        o.inJustDecodeBounds = false;
        o.inPurgeable= true;
        o.inInputShareable=true;

        try {
            // 开始解码位图
            bitmap = BitmapFactory.decodeStream(new FileInputStream(file), null, o);

            //如果有旋转角度，将其转正
            int degree  = ImageUtils2.getRotation(path);
            // upright stays the decoded bitmap when no rotation is needed, so the bytes come from
            // the correctly oriented image.
            Bitmap upright = bitmap;
            if (degree != 0) {
                upright = ImageUtils2.rotateBitmap(degree, bitmap);
            }
            byte[] dataBytes = bitmapToBytes(upright);

            //将缩略图存放到本地
            String cacheDir = ImageCacheDir.getCacheDir().getAbsolutePath();
            // The cache file name is the last path segment up to its first dot; for example,
            // /sdcard/DCIM/IMG_1.jpg becomes IMG_1 inside the cache directory.
            String[] ss = path.split("/");
            if(null == ss || ss.length<=0){
                return null;
            }
            String localName = ss[ss.length - 1];
            ss = localName.split("\\.");

            if(null == ss || ss.length<=0){
                return null;
            }
            localName = ss[0];
            String localPath = cacheDir + File.separator + localName;
            File cacheFile = new File(localPath);
            ImageUtils2.saveBytesToFile(dataBytes, cacheFile);
            //保存映射
            ThumbnailIndex.getInstance().put(path, localPath);
            // 释放解码出的位图
            bitmap.recycle();
            return dataBytes;
        } catch (Exception e) {
            // Any failure in decoding, rotating or writing lands here, and the caller receives
            // null, so nothing is cached for that path.
            LogUtils.e(TAG,
                    "decodeThumbBitmapForFile " + path + " exception:"
                            + e.getMessage());
            return null;
        }
    }

    // 获取图片压缩比例
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        // The sizes come from the bounds-only decode in createThumbnail, so that decode must run
        // first.
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 4000 by 3000 image for a 1080 by 1920 target gives height ratio round(1.56) =
        // 2 and width ratio round(3.70) = 4, so 2 is taken. Images no larger than the target keep
        // 1.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            final float totalPixels = width * height;

            // 大于2倍屏幕面积时
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // Raises the sample size until the decoded area is at most twice the requested area.
            // In the example above, 12,000,000 / 4 = 3,000,000 is under the cap of 4,147,200, so
            // the value stays 2.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }

        return inSampleSize;
    }

    //从输入流中读取byte数组
    //读取失败时，返回已读取的部分
    public static final byte[] readStream(InputStream input) {
        // Reads in 100-byte chunks until read returns -1 at end of stream. Closing a
        // ByteArrayOutputStream has no effect, so toByteArray still works after the finally block.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[100];
        int offset  = 0;
        try {
            while ((offset = input.read(buffer, 0, 100)) > 0) {
                output.write(buffer, 0, offset);
            }
        } catch (IOException io) {
            LogUtils.e(TAG, io.getMessage());
        } finally {
            try {
                input.close();
                output.close();
            } catch (Exception e) {
                LogUtils.e(TAG,
                        "excepation" + e.getMessage());
            }
        }
        return output.toByteArray();
    }


    /**
     * Holds only weak references, so a queued message does not keep the request or the cache
     * alive.
     */
    private static class CacheHandler extends Handler {
        private final WeakReference<ImageRequest> requestRef;
        private final WeakReference<ImageCache> cacheRef;

        public CacheHandler(ImageCache cache, ImageRequest request) {
            this.cacheRef = new WeakReference<ImageCache>(cache);
            this.requestRef = new WeakReference<ImageRequest>(request);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the request has been collected, neither removeRequest nor the callback runs.
            // Otherwise removeRequest runs before the callback, so further dispatch has already
            // started when the bytes arrive.
            ImageRequest request = this.requestRef.get();
            if (request != null) {
                ImageCache cache = this.cacheRef.get();
                if (cache != null) {
                    cache.removeRequest(request);
                }

                request.getCallback().onBitmapLoaded((byte[]) msg.obj,
                        request.getPath());
            }
        }
    }

    private ImageCache(Context context) {
        super();
        this.context = context;

        executor = new ThreadPoolExecutor(4, 4, 0,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

        // Measures the heap free at this moment, in kilobytes.
        int maxMemory = (int) (Runtime.getRuntime().freeMemory() / 1024);
        int halfMemory = maxMemory / 2;

        // Example: 8 MB free gives 8192 KB and a half of 4096, which is at most 5120, so the limit
        // is 5,242,880. 40 MB free gives a half of 20480, which is at least 10240, so the limit is
        // 10,485,760. Values in between are used as computed.
        if (halfMemory <= 20 * 256) {
            halfMemory = 5 * 1024 * 1024;
        } else if (halfMemory >= 10 * 1024) {
            halfMemory = 10 * 1024 * 1024;
        }
        LogUtils.d(TAG, "alloc memory cache " + halfMemory);
        memoryCache = new LruCache<String, byte[]>(halfMemory) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                // Each entry counts its byte length toward the limit.
                return value.length;
            }

        };
    }

}
