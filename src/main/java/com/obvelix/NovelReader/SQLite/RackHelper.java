/*
 * Opens or creates the SQLite file "rack.db" at version 2 and, when the file is new, creates the
 * lcBook table for shelf data. onCreate runs only for a new file and onUpgrade is empty, so a
 * device that already has the file keeps the table it was first given.
 */
package com.obvelix.NovelReader.SQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助文件
 */
public class RackHelper extends SQLiteOpenHelper {
    private static String name = "rack.db";
    private static Integer version = 2;
    public RackHelper(Context context){
        super(context,name,null,version);
    }

    @Override
    public void onCreate(SQLiteDatabase db){

        // No IF NOT EXISTS is used because onCreate runs only on a new file. SQLite treats
        // integer(64) as INTEGER affinity and varchar(100) as TEXT, and does not enforce either
        // size.
        String sql = "create table lcBook(" +

                "id integer primary key autoincrement," +
                "UID integer(64)," +
                "GID integer(64)," +
                "BID integer(64)," +
                "BNAME varchar(100)," +
                "CNUM integer(64)," +
                "ISVIP integer(64)," +
                "ISBOUGHT integer(64)," +
                "ISSHOW integer(64)," +
                "NCID integer(64)," +
                "NCNAME varchar(100)," +
                "NTYPE integer(64)," +
                "NTIME integer(64)," +
                "MCID integer(64)," +
                "MCNAME varchar(100)," +
                "MPAGE integer(64)," +
                "ATIME varchar(64)," +
                "ATYPE integer(64)" +
                ")";

            db.execSQL(sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){

    }
}
