/*
 * Builds the file storage Retrofit service and holds the JSON shapes, named through Gson
 * annotations, that belong to it. setupStorage runs during RalranoClient.init. It derives a client
 * from the shared one that adds the storage id header to every request and has longer timeouts,
 * then publishes the service in fileApiService. DeleteItemsInfo and RenameItemsInfo collect
 * per-item DeleteInfo and RenameInfo values into batch objects.
 */
package com.ralrano.java.internal;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Response;

import retrofit2.Retrofit;

class RalranoStorage {
    
    /**
     * Null until setupStorage runs from RalranoClient.init.
     */
    static FileStorageApiDefinition fileApiService;
    /**
     * Read once at class load from the ralrano.storage.url property. It must end with a slash
     * because createRetrofit appends an empty segment and uses it directly as the base URL.
     */
    final private static String STORAGE_BASE_URL = System.getProperty("ralrano.storage.url", "https://storage.ralrano.com/");


    static void setupStorage(final String ralranoStorageInstanceId) {

        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                okhttp3.Request request = chain.request().newBuilder()
                        .addHeader("X-Ralrano-Storage-Id", ralranoStorageInstanceId)
                        .build();
                return chain.proceed(request);
            }
        };

        // Timeouts are 30 seconds for connect and read and one minute for write. They replace the
        // shared client's values only on this derived client.
        Retrofit retrofit =
                RalranoClient.createRetrofit(STORAGE_BASE_URL, "",
                        RalranoClient.getOkhttpClient()
                                .newBuilder().addInterceptor(interceptor)
                                .connectTimeout(30, TimeUnit.SECONDS)
                                .readTimeout(30, TimeUnit.SECONDS)
                                .writeTimeout(1, TimeUnit.MINUTES).build());
        fileApiService = retrofit.create(FileStorageApiDefinition.class);
    }

    static class DeleteInfo {
        private String url;
        private boolean forced;

        DeleteInfo(String url, boolean forced) {
            this.url = url;
            this.forced = forced;
        }
    }

    static class DeleteItemsInfo {
        @SerializedName("urls")
        List<String> urls;
        @SerializedName("forced")
        List<Boolean> forcedItems;

        /**
         * Splits the items into two parallel lists so that index i in urls and forced describes
         * one item. For example, [(a,true),(b,false)] becomes urls [a,b] and forced [true,false].
         * An empty list gives two empty lists, and a null list throws.
         */
        DeleteItemsInfo(List<DeleteInfo> deleteInfos) {
            urls = new ArrayList<>(deleteInfos.size());
            forcedItems = new ArrayList<>(deleteInfos.size());
            for (DeleteInfo info : deleteInfos) {
                urls.add(info.url);
                forcedItems.add(info.forced);
            }
        }
    }

    static class RenameItemsInfo {
        @SerializedName("items")
        List<RenameInfo> items;

        RenameItemsInfo(List<RenameInfo> renameInfos) {

            // Copies the list, so later changes to the caller's list do not alter this batch.
            items = new ArrayList<>(renameInfos);
        }
    }

    static class RenameInfo {
        @SerializedName("pathToRename")
        String pathToRename;
        /**
         * The field is named newPath but is written and read as newFileName in JSON.
         */
        @SerializedName("newFileName")
        String newPath;

        RenameInfo(String pathToRename, String newPath) {
            this.pathToRename = pathToRename;
            this.newPath = newPath;
        }
    }

    static class RenameResponse {
        @SerializedName("newPaths")
        List<String> newPaths;
    }

    static class SavedFilesUrls {
        @SerializedName("savedFilesUrls")
        List<String> savedUrlsList;
    }



}
