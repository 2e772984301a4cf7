/*
 * Opens the zsdk_db.db SQLite database at version 1 and defines its single user table: an
 * autoincrement _id, user name, password, and creation time in epoch milliseconds.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        this(context, "zsdk_db.db", 1);
    }

    /**
     * Lets callers pick another file name or version; a version higher than the stored one
     * triggers onUpgrade on the next open.
     */
    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(UserDao.TABLE_NAME).append(" (");
        sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append("user").append(" VARCHAR(16), ");
        sb.append("pwd").append(" VARCHAR(32), ");
        sb.append("create_time").append(" INTEGER)");
        sqLiteDatabase.execSQL(sb.toString());
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A lower version is left to the framework's default downgrade handling.
        super.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any upgrade drops the table and rebuilds it empty, so all stored users are lost.
        if (newVersion > oldVersion) {
            StringBuffer sb = new StringBuffer();
            sb.append("DROP TABLE IF EXISTS ").append(UserDao.TABLE_NAME);
            sqLiteDatabase.execSQL(sb.toString());
            onCreate(sqLiteDatabase);
        }
    }
}
