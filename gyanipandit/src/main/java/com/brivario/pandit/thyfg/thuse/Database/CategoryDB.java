/*
 * Names the chapter table and its five columns and turns the first row of a cursor over that table
 * into a Category object.
 */
package com.brivario.pandit.thyfg.thuse.Database;

import android.database.Cursor;

import com.brivario.pandit.thyfg.thuse.DataModel.Category;

public class CategoryDB {

// Table Name
public static final String DATABASE_TABLE = "chapter";

    // Table columns
    public static final String KEY_ROWID = "_id";
    public static final String KEY_CHAPTER_NAME = "chapter_name";
    public static final String KEY_CHAPTER_ID = "chapter_id";
    public static final String KEY_START_PAGE_NUMBER = "start_page_number";
    public static final String KEY_END_PAGE_NUMBER = "end_page_number";

    /**
     * Reads only the first row, whatever the cursor's current position, and looks each column up
     * by the names above, so the query must select all five. The cursor is not closed here and
     * stays with the caller.
     */
    public static Category fromCursor(Cursor c) {
        long id;
        String chapterName;
        long chapterId;
        long pageNumberBegin;
        long pageNumberEnd;

        c.moveToFirst();
        id=c.getLong(c.getColumnIndex(KEY_ROWID));
        chapterName=c.getString(c.getColumnIndex(KEY_CHAPTER_NAME));
        chapterId=c.getLong(c.getColumnIndex(KEY_CHAPTER_ID));
        pageNumberBegin =c.getLong(c.getColumnIndex(KEY_START_PAGE_NUMBER));
        pageNumberEnd =c.getLong(c.getColumnIndex(KEY_END_PAGE_NUMBER));

        return new Category(id, chapterName, chapterId, pageNumberBegin, pageNumberEnd);
    }

}
