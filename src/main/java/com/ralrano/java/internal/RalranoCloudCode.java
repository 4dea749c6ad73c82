package com.ralrano.java.internal;

import com.ralrano.java.model.RalranoResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Runs cloud code functions on ralrano's server. Each function is identified by its name,
 * gets a request body and returns a response body.
 */
public class RalranoCloudCode {

    private static Retrofit retrofit;
    private static CloudCodeApiDefinition cloudCodeApiService;
    private static String cloudCodeId;
    public static final int CLOUD_CODE_TIMEOUT = 15;

    /**
     * A String is sent unchanged; any other object is serialized with the shared Gson. Both are
     * built as text/plain, and the first argument is null for strings and "application/json"
     * otherwise.
     */
    private static Call<ResponseBody> cloudCodeCall(String functionName, Object data){
        RequestBody requestBody = data instanceof String
                ? RalranoClient.stringToRequestBody((String) data)
                : RalranoClient.stringToRequestBody(RalranoClient.getGsonInstance().toJson(data));
        return cloudCodeApiService.performFunction(data instanceof String
                ? null : "application/json", RalranoAuth.authorizationHeader(),
                cloudCodeId, functionName, requestBody);
    }

    /**
     * call a function in cloud code of ralrano asynchronously.
     *
     * @param functionName      is a string name of the function to call
     * @param sendingData       is any object so wish to send to the function.
     *                          a string is sent as raw content, any other object is sent as json
     * @param responseClassType is a type of response data. you can pass a class of any desired kind
     *                          and get a parsed object resulted by converting ralrano result into the
     *                          given kind
     *                          or passing String.class you will get raw string of response.
     * @param callBack          is a callback to get the result of request.
     * @param <T>               is the type of response.
     */
    public static <T> void runInBackground(String functionName, Object sendingData,
                                           final Class<T> responseClassType, final RalranoCallBack<T> callBack) {
        // The body is read and converted here rather than by Retrofit. String.class returns the
        // raw text; any other class is parsed with Gson.
        cloudCodeCall(functionName, sendingData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String content = null;
                    try {
                        content = response.body().string();
                    } catch (IOException e) {
                        callBack.onResponse(RalranoClient.<T>ralranoResponseFromException(e));
                        return;
                    }
                    // This unchecked cast is only reached when responseClassType is String.class.
                    @SuppressWarnings("unchecked")
                    T retBody = String.class == responseClassType ?
                            (T) content
                            : RalranoClient.getGsonInstance().fromJson(content, responseClassType);

                    callBack.onResponse(RalranoResponse.success(response.code(), retBody));
                } else {
                    callBack.onResponse(RalranoResponse.<T>error(response.code()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onResponse(RalranoClient.<T>ralranoResponseFromException(t));
            }
        });
    }
    /**
     * call a function in cloud code of ralrano synchronously.
     *
     * @param functionName      is a string name of the function to call
     * @param sendingData       is any object so wish to send to the function.
     *                          a string is sent as raw content, any other object is sent as json
     * @param responseClassType is a type of response data. you can pass a class of any desired kind
     *                          and get a parsed object resulted by converting ralrano result into the
     *                          given kind
     *                          or passing String.class you will get raw string of response.
     * @param <T>               is the type of response.
     * @return result of call in RalranoResponse
     */
    public static <T> RalranoResponse<T> run(String functionName, Object sendingData,
                                              Class<T> responseClassType){
        Response<ResponseBody> response;
        String json;
        try {
            response = cloudCodeCall(functionName, sendingData).execute();
            // error responses carry no body
            json = response.isSuccessful() ? response.body().string() : null;

        } catch (IOException e) {
            return RalranoClient.ralranoResponseFromException(e);
        }
        // A body that doesn't parse as responseClassType throws Gson's exception out of run. Only
        // IOException is turned into an error response.
        if (response.isSuccessful()){

            return RalranoResponse.success(response.code(), String.class == responseClassType ?
                    (T) json
                    : RalranoClient.getGsonInstance().fromJson(json, responseClassType));

        } else
            return RalranoResponse.error(response.code());

    }

    /**
     * Starts from the shared client with a 15 second connect timeout, so RalranoClient.init must
     * have set that client first. ToStringConverterFactory is used instead of Gson.
     */
    static void setupCloudCode(String ralranoCloudcodeId) {

        RalranoCloudCode.cloudCodeId = ralranoCloudcodeId;
        OkHttpClient okhttp = RalranoClient.getOkhttpClient().newBuilder().connectTimeout
                (CLOUD_CODE_TIMEOUT, TimeUnit.SECONDS).build();
        retrofit = RalranoClient.createRetrofit(RalranoClient.BASE_URL, "cloud-code/",
                new ToStringConverterFactory(), okhttp);
        cloudCodeApiService = retrofit.create(CloudCodeApiDefinition.class);
    }

    /**
     * Converts only String bodies. Returning null tells Retrofit this factory does not handle the
     * type.
     */
    static class ToStringConverterFactory extends Converter.Factory {
        static final MediaType MEDIA_TYPE = MediaType.parse("text/plain");


        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                Retrofit retrofit) {
            if (String.class.equals(type)) {
                return new Converter<ResponseBody, String>() {
                    @Override
                    public String convert(ResponseBody value) throws IOException {
                        return value.string();
                    }
                };
            }
            return null;
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[]
                parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            if (String.class.equals(type)) {
                return new Converter<String, RequestBody>() {
                    @Override
                    public RequestBody convert(String value) throws IOException {
                        return RequestBody.create(MEDIA_TYPE, value);
                    }
                };
            }
            return null;
        }
    }
}
