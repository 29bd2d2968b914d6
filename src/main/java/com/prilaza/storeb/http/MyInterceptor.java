/*
 * An OkHttp interceptor that does nothing at NONE. At BODY it logs the method, URL and body of
 * each request before sending it, then the status, URL and body of the reply. setLevel returns
 * this so the level can be set where the interceptor is built.
 */
package com.prilaza.storeb.http;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each call through Logger: at BODY the request and the response, each with its body.
 */
public class MyInterceptor implements Interceptor {

    public enum Level {
        NONE,
        BODY
    }

    private Level level = Level.NONE;

    public MyInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        // Stays empty for requests with no body, such as a GET.
        String requestBody = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            // Copies the body into a separate buffer for the log; readUtf8 treats the bytes as
            // text.
            request.body().writeTo(buffer);
            requestBody = buffer.readUtf8();
        }
        Logger.d("--> " + request.method() + " " + request.url() + "\n" + requestBody);
        Response response = chain.proceed(request);
        Logger.d("<-- " + response.code() + " " + response.request().url() + "\n"
                + response.peekBody(Long.MAX_VALUE).string());
        return response;
    }
}
