/*
 * Stores and looks up saved user name and password rows through one shared DatabaseHelper.
 * getInstance builds the single instance with the application context, so the helper does not hold
 * an activity. Every method opens the writable database. The table has no unique constraint on
 * user, so several rows can share a name, and hasUser, deleteUser and updatePassword act on all of
 * them.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garmevex.sdklib.auth.UserInfo;
import com.garmevex.sdklib.utils.IOUtils;
import com.garmevex.sdklib.utils.ZLog;

import java.util.ArrayList;
import java.util.List;

public class UserDao {
    private final String TAG = UserDao.class.getSimpleName();
    //表名
    public static final String TABLE_NAME = "zsdk_db_user";

    private DatabaseHelper helper;
    /**
     * Created lazily by getInstance, where the second check inside the class lock keeps two
     * threads from both constructing it.
     */
    private static UserDao instance;

    private UserDao(Context context) {
        helper = new DatabaseHelper(context);

    }

    public static UserDao getInstance(Context context) {
        if (null == instance) {
            synchronized (UserDao.class) {
                if (null == instance) {
                    instance = new UserDao(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    public boolean hasUser(String user) {
        if (TextUtils.isEmpty(user)) {
            return false;
        }
        // The name is bound as a ? argument rather than concatenated; the result is true as soon
        // as one matching row exists.
        SQLiteDatabase db = helper.getWritableDatabase();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT * FROM ").append(TABLE_NAME).append(" WHERE ");
        sql.append("user").append("=?");
        Cursor cursor = db.rawQuery(sql.toString(), new String[]{user});
        boolean exists = null != cursor && cursor.moveToNext();
        IOUtils.closeCursor(cursor);
        return exists;
    }

    public long insertUser(UserInfo info) {
        if (null == info) {
            // Null info returns 0 without touching the database; otherwise the result is
            // SQLiteDatabase.insert's new row id, or -1 when the insert fails.
            return 0;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user", info.getUsername());
        values.put("pwd", info.getPassword());
        values.put("create_time", System.currentTimeMillis());
        return db.insert(TABLE_NAME, null, values);
    }

    public List<UserInfo> getAllUsers() {
        SQLiteDatabase db = helper.getWritableDatabase();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT * FROM ").append(TABLE_NAME);
        // Rows come back highest _id first, so the most recently inserted user leads the list.
        sql.append(" ORDER BY ").append("_id").append(" DESC");
        Cursor cursor = db.rawQuery(sql.toString(), null);
        // Stays null when the table is empty, so callers get null rather than an empty list.
        List<UserInfo> result = null;
        if (null != cursor && cursor.getCount() > 0) {
            result = new ArrayList<>();
            while (cursor.moveToNext()) {
                result.add(new UserInfo(cursor.getString(cursor.getColumnIndex("user")),
                        cursor.getString(cursor.getColumnIndex("pwd"))));
            }
        }
        IOUtils.closeCursor(cursor);
        return result;
    }


    public int deleteUser(String username) {
        SQLiteDatabase db = helper.getWritableDatabase();
        StringBuffer sb = new StringBuffer();
        sb.append("user").append("=?");
        // Returns the number of rows removed, which is 0 when no row has that name.
        return db.delete(TABLE_NAME, sb.toString(), new String[]{username});
    }

    public void updatePassword(String username, String pwd) {
        ZLog.e(TAG, "updatePwdByName()->username:" + username);
        // An empty or null name is skipped; the count of updated rows is only logged.
        if (TextUtils.isEmpty(username)) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        StringBuffer sb = new StringBuffer();
        sb.append("user").append(" =?");
        String[] whereArgs = {username};
        ContentValues values = new ContentValues();
        values.put("pwd", pwd);
        int rows = db.update(TABLE_NAME, values, sb.toString(), whereArgs);
        ZLog.e(TAG, "updatePwdByName()->row:" + rows);
    }
}
