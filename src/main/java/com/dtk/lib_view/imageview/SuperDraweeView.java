/*
 * ImageView that downloads and decodes a bitmap from a URL on the RxJava io scheduler and shows it
 * on the main thread. url holds the most recent request, and a finished download is shown only if
 * it still matches. Download and decode errors are swallowed, so whatever was displayed stays.
 */
package com.dtk.lib_view.imageview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 加载网络图片的 ImageView：在 io 线程下载并解码，在主线程显示；失败时保留背景占位。
 */
public class SuperDraweeView extends ImageView {
    private String url;

    public SuperDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperDraweeView(Context context) {
        super(context);
    }

    public String getImageUrl() {
        return url;
    }

    public void setImageUrl(final String imageUrl) {
        url = imageUrl;
        // A null or empty URL is still recorded, so getImageUrl returns it, but no download starts
        // and the current image stays.
        if (imageUrl == null || imageUrl.isEmpty()) {
            return;
        }
        Observable.fromCallable(() -> {
            try (InputStream in = new URL(imageUrl).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> {
            // Guards against results that arrive out of order: if setImageUrl(a) and then
            // setImageUrl(b) run and a finishes last, a's bitmap is dropped because url is now b.
            if (imageUrl.equals(url)) {
                setImageBitmap(bitmap);
            }
        }, throwable -> {
        });
    }
}
