package com.ralrano.java.internal;

import java.io.File;

/**
 * Use this class to start upload, delete and rename requests for files in cloud storage.
 */
public class RalranoFile {


    /**
     * Use this function to upload a file to cloud storage
     *
     * @param uploadPath              the path in cloud storage to upload into
     * @param replaceIfSameNameExist if true, any file in path with same name will be replaced
     * @param fileToUpload            a File that store the file content on the file system
     * @return an object of type {@link Request.UploadRequest} which can be used to continue the
     * upload.
     */
    public Request.UploadRequest beginUpload(File fileToUpload, String uploadPath, boolean replaceIfSameNameExist) {
        return new Request.UploadRequest(fileToUpload, uploadPath, replaceIfSameNameExist);
    }

    /**
     * Simillar to {@link #beginUpload(File, String, boolean)} but without parameter replaceIfSameNameExist that
     * behave as false if file exist
     */
    public Request.UploadRequest beginUpload(File fileToUpload, String uploadPath) {
        // With false, an existing file with the same name is not replaced.
        return beginUpload(fileToUpload, uploadPath, false);
    }


    /**
     * Simillar to above cases but with uploadPath set to {@link #defaultUploadAddress()}
     */
    public Request.UploadRequest beginUpload(File fileToUpload) {
        return beginUpload(fileToUpload, defaultUploadAddress());
    }

    /**
     * @return the default path in cloud storage which files are uploaded into by default
     */
    protected String defaultUploadAddress() {
        // Protected so subclasses can change where the shortest beginUpload overload uploads to.
        return "/";
    }

    /**
     * Use this function to delete a file or a directory from cloud
     *
     * @param resourceUrl    a string url of the file or directory to delete.
     * @param forceIfNotEmpty if true and resource is a directory, its contents are deleted as well
     * @return an object of type {@link Request.DeleteRequest} which can be used to continue the
     * delete procedure.
     */
    public Request.DeleteRequest beginDelete(String resourceUrl, boolean forceIfNotEmpty) {
        return new Request.DeleteRequest(resourceUrl, forceIfNotEmpty);
    }

    /**
     * @param fileUrl    a string url of file.
     * @param newName the new name of file
     * @return an object of type {@link Request.RenameRequest} which can be used to continue the
     * rename procedure.
     */
    public Request.RenameRequest beginRename(String fileUrl, String newName) {
        return new Request.RenameRequest(fileUrl, newName);
    }

}
