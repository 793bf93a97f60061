/*
 * Manages the SQLite file my_db.db at schema version 1; when the file is first created, onCreate
 * runs the address DAO's CREATE statement.
 */
package com.garretro.app.service.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private Context mContext;

    private static final int VERSION = 1;

    private static final String DB_NAME = "my_db.db";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // mContext is held only to construct this DAO; onUpgrade is empty, so raising VERSION
        // leaves the existing table unchanged.
        ReceivingGoodsAddressDao dao = new ReceivingGoodsAddressDao(mContext);
        db.execSQL(dao.createTableString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
