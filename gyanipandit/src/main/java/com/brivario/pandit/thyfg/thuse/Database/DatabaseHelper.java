/*
 * Creates the chapter and pages tables when the database is first opened, and fills them from a
 * JSON asset. The asset is an array of chapter objects, each with a "name" string and a "pages"
 * array of page texts. Chapter ids are 1-based array positions. Page row ids run from 1 across all
 * chapters in file order, so each chapter row records the ids of its first and last page.
 */
package com.brivario.pandit.thyfg.thuse.Database;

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
 * Opens the database that CategoryProvider reads. On first use it creates the chapter and pages
 * tables and fills them from assets/chapters.json.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // Database version
    private static final int DATABASE_VERSION = 1;

    // Data file shipped in the assets
    private static final String DATA_FILE = "chapters.json";

    private final Context context;

    public DatabaseHelper(Context context) {
        // The helper calls onCreate only for a database that has no version yet, so the asset is
        // loaded only when the database is first created.
        super(context, DataDB.DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Chapter table
        db.execSQL("CREATE TABLE " + CategoryDB.DATABASE_TABLE + " ("
                + CategoryDB.KEY_ROWID + " INTEGER PRIMARY KEY, "
                + CategoryDB.KEY_CHAPTER_NAME + " TEXT, "
                + CategoryDB.KEY_CHAPTER_ID + " INTEGER, "
                + CategoryDB.KEY_START_PAGE_NUMBER + " INTEGER, "
                + CategoryDB.KEY_END_PAGE_NUMBER + " INTEGER)");

        // Pages table
        db.execSQL("CREATE TABLE " + DataDB.DATABASE_TABLE + " ("
                + DataDB.KEY_ROWID + " INTEGER PRIMARY KEY, "
                + DataDB.KEY_DATA + " TEXT, "
                + DataDB.KEY_ISBOOKMARK + " INTEGER DEFAULT 0, "
                + DataDB.KEY_CHAPTER_ID + " INTEGER)");

        try {
            // An empty asset reads as "", which JSONArray rejects with a JSONException.
            JSONArray chapters = new JSONArray(readDataFile());

            // Pages are numbered from 1 across all chapters, so each chapter's start and end page
            // numbers are the first and last of its own pages.
            int pageNumber = 0;
            for (int i = 0; i < chapters.length(); i++) {
                JSONObject chapter = chapters.getJSONObject(i);
                JSONArray pages = chapter.getJSONArray("pages");
                int chapterId = i + 1;

                ContentValues chapterValues = new ContentValues();
                chapterValues.put(CategoryDB.KEY_CHAPTER_NAME, chapter.getString("name"));
                chapterValues.put(CategoryDB.KEY_CHAPTER_ID, chapterId);
                // With chapters of 3 and 2 pages, the first row gets start 1 and end 3, and the
                // second gets start 4 and end 5. A chapter with no pages gets an end one below its
                // start.
                chapterValues.put(CategoryDB.KEY_START_PAGE_NUMBER, pageNumber + 1);
                chapterValues.put(CategoryDB.KEY_END_PAGE_NUMBER, pageNumber + pages.length());
                db.insert(CategoryDB.DATABASE_TABLE, null, chapterValues);

                for (int j = 0; j < pages.length(); j++) {
                    pageNumber++;
                    ContentValues pageValues = new ContentValues();
                    // The row id is set to the running page number rather than left to SQLite, so
                    // it matches the chapter's start and end columns.
                    pageValues.put(DataDB.KEY_ROWID, pageNumber);
                    pageValues.put(DataDB.KEY_DATA, pages.getString(j));
                    pageValues.put(DataDB.KEY_CHAPTER_ID, chapterId);
                    db.insert(DataDB.DATABASE_TABLE, null, pageValues);
                }
            }
        } catch (IOException | JSONException e) {
            // SQLiteOpenHelper runs onCreate inside a transaction, so this throw rolls back the
            // tables and inserts, and the next open tries the load again.
            throw new IllegalStateException("Cannot load " + DATA_FILE, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only version 1.
    }

    private String readDataFile() throws IOException {
        InputStream inputStream = context.getAssets().open(DATA_FILE);
        try {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token.
            Scanner scanner = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } finally {
            inputStream.close();
        }
    }
}
