/*
 * Holds the process-wide HTTP setup that the service classes share, and turns Retrofit results
 * into RalranoResponse values. An entry point (Android or Default) plants a Timber logging tree
 * and picks a Storage, then calls init. init fills in the shared OkHttpClient and callback
 * executor only if they are still unset, then sets up each service with its id from Config.
 * Services build their Retrofit instances through createRetrofit, which reads that shared client
 * and executor, so the _set methods and _setDebugMode only take effect when called before init.
 * Requests then run through executeRequestAndTasks, or are enqueued with a toRetrofitCallBack
 * adapter; in both cases a successful body is converted and given to each extra task before the
 * caller sees it.
 */
package com.ralrano.java.internal;

import android.content.Context;
import android.util.Log;

import com.ralrano.java.HttpStatusCode;
import com.ralrano.java.Timber;
import com.ralrano.java.model.RalranoResponse;
import com.ralrano.java.realtime.android.RalranoRealtimeAndroidApi;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RalranoClient {
    final static String MEDIATYPE_MULTIPART = "multipart/form-data";
    /**
     * Read once when the class loads, so setting the ralrano.api.url system property later has no
     * effect; it must end with a slash because createRetrofit appends segments to it.
     */
    final static String BASE_URL = System.getProperty("ralrano.api.url", "https://api.ralrano.com/");
    /**
     * Seconds; used only as the connect timeout of the default client.
     */
    private final static long DEFAULT_TIMEOUT = 10;
    private static OkHttpClient okHttpClient;
    private static Gson gson = new Gson();
    private static Executor callbackExecutor;
    private static boolean debugMode = false;
    /**
     * Read from the package manifest and used as a directory name in Default.init's storage path;
     * Java returns null when no implementation version is recorded.
     */
    private static final String version =
            RalranoClient.class.getPackage().getImplementationVersion();

    private static Storage storage;

    static void _setCallbackExecutor(Executor callbackExecutor) {
        RalranoClient.callbackExecutor = callbackExecutor;
    }

    /**
     * A null Gson falls back to a freshly built default instance.
     */
    static Converter.Factory getGsonConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson == null ? new Gson() : gson);
    }

    public static Executor _callbackExecutor() {
        return callbackExecutor;
    }

    static OkHttpClient getOkhttpClient() {
        return okHttpClient;
    }

    public static void _setOkHttpClient(OkHttpClient okHttpClient) {
        RalranoClient.okHttpClient = okHttpClient;
    }

    /**
     * Used only when no client was set beforehand. The token-refresh interceptor is added first;
     * in debug mode a logger is added after it that writes full request and response bodies to
     * Timber under the OkHttp tag. debugMode is read here, so it has to be set before init builds
     * this client.
     */
    private static OkHttpClient defaultOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder
                .addInterceptor(new RetryWithRefreshedTokenInterceptor())
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        if (debugMode) {
            try {
                // Probes the classpath first so that a missing logging dependency fails with this
                // explicit message.
                Class.forName("okhttp3.logging.HttpLoggingInterceptor");
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("you must provide HttpLoggingInterceptor as a dependency", e);
            }
            HttpLoggingInterceptor logger = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Timber.tag("OkHttp").log(Log.DEBUG, message);
                }
            });
            logger.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logger);
        }
        return builder.build();
    }

    public static void _setDebugMode(boolean debugMode) {
        RalranoClient.debugMode = debugMode;
    }

    static Storage getStorage() {
        return storage;
    }

    static Gson getGsonInstance() {
        return gson;
    }


    /**
     * Bridges Retrofit to RalranoCallBack. On a 2xx code the body goes through the converter, each
     * extra task receives the converted value in list order, and then the callback gets a success.
     * Any other code gives an error response that carries only the status code. Transport failures
     * go through ralranoResponseFromException. Tasks run on the same callback executor as the
     * caller's callback, just before it.
     */
    static <RAW, TRANSFORMED> Callback<RAW> toRetrofitCallBack(final RalranoCallBack<TRANSFORMED> callBack,
                                                               final List<ExtraTask<TRANSFORMED>> extraTasks,
                                                               final RalranoResponse.ConvertResponseBody<RAW, TRANSFORMED> converter) {

        return new Callback<RAW>() {
            @Override
            public void onResponse(Call<RAW> call, Response<RAW> response) {
                if (response.isSuccessful()) {
                    RalranoResponse<TRANSFORMED> ralranoResponse = RalranoResponse
                            .success(response.code(), converter.convert(response.body()));
                    doExtraTask(ralranoResponse.body(),extraTasks);
                    callBack.onResponse(ralranoResponse);
                } else {
                    callBack.onResponse(RalranoResponse.<TRANSFORMED>error(response.code()));
                }
            }

            @Override
            public void onFailure(Call<RAW> call, Throwable t) {
                callBack.onResponse(RalranoClient.<TRANSFORMED>ralranoResponseFromException(t));
            }
        };
    }

    /**
     * NoConvert makes the raw and transformed types the same T.
     */
    static <T> Callback<T> toRetrofitCallBack(final RalranoCallBack<T> callBack,
                                              final List<ExtraTask<T>> extraTasks) {
        return toRetrofitCallBack(callBack,extraTasks,new RalranoResponse.NoConvert<T>());
    }

    /**
     * The null task list is skipped by doExtraTask.
     */
    static <T> Callback<T> toRetrofitCallBack(RalranoCallBack<T> callBack) {
        return toRetrofitCallBack(callBack, null);
    }

    /**
     * Maps a failed request's exception to an error RalranoResponse.
     */
    static <K> RalranoResponse<K> ralranoResponseFromException(Throwable throwable) {
        // An UnknownHostException maps to InternetAccessProblem and a SocketTimeoutException maps
        // to Timeout. Anything else, including other IOExceptions, becomes an unknown response
        // that keeps the throwable.
        if (throwable instanceof UnknownHostException) {
            return RalranoResponse.error(HttpStatusCode.InternetAccessProblem.code(), throwable);
        } else if (throwable instanceof SocketTimeoutException) {
            return RalranoResponse.error(HttpStatusCode.Timeout.code(), throwable);
        } else {
            return RalranoResponse.unknown(throwable);
        }
    }


    /**
     * A null list means no tasks. An exception thrown by one task skips the remaining tasks and
     * propagates to whoever delivered the response.
     */
    private static <K> void doExtraTask(K item, List<ExtraTask<K>> extraTasks){
        if (extraTasks!=null)
            for (ExtraTask<K> task : extraTasks)
                task.perform(item);
    }

    /**
     * Blocking counterpart of toRetrofitCallBack, with the same success, error and task rules.
     * Only IOException from execute is mapped to a response; exceptions from the converter or the
     * tasks are not caught and reach the caller.
     */
    static <RAW, TRANSFORMED> RalranoResponse<TRANSFORMED> executeRequestAndTasks(Call<RAW> call,
                                                                                   List<ExtraTask<TRANSFORMED>> extraTasks,
                                                                                   RalranoResponse.ConvertResponseBody<RAW, TRANSFORMED> converter) {
        Response<RAW> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            return ralranoResponseFromException(e);
        }

        if (response.isSuccessful()) {
            RalranoResponse<TRANSFORMED> backResponse = RalranoResponse
                    .success(response.code(), converter.convert(response.body()));
            doExtraTask(backResponse.body(),extraTasks);
            return backResponse;
        } else {
            return RalranoResponse.error(response.code());
        }
    }

    static <K> RalranoResponse<K> executeRequestAndTasks(Call<K> call,
                                                                 List<ExtraTask<K>> extraTasks) {
        return executeRequestAndTasks(call,extraTasks,new RalranoResponse.NoConvert<K>());
    }

    static <K> RalranoResponse<K> executeRequest(Call<K> call) {
        return executeRequestAndTasks(call, null);
    }

    /**
     * Always labelled text/plain. Cloud code uses it both for raw strings and for JSON produced by
     * Gson.
     */
    static RequestBody stringToRequestBody(String data) {
        return RequestBody.create(MediaType.parse("text/plain"), data);
    }

    static Retrofit createRetrofit(String baseUrl, String segmentBaseUrl, OkHttpClient okHttpClient) {
        return createRetrofit(baseUrl,segmentBaseUrl,null,okHttpClient);
    }

    /**
     * A null client falls back to the shared client, and a null converter factory to Gson over the
     * shared instance. The callback executor is read now, so changing it later does not affect
     * this Retrofit. The base URL is plain concatenation: BASE_URL plus "game/" gives the game
     * service root, so segmentBaseUrl must be empty or end with a slash.
     */
    static Retrofit createRetrofit(String baseUrl, String segmentBaseUrl, Converter.Factory converterfactory, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .client(okHttpClient == null ? getOkhttpClient() : okHttpClient)
                .callbackExecutor(_callbackExecutor())
                .addConverterFactory(converterfactory == null
                        ? getGsonConverterFactory(gson)
                        : converterfactory)
                .baseUrl(baseUrl + segmentBaseUrl)
                .build();
    }

    /**
     * A client or executor set earlier through the _set methods is kept. The shared client has to
     * exist before the service setups below, because cloud code, game and storage each derive
     * their own client from getOkhttpClient().
     */
    static void init(Config config, Storage storage) {
        if (getOkhttpClient() == null) {
            _setOkHttpClient(defaultOkHttpClient());
        }
        if (_callbackExecutor() == null) {
            _setCallbackExecutor(Platform.get().defaultCallbackExecutor());
        }

        RalranoClient.storage = storage;
        // connectivity
        RalranoRealtimeAndroidApi.initialize(config.RALRANO_CONNECTIVITY_ID);
        // auth
        RalranoAuth.setupAuth(config.RALRANO_AUTH_ID, config.RALRANO_AUTH_CLIENT_KEY);
        // cloud code
        RalranoCloudCode.setupCloudCode(config.RALRANO_CLOUDCODE_ID);
        // game
        RalranoGame.setupGame(config.RALRANO_GAME_ID);
        // fileStorage
        RalranoStorage.setupStorage(config.RALRANO_FILE_STORAGE_ID);
    }

    public static class Android {
        /**
         * Outside debug mode, the planted tree forwards warnings to Log.w, error and priority 10
         * to Log.e, and assert to Log.wtf. Every other priority, verbose and info included, goes
         * to Log.d. Storage is backed by SharedPreferences on the given context.
         */
        public static void init(Config config, Context context) {
            if (debugMode)
                Timber.plant(new Timber.AndroidDebugTree());
            else
                Timber.plant(new Timber.Tree() {
                    @Override
                    protected void log(int priority, String tag, String message, Throwable t) {
                        switch (priority) {
                            case Log.WARN:
                                Log.w(tag, message, t);
                                break;
                            case Log.ERROR:
                            case 10:
                                Log.e(tag, message, t);
                                break;
                            case Log.ASSERT:
                                Log.wtf(tag, message, t);
                                break;
                            default:
                                Log.d(tag, message, t);
                                break;
                        }
                    }
                });
            RalranoClient.init(config, new Storage.SharedPreferencesStorage(context));
        }

    }

    public static class Default {
        /**
         * Outside debug mode, only error, assert and priority 10 messages are printed to standard
         * error, each with its stack trace when one is given; all other priorities are dropped.
         * Passing a null storage selects the default file storage.
         */
        public static void init(Config config, Storage storage) {

            if (debugMode)
                Timber.plant(new Timber.JavaDebugTree());
            else
                Timber.plant(new Timber.Tree() {
                    @Override
                    protected void log(int priority, String tag, String message, Throwable t) {
                        switch (priority) {
                            case Log.ERROR:
                            case Log.ASSERT:
                            case 10:
                                // A null or empty tag is printed as "Ralrano".
                                System.err.println((Utils.isNullOrEmptyString(tag) ? "Ralrano" : tag) + "-> " + message);
                                if (t != null)
                                    t.printStackTrace();
                                break;
                            default:
                                break;
                        }
                    }
                });

            // The default file is ~/.Ralrano/<version>/ralrano.storage. mkdirs leaves an
            // existing directory as it is.
            if (storage == null) {
                // String concatenation turns a null version into the path segment "null".
                File usersHome = new File(System.getProperty("user.home") + File.separator +
                        ".Ralrano" + File.separator + version + File.separator);
                usersHome.mkdirs();
                storage = new Storage.FileStorage(usersHome.getPath() + File.separator + "ralrano.storage");
            }
            RalranoClient.init(config, storage);
        }
    }
}
