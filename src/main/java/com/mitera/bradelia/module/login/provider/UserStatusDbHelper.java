/*
 * Creates and opens a local SQLite database file at schema version 1, holding one user table with
 * an autoincrement id, an account, an integer status and an extra text column.
 */
package com.mitera.bradelia.module.login.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserStatusDbHelper extends SQLiteOpenHelper {

    public UserStatusDbHelper(Context context) {
        super(context, "dh_auth_user_status.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this statement run without error if the user table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS user(_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, status INT, extra TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
