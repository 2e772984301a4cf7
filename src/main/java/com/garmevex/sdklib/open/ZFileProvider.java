/*
 * Serves files by name from the SDK download directory. getUriForFile builds a content URI that
 * holds only the file name, and each read method maps the last path segment back to a File in that
 * directory. query answers the openable name and size columns, getType derives a MIME type from
 * the extension, openFile opens read-only, and every write method throws.
 */
package com.garmevex.sdklib.open;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.garmevex.sdklib.comm.constant.FileConstant;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Shares files of the SDK download directory read-only as content://&lt;authority&gt;/&lt;name&gt;,
 * e.g. the downloaded APK handed to the installer.
 */
public class ZFileProvider extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).appendPath(file.getName()).build();
    }

    @Override
    public boolean onCreate() {
        // Nothing is set up here; the directory is looked up on every call through getContext().
        return true;
    }

    private File getFileForUri(Uri uri) throws FileNotFoundException {
        // A URI without a path yields null here and is reported as not found.
        String name = uri.getLastPathSegment();
        if (name == null) {
            throw new FileNotFoundException("no file name in " + uri);
        }
        return new File(FileConstant.getDownloadDir(getContext()), name);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = getFileForUri(uri);
        } catch (FileNotFoundException e) {
            // An unresolvable URI returns a null cursor rather than an exception.
            return null;
        }
        if (projection == null) {
            // With no projection, the two openable columns are returned.
            projection = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        }
        // Exactly one row is built; requested columns other than name and size stay null, and the
        // size reads 0 for a file that does not exist, since File.length returns 0 then.
        MatrixCursor cursor = new MatrixCursor(projection, 1);
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(projection[i])) {
                row[i] = file.getName();
            } else if (OpenableColumns.SIZE.equals(projection[i])) {
                row[i] = file.length();
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        if (name != null) {
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                // Example: "Game.APK" gives "apk" and the package-archive type, while "a.png"
                // gives "png", which is looked up in MimeTypeMap.
                String extension = name.substring(dot + 1).toLowerCase();
                if ("apk".equals(extension)) {
                    return "application/vnd.android.package-archive";
                }
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (mime != null) {
                    return mime;
                }
            }
        }
        // A missing name, no dot, or an unknown extension all fall back to the generic binary
        // type.
        return "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is not consulted, so the file is always opened read-only; a missing
        // file throws FileNotFoundException.
        return ParcelFileDescriptor.open(getFileForUri(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only provider");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only provider");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only provider");
    }
}
