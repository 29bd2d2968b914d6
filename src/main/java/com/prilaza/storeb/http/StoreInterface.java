/*
 * Declares the Retrofit endpoints the app calls: login, logout, SMS verify codes, password reset
 * and update, order list, scan and detail, order completion, user info, and the app-open control
 * check. Each method returns an RxJava Observable that performs the request when subscribed. Every
 * parameter travels as URL query strings, even on POST, through a QueryMap or a single token
 * Query. All responses are wrapped in HttpResult except getAppOpen, which parses AppOpen directly.
 */
package com.prilaza.storeb.http;

import com.prilaza.storeb.bean.AppOpen;
import com.prilaza.storeb.entity.Code;
import com.prilaza.storeb.entity.HttpResult;
import com.prilaza.storeb.entity.Order;
import com.prilaza.storeb.entity.OrderDetail;
import com.prilaza.storeb.entity.User;
import com.prilaza.storeb.entity.UserInfo;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface StoreInterface {

    /**
     * Paths begin with a slash, so Retrofit resolves them against the host root of the base URL,
     * dropping any path segment the base URL has.
     */
    @POST("/niuqipeiservice/factory/login")
    Observable<HttpResult<User>> login(@QueryMap Map<String, String> options);

    @POST("/niuqipeiservice/factory/logout")
    Observable<HttpResult> logout(@Query("token") String token);

    @POST("/niuqipeiservice/common/sms/verifycode")
    Observable<HttpResult<Code>> getVerifyCode(@QueryMap Map<String , String> options);

    @POST("/niuqipeiservice/app/user/forgetpwd")
    Observable<HttpResult> forget(@QueryMap Map<String, String> options);

    @POST("/niuqipeiservice/factory/forgetpassword")
    Observable<HttpResult> forgetPwd(@QueryMap Map<String, String> options);

    @POST("/niuqipeiservice/factory/updatepassword")
    Observable<HttpResult> updatePwd(@QueryMap Map<String, String> options);


    @GET("/niuqipeiservice/factory/order/list")
    Observable<HttpResult<Order>> getOrderList(@QueryMap Map<String, String> options);

    @GET("/niuqipeiservice/factory/scan")
    Observable<HttpResult<OrderDetail>> scanOrderDetail(@QueryMap Map<String, String> options);

    @GET("/niuqipeiservice/factory/order/detail")
    Observable<HttpResult<OrderDetail>> getOrderDetail(@QueryMap Map<String, String> options);

    @POST("/niuqipeiservice/factory/order/complete")
    Observable<HttpResult> complete(@QueryMap Map<String, String> options);

    @GET("/niuqipeiservice/factory/info")
    Observable<HttpResult<UserInfo>> getUserInfo(@Query("token") String token);

    @GET("/open/nqpcontrol.asp")
    Observable<AppOpen> getAppOpen();

}
