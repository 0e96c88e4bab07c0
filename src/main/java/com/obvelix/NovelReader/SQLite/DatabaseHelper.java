/*
 * Opens or creates the SQLite file "sjqdb" at version 1. When the file is first created, it builds
 * the person table with an autoincrement personid key and four text columns. onUpgrade is empty,
 * so raising version keeps the table as it was first created.
 */
package com.obvelix.NovelReader.SQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助文件
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String name = "sjqdb";
    private static final int version = 1;
    public DatabaseHelper(Context context){
        super(context,name,null,version);
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        // SQLite gives varchar(n) columns TEXT affinity and does not enforce the length, so a UID
        // longer than 20 characters is still stored.
        String sql = "CREATE TABLE IF NOT EXISTS " + "person" + " (" +
                "personid integer primary key autoincrement," +
                "UID varchar(20)," +
                "Token varchar(40)," +
                "UName varchar(20)," +
                "Member varchar(20)" +
                ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){

    }
}
