/*
 * Holds one page row: its id, its owning chapter id, its text and its bookmark flag.
 */
package com.brivario.pandit.thyfg.thuse.DataModel;

public class Data {
    private long ID;
    private long Chapter_id;
    private String Data;
    private boolean isBookMark;

    public Data(long ID, long chapter_id, String data, boolean isBookMark) {
        this.ID = ID;
        Chapter_id = chapter_id;
        Data = data;
        this.isBookMark = isBookMark;
    }

    public long getID() {
        return ID;
    }

    public long chapter_id() {
        return Chapter_id;
    }

    public String getData() {
        return Data;
    }

    public boolean isBookMarked() {
        return isBookMark;
    }

    /**
     * Changes only this in-memory copy; nothing here writes the flag back to the database.
     */
    public void setBookMark(boolean values){
        this.isBookMark = values;
    }
}
