package com.calsalix.petshow.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts fetched files into the shared folders and the media store.
 */
public class MediaSaver {

    public static Uri saveVideo(Context context, String absolutePath) {
        return save(context, absolutePath, Environment.DIRECTORY_MOVIES, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Copies the file into the shared folder of the given type and enters the copy into the
     * collection. If the copy fails the file stays where it is and its file Uri is returned.
     */
    public static Uri save(Context context, String path, String folderType, Uri collection) {
        File source = new File(path);
        File target = new File(Environment.getExternalStoragePublicDirectory(folderType), source.getName());
        try {
            target.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            Log.e("MediaSaver", "save: " + path, e);
            return Uri.fromFile(source);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, target.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, target.getName());
        values.put(MediaStore.MediaColumns.TITLE, target.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                target.getName().substring(target.getName().lastIndexOf('.') + 1).toLowerCase()));
        return context.getContentResolver().insert(collection, values);
    }
}
