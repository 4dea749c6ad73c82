package com.ralrano.java.internal;

import com.ralrano.java.model.RalranoResponse;

import java.io.File;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * One file storage operation, begun by {@link RalranoFile} and carried on with {@link #execute()}
 * or {@link #executeInBackground(RalranoCallBack)}.
 *
 * @param <RAW>  what the server answers
 * @param <T>    what the caller gets of that answer
 */
public abstract class Request<RAW, T> {

    abstract Call<RAW> call();

    abstract RalranoResponse.ConvertResponseBody<RAW, T> converter();

    /**
     * Runs the operation on the calling thread.
     */
    public RalranoResponse<T> execute() {
        return RalranoClient.executeRequestAndTasks(call(), null, converter());
    }

    /**
     * Runs the operation in the background and hands its result to callBack.
     */
    public void executeInBackground(RalranoCallBack<T> callBack) {
        call().enqueue(RalranoClient.toRetrofitCallBack(callBack, null, converter()));
    }

    /**
     * Uploads a file; the result is the URL the file was saved at.
     */
    public static class UploadRequest extends Request<RalranoStorage.SavedFilesUrls, String> {
        private final File file;
        private final String uploadPath;
        private final boolean replaceIfSameNameExist;

        UploadRequest(File file, String uploadPath, boolean replaceIfSameNameExist) {
            this.file = file;
            this.uploadPath = uploadPath;
            this.replaceIfSameNameExist = replaceIfSameNameExist;
        }

        @Override
        Call<RalranoStorage.SavedFilesUrls> call() {
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse(RalranoClient.MEDIATYPE_MULTIPART), file));
            return RalranoStorage.fileApiService.upload(RalranoAuth.authorizationHeader(), filePart,
                    RalranoClient.stringToRequestBody(uploadPath),
                    RalranoClient.stringToRequestBody(String.valueOf(replaceIfSameNameExist)));
        }

        @Override
        RalranoResponse.ConvertResponseBody<RalranoStorage.SavedFilesUrls, String> converter() {
            return new RalranoResponse.ConvertResponseBody<RalranoStorage.SavedFilesUrls, String>() {
                @Override
                public String convert(RalranoStorage.SavedFilesUrls savedFilesUrls) {
                    return savedFilesUrls.savedUrlsList.get(0);
                }
            };
        }
    }

    /**
     * Deletes a file, or a folder (with what it holds only when forced).
     */
    public static class DeleteRequest extends Request<Void, Void> {
        private final String resourceUrl;
        private final boolean forceIfNotEmpty;

        DeleteRequest(String resourceUrl, boolean forceIfNotEmpty) {
            this.resourceUrl = resourceUrl;
            this.forceIfNotEmpty = forceIfNotEmpty;
        }

        @Override
        Call<Void> call() {
            return RalranoStorage.fileApiService.delete(RalranoAuth.authorizationHeader(),
                    new RalranoStorage.DeleteItemsInfo(Collections.singletonList(
                            new RalranoStorage.DeleteInfo(resourceUrl, forceIfNotEmpty))));
        }

        @Override
        RalranoResponse.ConvertResponseBody<Void, Void> converter() {
            return new RalranoResponse.NoConvert<>();
        }
    }

    /**
     * Renames a file; the result is its new path.
     */
    public static class RenameRequest extends Request<RalranoStorage.RenameResponse, String> {
        private final String fileUrl;
        private final String newName;

        RenameRequest(String fileUrl, String newName) {
            this.fileUrl = fileUrl;
            this.newName = newName;
        }

        @Override
        Call<RalranoStorage.RenameResponse> call() {
            return RalranoStorage.fileApiService.rename(RalranoAuth.authorizationHeader(),
                    new RalranoStorage.RenameItemsInfo(Collections.singletonList(
                            new RalranoStorage.RenameInfo(fileUrl, newName))));
        }

        @Override
        RalranoResponse.ConvertResponseBody<RalranoStorage.RenameResponse, String> converter() {
            return new RalranoResponse.ConvertResponseBody<RalranoStorage.RenameResponse, String>() {
                @Override
                public String convert(RalranoStorage.RenameResponse renameResponse) {
                    return renameResponse.newPaths.get(0);
                }
            };
        }
    }
}
