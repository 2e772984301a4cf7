/*
 * Closes a database cursor only when it is not null, so callers can use it in finally blocks.
 */
package com.garmevex.sdklib.utils;

import android.database.Cursor;

public class IOUtils {

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
