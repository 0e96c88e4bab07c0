/*
 * Opens or creates the SQLite file "perferdb" at version 1. On first creation it builds a channel
 * table with an autoincrement channelid and one prefer text column. onUpgrade is empty, so raising
 * the version changes nothing.
 */
package com.obvelix.NovelReader.SQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助文件
 */
public class PreferHelper extends SQLiteOpenHelper {
    private static final String name = "perferdb";
    private static final int version = 1;
    public PreferHelper(Context context){
        super(context,name,null,version);
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        String sql = "CREATE TABLE IF NOT EXISTS " + "channel" + " (" +
                "channelid integer primary key autoincrement," +
                "prefer varchar(20)" +
                ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){

    }
}
