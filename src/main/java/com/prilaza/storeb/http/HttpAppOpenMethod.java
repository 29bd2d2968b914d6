/*
 * Gives a single, lazily built Retrofit client for one GET request that reports the app-open
 * state. The private constructor builds an OkHttp client with a BODY-level interceptor and points
 * Retrofit at BASE_URL with Gson conversion and RxJava call adapting. getOpenState runs the
 * request on the io scheduler and delivers results to the caller's Subscriber on the Android main
 * thread.
 */
package com.prilaza.storeb.http;

import com.prilaza.storeb.bean.AppOpen;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpAppOpenMethod {
    private static final String BASE_URL = "http://www.forum.example";

    private StoreInterface storeInterface;

    MyInterceptor myInterceptor = new MyInterceptor().setLevel(MyInterceptor.Level.BODY);
    /**
     * Field initializers run before the constructor body, so okHttpClient is already built when
     * the Retrofit builder reads it.
     */
    OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(myInterceptor).build();
    private HttpAppOpenMethod() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        storeInterface = retrofit.create(StoreInterface.class);
    }

    public static HttpAppOpenMethod getInstance() {
        return HttpAppOpenMethod.SingletonHolder.INSTANCE;
    }


    public void getOpenState(Subscriber<AppOpen> subscriber) {
        storeInterface.getAppOpen()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * The holder class is loaded only on the first getInstance call, so the client is built once,
     * lazily, under JVM class-init locking.
     */
    private static class SingletonHolder {
        private static final HttpAppOpenMethod INSTANCE = new HttpAppOpenMethod();
    }

}
