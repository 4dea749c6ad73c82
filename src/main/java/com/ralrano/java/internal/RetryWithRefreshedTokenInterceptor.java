package com.ralrano.java.internal;

import com.ralrano.java.HttpStatusCode;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * On a 401 has RalranoAuth get a new access token and repeats the request once with it.
 */
public class RetryWithRefreshedTokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.code() != HttpStatusCode.Unauthorized.code() || !RalranoAuth.refreshAccessToken())
            return response;
        response.close();
        return chain.proceed(request.newBuilder()
                .header("Authorization", RalranoAuth.authorizationHeader())
                .build());
    }
}
