/*
 * Names the chapter table's columns and maps a query cursor to a Category. Columns are looked up
 * by name, so their order in the query doesn't matter, but the query must select every column that
 * fromCursor reads.
 */
package com.soltalix.bnan.sikhe.recpe.Database;

import android.database.Cursor;

import com.soltalix.bnan.sikhe.recpe.DataModel.Category;

public class CategoryDB {


    public static final String KEY_ROWID = "_id";
    public static final String KEY_START_PAGE_NUMBER = "start_page_number";
    public static final String KEY_END_PAGE_NUMBER = "end_page_number";
    public static final String KEY_CHAPTER_ID = "chapter_id";
    public static final String KEY_CHAPTER_NAME = "chapter_name";
    public static final String DATABASE_TABLE = "chapter";

    /**
     * Category.fromCursor forwards here, so both entry points share this mapping and always read
     * the first row.
     */
    public static Category fromCursor(Cursor c) {
        c.moveToFirst();
        return new Category(
                c.getLong(c.getColumnIndex(KEY_ROWID)),
                c.getString(c.getColumnIndex(KEY_CHAPTER_NAME)),
                c.getLong(c.getColumnIndex(KEY_CHAPTER_ID)),
                c.getLong(c.getColumnIndex(KEY_START_PAGE_NUMBER)),
                c.getLong(c.getColumnIndex(KEY_END_PAGE_NUMBER))
        );
    }
}
