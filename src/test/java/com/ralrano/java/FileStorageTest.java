/*
 * Exercises upload, rename and delete through RalranoFile against the test backend, calling each
 * both with execute and with executeInBackground through TestBackend.inBackground. An upload
 * answers with the stored path, which the test splits into folder and name. Uploading to a name
 * that exists without replace answers Conflict. Deleting a folder that still holds files with the
 * flag set to false also answers Conflict.
 */
package com.ralrano.java;

import static com.ralrano.java.TestBackend.inBackground;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrano.java.internal.RalranoFile;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class FileStorageTest {

    @Test
    public void filesAreUploadedRenamedAndDeleted() throws Exception {
        TestBackend.startGame();
        // The temp file's generated name is used as the stored name, so each run uploads under a
        // different name.
        final File file = File.createTempFile("save", ".txt");
        Files.write(file.toPath(), "level 3".getBytes("UTF-8"));
        final RalranoFile files = new RalranoFile();

        assertTrue(files.beginUpload(file).execute().body().endsWith("/files/" + file.getName()));
        String saved = inBackground(files.beginUpload(file, "/saves/")::executeInBackground).body();
        String folder = saved.substring(0, saved.lastIndexOf('/'));
        assertEquals(folder + "/" + file.getName(), saved);
        assertTrue(files.beginUpload(file, "saves", true).execute().isSuccessful());

        final String renamed = files.beginRename(saved, "slot1.txt").execute().body();
        assertEquals(folder + "/slot1.txt", renamed);
        assertEquals(folder + "/slot2.txt", inBackground(files.beginRename(renamed, "slot2.txt")::executeInBackground).body());

        // With false, a folder that still holds a file answers Conflict; with true the whole
        // folder is removed, so the renamed file then answers NotFound.
        assertEquals(HttpStatusCode.Conflict.code(), files.beginDelete(folder, false).execute().code());
        assertTrue(inBackground(files.beginDelete(folder, true)::executeInBackground).isSuccessful());
        assertEquals(HttpStatusCode.NotFound.code(), files.beginDelete(folder + "/slot2.txt", false).execute().code());
    }

    @Test
    public void uploadOfAnExistingNameWithoutReplaceIsAConflict() throws Exception {
        TestBackend.startGame();
        File file = File.createTempFile("save", ".txt");
        RalranoFile files = new RalranoFile();
        // The first upload into conflict creates the name; after that, the two-argument form and
        // an explicit false both refuse to overwrite it.
        assertTrue(files.beginUpload(file, "conflict").execute().isSuccessful());

        assertEquals(HttpStatusCode.Conflict.code(), files.beginUpload(file, "conflict").execute().code());
        assertEquals(HttpStatusCode.Conflict.code(),
                inBackground(files.beginUpload(file, "conflict", false)::executeInBackground).code());
    }
}
