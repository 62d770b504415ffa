/*
 * Names the pages table's columns and maps a query cursor to a Data object. It reads only the
 * cursor's first row and finds each column by name.
 */
package com.soltalix.bnan.sikhe.recpe.Database;

import android.database.Cursor;

import com.soltalix.bnan.sikhe.recpe.DataModel.Data;

public class DataDB {


    public static final String KEY_ROWID = "_id";
    public static final String KEY_DATA = "data";
    public static final String KEY_CHAPTER_ID = "chapter_id";
    public static final String KEY_ISBOOKMARK = "bookmarks";

    public static final String DATABASE_NAME = "CATEGORY_DETAIL_DB";
    public static final String DATABASE_TABLE = "pages";

    public static Data fromCursor(Cursor c) {
        c.moveToFirst();
        // The bookmarks column is read as an integer: any nonzero value, such as 1, gives true,
        // and 0 gives false.
        return new Data(
                c.getLong(c.getColumnIndex(KEY_ROWID)),
                c.getLong(c.getColumnIndex(KEY_CHAPTER_ID)),
                c.getString(c.getColumnIndex(KEY_DATA)),
                c.getInt(c.getColumnIndex(KEY_ISBOOKMARK))!=0
        );
    }
}
