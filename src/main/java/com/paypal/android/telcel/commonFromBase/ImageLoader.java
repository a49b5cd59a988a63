/*
 * Builds one shared Picasso instance and routes every image load, cancel and invalidation through
 * it. The constructor calls initPicasso. That method pairs an OkHttp client using a
 * default-initialized TLS context with a disk cache in the app cache directory, sized by
 * calculateCacheSize. It then adds an LruCache memory cache and installs the result as Picasso's
 * global singleton. getsInstance creates the loader on first use and returns the same one after
 * that.
 */
package com.paypal.android.telcel.commonFromBase;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;

public class ImageLoader{

    private static ImageLoader sInstance;
    /**
     * Memory cache given to Picasso; it is assigned inside initPicasso during construction, so
     * subclasses can reach it once the constructor returns.
     */
    protected LruCache mCache;
    private final Picasso picasso;

    protected ImageLoader(Context context){
        picasso = initPicasso(context);
    }

    /**
     * Only the first call's context builds the loader; later context arguments are ignored and the
     * existing instance is returned.
     */
    public static ImageLoader getsInstance(Context context){

        if (sInstance == null)
            sInstance = new ImageLoader(context);

        return sInstance;
    }

    /**
     * Any failure creating the cache is swallowed, leaving the client without a disk cache while
     * images still download.
     */
    private static void configureDiskCache(Context context, OkHttpClient client) {
        java.io.File cacheDir = getCacheDirectory(context);
        long size = calculateCacheSize(cacheDir);
        try {
            Cache cache = new Cache(cacheDir, size);
            client.setCache(cache);
        }
        catch (Exception e) {

        }
    }

    private static OkHttpClient createClient() {
        OkHttpClient client = new OkHttpClient();

        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("TLS");
            // Null arguments make SSLContext use the platform's default key managers, trust
            // managers and random source.
            sc.init(null, null, null);
        } catch (GeneralSecurityException e) {
            throw new AssertionError(); // The system has no TLS, just die.
        }
        client.setSslSocketFactory(sc.getSocketFactory());

        return client;
    }

    static java.io.File getCacheDirectory(Context context) {
        java.io.File cache = new java.io.File(context.getApplicationContext().getCacheDir(), "picasso-cache");
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }

    /**
     * Starts at 5 MiB, replaces that with 2% of the volume's total bytes, then clamps the result
     * to 5–50 MiB. For example, a 16 GiB volume gives about 327 MiB, cut to 50 MiB, and a 200 MiB
     * volume gives 4 MiB, raised to 5 MiB. If StatFs rejects the path, the 5 MiB default stands.
     */
    static long calculateCacheSize(java.io.File dir) {
        long size = 5 * 1024 * 1024; // 5 MiB
        try {
            android.os.StatFs statFs = new android.os.StatFs(dir.getAbsolutePath());
            long available;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                available = statFs.getTotalBytes();
            } else {
                //noinspection deprecation
                available = (long) statFs.getBlockCount() * statFs.getBlockSize();
            }
            // Target 2% of the total space.
            size = available / 50;
        }
        catch (IllegalArgumentException e) {
        }
        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, 50 * 1024 * 1024), 5 * 1024 * 1024);
    }

    protected Picasso initPicasso(Context context){
        Picasso.Builder builder = new Picasso.Builder(context);
        OkHttpClient client = createClient();
        configureDiskCache(context, client);
        builder.downloader(new OkHttpDownloader(client));


        mCache = new LruCache(context);
        builder.memoryCache(mCache);
        Picasso p = builder.build();
        try {
            // Picasso allows one global singleton. If one was already set, for instance by an
            // earlier ImageLoader construction or a direct Picasso.with call, the
            // IllegalStateException is rethrown with this message.
            Picasso.setSingletonInstance(p);
        }
        catch (IllegalStateException ex) {
            throw new IllegalStateException("ImageLoader should be used for loading images instead of using Picasso directly", ex);
        }

        return p;
    }

    public void loadImageTarget(String url,Target target){
        picasso.load(url).into(target);

    }

    public void loadImageTarget(String url,Target target, Transformation transformation){
        picasso.load(url).transform(transformation).into(target);

    }

    public void cancelImageTarget(Target target){
        picasso.cancelRequest(target);
    }

    public void loadImage(final String url, final ImageView imageView){
        picasso.load(url).into(imageView);
    }
    public void loadImage(final Uri uri, final ImageView imageView,Transformation transformer){
        picasso.load(uri).transform(transformer).into(imageView);
    }

    public void loadImage(final String url, final ImageView imageView,Transformation transformer){
        picasso.load(url).transform(transformer).into(imageView);
    }
    public void loadImage(final String url, final ImageView imageView, int placeholderResId){
        picasso.load(url).placeholder(placeholderResId).into(imageView);
    }

    public void loadImage(String url, ImageView view, int placeholderResId, Transformation transformation){
        picasso.load(url).transform(transformation).placeholder(placeholderResId).into(view);
    }

    public void loadImage(java.io.File file, final ImageView imageView,Transformation transformer){
        picasso.load(file).transform(transformer).into(imageView);
    }

    /**
     * Drops the memory-cached image for this file so the next load of it re-reads the file.
     */
    public void invalidateImageFileCache(java.io.File file){
        picasso.invalidate(file);
    }

    public void cancelImage(final ImageView imageView){
        picasso.cancelRequest(imageView);
    }

}
