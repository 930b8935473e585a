package com.calsalix.petshow.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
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
     * Copies the file into the shared folder of the given type (e.g. Pictures) and enters the copy
     * into the collection. If the copy fails the file stays where it is and its file Uri is
     * returned.
     */
    public static Uri save(Context context, String path, String folderType, Uri collection) {
        File source = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, source.getName());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                source.getName().substring(source.getName().lastIndexOf('.') + 1).toLowerCase());
        if (mimeType != null) {
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        }
        try {
            // From Android 10 the media store places the file itself; before, it is entered by path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, folderType);
                Uri uri = context.getContentResolver().insert(collection, values);
                copy(source, context.getContentResolver().openOutputStream(uri));
                return uri;
            }
            File target = new File(Environment.getExternalStoragePublicDirectory(folderType), source.getName());
            target.getParentFile().mkdirs();
            copy(source, new FileOutputStream(target));
            values.put(MediaStore.MediaColumns.DATA, target.getPath());
            return context.getContentResolver().insert(collection, values);
        } catch (IOException e) {
            Log.e("MediaSaver", "save: " + path, e);
            return Uri.fromFile(source);
        }
    }

    public static void copy(File source, OutputStream target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = target) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
