/*
 * Holds one page row: its row id, owning chapter id, text and a bookmark flag, where the flag is
 * the only value that can change after construction.
 */
package com.soltalix.bnan.sikhe.recpe.DataModel;

public class Data {

    private long ID;
    private long Chapter_id;
    private String Data;
    private boolean isBookMark;

    public Data(long ID, long chapter_id, String data,boolean isBookMark) {
        this.ID = ID;
        Chapter_id = chapter_id;
        Data = data;
        this.isBookMark=isBookMark;
    }

    public long getID() {
        return ID;
    }

    public long chapter_id()
    {
        return Chapter_id;
    }

    public String getData()
    {
        return Data;
    }


    public boolean isBookMarked() {
        return isBookMark;
    }

    /**
     * Changes only this object, because Data holds no link to the database.
     */
    public void setBookMark(boolean values) {
        isBookMark=values;
    }

}
