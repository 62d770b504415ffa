/*
 * Builds the database on first open. It creates the chapter and pages tables, then fills them in
 * one pass over a JSON array of chapters, each with a name and a "pages" array. A single page
 * counter runs across all chapters. So each chapter's start and end page numbers and each page's
 * _id come from file order alone. Any read or parse failure aborts creation with an
 * IllegalStateException.
 */
package com.soltalix.bnan.sikhe.recpe.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Creates the chapter and pages tables and fills them from assets/chapters.json. Pages are
 * numbered from 1 in file order, and each chapter spans its own pages.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * onUpgrade does nothing, so a schema change under a higher version would leave existing
     * tables as they are.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATA_FILE = "chapters.json";

    private final Context mContext;

    public DatabaseHelper(Context context) {
        super(context, DataDB.DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + CategoryDB.DATABASE_TABLE + " ("
                + CategoryDB.KEY_ROWID + " INTEGER PRIMARY KEY, "
                + CategoryDB.KEY_CHAPTER_NAME + " TEXT, "
                + CategoryDB.KEY_CHAPTER_ID + " INTEGER, "
                + CategoryDB.KEY_START_PAGE_NUMBER + " INTEGER, "
                + CategoryDB.KEY_END_PAGE_NUMBER + " INTEGER)");
        // The bookmark flag starts at 0 for every page unless a later update changes it.
        db.execSQL("CREATE TABLE " + DataDB.DATABASE_TABLE + " ("
                + DataDB.KEY_ROWID + " INTEGER PRIMARY KEY, "
                + DataDB.KEY_DATA + " TEXT, "
                + DataDB.KEY_ISBOOKMARK + " INTEGER DEFAULT 0, "
                + DataDB.KEY_CHAPTER_ID + " INTEGER)");

        try {
            JSONArray chapters = new JSONArray(readDataFile());
            // pageNumber holds the last page id used so far, 0 before the first page.
            int pageNumber = 0;
            for (int i = 0; i < chapters.length(); i++) {
                JSONObject chapter = chapters.getJSONObject(i);
                JSONArray pages = chapter.getJSONArray("pages");
                // Chapter ids are 1-based file positions, so they match the chapter's rowid insert
                // order.
                int chapterId = i + 1;

                ContentValues cv = new ContentValues();
                cv.put(CategoryDB.KEY_CHAPTER_NAME, chapter.getString("name"));
                cv.put(CategoryDB.KEY_CHAPTER_ID, chapterId);
                // Computed before the pages are inserted. With chapters of 3, 4 and 2 pages this
                // gives 1-3, 4-7 and 8-9.
                cv.put(CategoryDB.KEY_START_PAGE_NUMBER, pageNumber + 1);
                cv.put(CategoryDB.KEY_END_PAGE_NUMBER, pageNumber + pages.length());
                db.insert(CategoryDB.DATABASE_TABLE, null, cv);

                for (int j = 0; j < pages.length(); j++) {
                    ContentValues page = new ContentValues();
                    // The pre-increment gives the first page id 1 and keeps the ids continuous
                    // across chapters.
                    page.put(DataDB.KEY_ROWID, ++pageNumber);
                    page.put(DataDB.KEY_DATA, pages.getString(j));
                    page.put(DataDB.KEY_CHAPTER_ID, chapterId);
                    db.insert(DataDB.DATABASE_TABLE, null, page);
                }
            }
        } catch (IOException | JSONException e) {
            // Creation fails instead of continuing with partial tables.
            throw new IllegalStateException("Cannot load " + DATA_FILE, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only one.
    }

    private String readDataFile() throws IOException {
        InputStream in = mContext.getAssets().open(DATA_FILE);
        try {
            // The "\A" delimiter makes the whole stream one token. An empty file yields "", which
            // JSONArray rejects, so an empty file also ends in the exception above.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } finally {
            // Closes the asset stream whether or not the read succeeded.
            in.close();
        }
    }
}
