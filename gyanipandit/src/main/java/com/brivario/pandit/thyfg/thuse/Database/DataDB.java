/*
 * Names the pages database, its table and its columns, and builds a Data object from the first row
 * of a cursor over that table.
 */
package com.brivario.pandit.thyfg.thuse.Database;

import android.database.Cursor;

import com.brivario.pandit.thyfg.thuse.DataModel.Data;

public class DataDB {

    // Category Detail database name
    public static final String DATABASE_NAME = "CATEGORY_DETAIL_DB";

    // Category Detail table name
    public static final String DATABASE_TABLE = "pages";

    // Category Detail Table Columns names
    public static final String KEY_ROWID = "_id";
    public static final String KEY_CHAPTER_ID = "chapter_id";
    public static final String KEY_DATA = "data";
    /**
     * The bookmark flag is stored as an integer column.
     */
    public static final String KEY_ISBOOKMARK = "bookmarks";


    public static Data fromCursor(Cursor c) {
        long id;
        long chapterId;
        String data;
        boolean isBookMarked;


        // The cursor is rewound, so only the first row is ever read.
        c.moveToFirst();
        id=c.getLong(c.getColumnIndex(KEY_ROWID));
        data =c.getString(c.getColumnIndex(KEY_DATA));
        chapterId =c.getLong(c.getColumnIndex(KEY_CHAPTER_ID));
        // Any nonzero value counts as bookmarked, so 1 gives true and 0 gives false.
        isBookMarked = c.getInt(c.getColumnIndex(KEY_ISBOOKMARK)) == 0 ? false : true;


        return new Data(id, chapterId, data, isBookMarked);
    }
}
