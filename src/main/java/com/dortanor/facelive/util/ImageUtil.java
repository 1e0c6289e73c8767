/*
 * Loads images into ImageViews through Glide, choosing a transform from radius and passing every
 * String address through url() first. url() swaps a listed host prefix for Constants.BASE_URL and
 * keeps the rest of the path. Resource ids, bitmaps and local video paths skip that rewrite.
 */
package com.dortanor.facelive.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dortanor.facelive.constant.Constants;

/**
 * Glide 加载图片. radius: 0 原图, 1000 圆形, 其它为圆角
 */
public class ImageUtil {
    /**
     * 代码里写死的预览图地址也走服务器地址设置
     */
    private static final String[] PREVIEW_HOSTS = {"https://api.live.example", "https://media-preview.example"};

    static String url(String url) {
        if (url != null) {
            for (String host : PREVIEW_HOSTS) {
                if (url.startsWith(host)) {
                    // Example: a listed prefix followed by "/img/a.jpg" becomes BASE_URL +
                    // "/img/a.jpg". The first matching prefix wins, and null or unmatched
                    // addresses come back unchanged.
                    return Constants.BASE_URL + url.substring(host.length());
                }
            }
        }
        return url;
    }

    private static RequestOptions options(int radius) {
        if (radius == 1000) {
            // Exactly 1000 crops to a circle; 999 or 1001 give rounded corners of that many pixels
            // instead.
            return RequestOptions.bitmapTransform(new CircleCrop());
        } else if (radius > 0) {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the final cropped
            // frame.
            return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius));
        }
        // A radius of zero or less applies no transform.
        return new RequestOptions();
    }

    private static <T> void into(RequestBuilder<T> builder, ImageView imageView, int radius) {
        builder.apply(options(radius)).into(imageView);
    }

    public static void setimg(Context context, String url, ImageView imageView, int radius) {
        into(Glide.with(context).load(url(url)), imageView, radius);
    }

    public static void setimg(Context context, int resId, ImageView imageView, int radius) {
        into(Glide.with(context).load(resId), imageView, radius);
    }

    public static void setimg(Context context, Bitmap bitmap, ImageView imageView, int radius) {
        into(Glide.with(context).load(bitmap), imageView, radius);
    }

    public static void setimg(Context context, String url, ImageView imageView) {
        setimg(context, url, imageView, 0);
    }

    public static void setimg(Context context, String url, int placeholder, ImageView imageView, int radius) {
        // The same drawable serves as the placeholder while loading and as the error image if
        // loading fails.
        into(Glide.with(context).load(url(url)).placeholder(placeholder).error(placeholder), imageView, radius);
    }

    /**
     * 缓存到磁盘, 视频地址取一帧
     */
    public static void setimg_cache(Context context, String url, ImageView imageView, int radius) {
        into(Glide.with(context).load(url(url)).diskCacheStrategy(DiskCacheStrategy.ALL), imageView, radius);
    }

    /**
     * 本地视频取第一帧
     */
    public static void set_mp4img(Context context, String path, ImageView imageView, int radius) {
        into(Glide.with(context).asBitmap().load(path).frame(0), imageView, radius);
    }
}
