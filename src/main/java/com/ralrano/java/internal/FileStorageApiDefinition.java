/*
 * Retrofit definitions of the three file storage calls, each taking the Authorization header from
 * its caller. Upload is multipart: the file part, plus uploadPath and replace sent as parts of
 * their own. Delete uses @HTTP with hasBody, because Retrofit's @DELETE can't carry a body. Rename
 * posts a list of rename entries.
 */
package com.ralrano.java.internal;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

interface FileStorageApiDefinition {
    @Multipart
    @POST("upload")
    Call<RalranoStorage.SavedFilesUrls> upload(@Header("Authorization") String authorization,
                                               @Part MultipartBody.Part file,
                                               @Part("uploadPath") RequestBody uploadPath,
                                               @Part("replace") RequestBody replaceIfSameNameExist);

    @HTTP(method = "DELETE", path = "delete", hasBody = true)
    Call<Void> delete(@Header("Authorization") String authorization,
                      @Body RalranoStorage.DeleteItemsInfo deleteItemsInfo);

    @POST("rename")
    Call<RalranoStorage.RenameResponse> rename(@Header("Authorization") String authorization,
                                               @Body RalranoStorage.RenameItemsInfo renameItemsInfo);
}
