/*
 * Holds one chapter row, with its name, ids, and first and last page numbers; building one from a
 * cursor is delegated to CategoryDB.
 */
package com.brivario.pandit.thyfg.thuse.DataModel;

import android.database.Cursor;

import com.brivario.pandit.thyfg.thuse.Database.CategoryDB;

public class Category{
    private long ID;
    private String ChapterName;
    private long ChapterId;
    private long PageNumberEnd;
    private long PageNumberBegin;
    /**
     * Takes the begin page before the end page; the index adapter counts the range inclusively.
     */
    public Category(long ID, String ChapterName, long ChapterId, long PageNumberBegin, long PageNumberEnd) {
        this.ID = ID;
        this.ChapterName = ChapterName;
        this.ChapterId = ChapterId;
        this.PageNumberBegin = PageNumberBegin;
        this.PageNumberEnd = PageNumberEnd;
    }

    public long getID() {
        return ID;
    }

    public String getChapterName() {
        return ChapterName;
    }

    public long getChapterId() {
        return ChapterId;
    }

    public long getPageNumberEnd() {
        return PageNumberEnd;
    }

    public long getPageNumberBegin() {
        return PageNumberBegin;
    }

    /**
     * Delegates to CategoryDB, so the column-to-field mapping lives there.
     */
    public static Category fromCursor(Cursor c) {
        return CategoryDB.fromCursor(c);
    }
}
