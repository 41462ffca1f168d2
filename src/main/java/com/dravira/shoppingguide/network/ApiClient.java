/*
 * Callers chain the static helpers. params builds the signed map, an endpoint turns it into an
 * Observable, and send subscribes to it and returns the Disposable that presenters collect. Gson
 * parses each response into an ApiResponse; the endpoint chosen only decides the data type, so the
 * route in params must match the endpoint it is sent through.
 */
package com.dravira.shoppingguide.network;

import com.dravira.shoppingguide.model.GoodsBean;
import com.dravira.shoppingguide.model.GoodsPage;
import com.dravira.shoppingguide.model.RushBuyRoundBean;
import com.dravira.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dravira.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.dravira.shoppingguide.page.index.category.bean.ResponseCategoryProNew;

import android.content.Context;

import com.dtk.lib_net.request.RequestSigner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 导购服务接口：所有请求发往同一地址，由参数 r 指明路由。
 * 系统属性 guide.server 指向另一台服务器时（如本机的替身服务），用它代替给定的地址。
 */
public interface ApiClient {

    /**
     * Default base URL; Retrofit needs it to end with a slash so the relative path "." resolves to
     * it.
     */
    String BASE_URL = "http://mapi.guide-service.example/";

    /**
     * Builds a new Retrofit instance on every call, and presenters call it once per request.
     */
    static ApiClient create() {
        return create(BASE_URL);
    }

    static ApiClient create(String baseUrl) {
        // The property is read on every create, so setting it later redirects the requests that
        // follow.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("guide.server", baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiClient.class);
    }

    /** 路由 r 加上成对给出的参数名和值，签名后返回 */
    static Map<String, String> params(Context context, String route, String... keyValues) {
        // A HashMap, so a repeated key in keyValues overwrites the earlier value, and a key named
        // "r" would replace the route.
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        // i + 1 < length stops before an unpaired key, so with an odd count the last one is
        // dropped; e.g. three values put only the first pair.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        // The map goes to RequestSigner only after every pair is in, and whatever it returns is
        // what the endpoints post.
        return RequestSigner.sign(params, context);
    }

    /** 在 io 线程请求，在主线程回调；返回的 Disposable 可在页面销毁时取消回调 */
    static <T> Disposable send(Observable<T> call, Consumer<T> onSuccess, Consumer<Throwable> onError) {
        // subscribeOn runs the network call on the io pool; observeOn moves both callbacks to the
        // main thread so they can touch views.
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, onError);
    }

    @FormUrlEncoded
    @POST(".")
    Observable<ResponseCategoryProNew> getCategories(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<ApiResponse<List<CategoryLevel1>>> getNavigation(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<ApiResponse<List<Goods_Search_Hot_New>>> getHotWords(@FieldMap Map<String, String> params);

    /**
     * Wrapped in a GoodsPage with a total, unlike getCollects, which returns a bare list.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<ApiResponse<GoodsPage>> getGoods(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<ApiResponse<List<GoodsBean>>> getCollects(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<ApiResponse<List<RushBuyRoundBean>>> getRounds(@FieldMap Map<String, String> params);

    /**
     * Each message arrives as a string map; HomePresenter treats a read value of "0" as unread.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<ApiResponse<List<Map<String, String>>>> getMessages(@FieldMap Map<String, String> params);

    /** 浮窗、攻略、登录、签到、上报、删除收藏等只返回键值的路由 */
    @FormUrlEncoded
    @POST(".")
    Observable<ApiResponse<Map<String, String>>> getInfo(@FieldMap Map<String, String> params);
}
