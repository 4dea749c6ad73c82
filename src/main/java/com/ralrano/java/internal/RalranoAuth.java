package com.ralrano.java.internal;

import android.util.Log;

import com.ralrano.java.HttpStatusCode;
import com.ralrano.java.Timber;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Holds the user's tokens in the Storage that init was given and gets new ones from the auth
 * service.
 */
public class RalranoAuth {
    private static final String ACCESS_TOKEN = "ralrano.accessToken";
    private static final String REFRESH_TOKEN = "ralrano.refreshToken";
    private static AuthApiDefinition authApiService;

    /**
     * Builds the auth service like setupGame does, without the retry interceptor, so that a 401
     * of the auth service itself doesn't ask it again.
     */
    static void setupAuth(final String authId, final String clientKey) {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                okhttp3.Request request = chain.request().newBuilder()
                        .addHeader("X-Ralrano-Authentication-Id", authId)
                        .addHeader("X-Ralrano-Authentication-Key", clientKey)
                        .build();
                return chain.proceed(request);
            }
        };
        OkHttpClient.Builder builder = RalranoClient.getOkhttpClient().newBuilder();
        for (int i = builder.interceptors().size() - 1; i >= 0; i--) {
            if (builder.interceptors().get(i) instanceof RetryWithRefreshedTokenInterceptor)
                builder.interceptors().remove(i);
        }
        authApiService = RalranoClient.createRetrofit(RalranoClient.BASE_URL, "auth/",
                builder.addInterceptor(interceptor).build()).create(AuthApiDefinition.class);
    }

    /**
     * @return the access token kept in the storage, or null before the first one is got
     */
    public static String getAccessToken() {
        return RalranoClient.getStorage().get(ACCESS_TOKEN);
    }

    static String authorizationHeader() {
        return "Bearer " + getAccessToken();
    }

    /**
     * Asks the auth service for a new access token, sending the kept refresh token when there is
     * one, and keeps what it returns. A refresh token that the service refuses is dropped, so the
     * next call signs up anew.
     *
     * @return whether a new access token was got
     */
    static synchronized boolean refreshAccessToken() {
        Storage storage = RalranoClient.getStorage();
        retrofit2.Response<Tokens> response;
        try {
            response = authApiService.getToken(new TokenRequest(storage.get(REFRESH_TOKEN))).execute();
        } catch (IOException e) {
            Timber.log(Log.ERROR, e, "Can't reach the auth service");
            return false;
        }
        if (!response.isSuccessful() || response.body() == null
                || Utils.isNullOrEmptyString(response.body().accessToken)) {
            Timber.log(Log.ERROR, "The auth service answered %d", response.code());
            if (response.code() == HttpStatusCode.Unauthorized.code()) storage.remove(REFRESH_TOKEN);
            return false;
        }
        storage.put(ACCESS_TOKEN, response.body().accessToken);
        if (response.body().refreshToken != null) storage.put(REFRESH_TOKEN, response.body().refreshToken);
        return true;
    }

    static class TokenRequest {
        private String refreshToken;

        TokenRequest(String refreshToken) {
            this.refreshToken = refreshToken;
        }
    }

    static class Tokens {
        private String accessToken;
        private String refreshToken;
    }
}
