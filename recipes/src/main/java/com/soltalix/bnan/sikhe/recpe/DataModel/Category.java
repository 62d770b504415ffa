/*
 * Holds one chapter row: its row id, chapter number, name and the first and last page it covers,
 * all fixed at construction and read through getters.
 */
package com.soltalix.bnan.sikhe.recpe.DataModel;

import android.database.Cursor;

import com.soltalix.bnan.sikhe.recpe.Database.CategoryDB;

public class Category {
    private long ID;

    private long ChapterId;

    private String ChapterName;

    private long PageNumberBegin;

    private long PageNumberEnd;

    /**
     * The name comes before the chapter id, unlike the field order, and CategoryDB.fromCursor
     * passes its arguments in this same order.
     */
    public Category(long ID,
                    String ChapterName,
                    long ChapterId,
                    long PageNumberBegin,
                    long PageNumberEnd)
    {
        this.ID=ID;
        this.ChapterName=ChapterName;
        this.ChapterId=ChapterId;
        this.PageNumberBegin=PageNumberBegin;
        this.PageNumberEnd=PageNumberEnd;
    }
    public long getID()
    {
        return ID;
    }

    public String getChapterName()
    {
        return ChapterName;
    }
    public long getChapterId()
    {
        return ChapterId;
    }
    public long getPageNumberEnd() {
        return PageNumberEnd;
    }


    public long getPageNumberBegin()
    {
        return PageNumberBegin;
    }


    /**
     * Delegates to CategoryDB, which moves the cursor to its first row, so any earlier cursor
     * position is ignored.
     */
    public static Category fromCursor(Cursor c)
    {
        return CategoryDB.fromCursor(c);
    }


}
