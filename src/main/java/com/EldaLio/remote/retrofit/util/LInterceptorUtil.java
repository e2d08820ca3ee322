package com.EldaLio.remote.retrofit.util;

import com.EldaLio.utils.LLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录每个请求的地址和返回状态
 */
public class LInterceptorUtil implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LLog.d("请求 " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        LLog.d("返回 " + response.code() + " " + request.url());
        return response;
    }
}
