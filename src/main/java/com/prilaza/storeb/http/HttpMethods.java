/*
 * Wraps the Retrofit StoreInterface in a single lazily created instance. Each public method passes
 * the interface's Observable and the caller's subscriber to toSubscribe, which runs the request on
 * the io scheduler and delivers the reply or error on the Android main thread. Gson turns replies
 * into HttpResult types, and every request and reply goes through MyInterceptor, which logs it.
 * The caller keeps its Subscriber and can unsubscribe it to drop a reply it no longer wants.
 */
package com.prilaza.storeb.http;

import com.prilaza.storeb.entity.Code;
import com.prilaza.storeb.entity.HttpResult;
import com.prilaza.storeb.entity.Order;
import com.prilaza.storeb.entity.OrderDetail;
import com.prilaza.storeb.entity.User;
import com.prilaza.storeb.entity.UserInfo;

import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The shop server's calls, on Constants.HOST. Each reply reaches its subscriber on the main thread.
 */
public class HttpMethods {

    private StoreInterface storeInterface;

    /**
     * The BODY level makes the interceptor read and log every request and response body.
     */
    MyInterceptor myInterceptor = new MyInterceptor().setLevel(MyInterceptor.Level.BODY);
    /**
     * All calls share this one client, and with it the interceptor.
     */
    OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(myInterceptor).build();
    /**
     * Private, so the holder's INSTANCE is the only one. If Constants.HOST has a path that does
     * not end in a slash, Retrofit's baseUrl throws and the holder's class fails to initialise.
     */
    private HttpMethods() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        storeInterface = retrofit.create(StoreInterface.class);
    }

    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void login(Subscriber<HttpResult<User>> subscriber, Map<String, String> options) {
        toSubscribe(storeInterface.login(options), subscriber);
    }

    public void logout(Subscriber<HttpResult> subscriber, String token) {
        toSubscribe(storeInterface.logout(token), subscriber);
    }

    public void getVerifyCode(Subscriber<HttpResult<Code>> subscriber, Map<String, String> options) {
        toSubscribe(storeInterface.getVerifyCode(options), subscriber);
    }

    public void forget(Subscriber<HttpResult> subscriber, Map<String, String> options) {
        toSubscribe(storeInterface.forget(options), subscriber);
    }

    public void forgetPwd(Subscriber<HttpResult> subscriber, Map<String, String> options) {
        toSubscribe(storeInterface.forgetPwd(options), subscriber);
    }

    public void updatePwd(Subscriber<HttpResult> subscriber, Map<String, String> options) {
        toSubscribe(storeInterface.updatePwd(options), subscriber);
    }

    public void getOrderList(Subscriber<HttpResult<Order>> subscriber, Map<String, String> options) {
        toSubscribe(storeInterface.getOrderList(options), subscriber);
    }

    public void scanOrderDetail(Subscriber<HttpResult<OrderDetail>> subscriber, Map<String, String> options) {
        toSubscribe(storeInterface.scanOrderDetail(options), subscriber);
    }

    public void getOrderDetail(Subscriber<HttpResult<OrderDetail>> subscriber, Map<String, String> options) {
        toSubscribe(storeInterface.getOrderDetail(options), subscriber);
    }

    public void complete(Subscriber<HttpResult> subscriber, Map<String, String> options) {
        toSubscribe(storeInterface.complete(options), subscriber);
    }

    public void getUserInfo(Subscriber<HttpResult<UserInfo>> subscriber, String token) {
        toSubscribe(storeInterface.getUserInfo(token), subscriber);
    }

    /**
     * subscribeOn moves the request onto an io thread. observeOn posts onNext, onError and
     * onCompleted to the main thread, so subscribers may touch views. unsubscribeOn keeps
     * cancellation off the main thread. Network and parsing failures reach the subscriber's
     * onError.
     */
    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The JVM initialises this holder once, on the first getInstance call, so the instance is
     * created lazily with no explicit locking.
     */
    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }
}
