/*
 * Exposes the app's SQLite tables to content queries and allows single-page updates. A static
 * UriMatcher maps four paths to codes: categories and subcategories both read the chapter table,
 * while pages and pages/<number> read the pages table. query picks the table from the matched code
 * and runs the caller's projection, selection and sort against it. update accepts only the
 * pages/<number> form and notifies that URI, so cursors registered by query can refresh.
 */
package com.brivario.pandit.thyfg.thuse.ContentProvider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.brivario.pandit.thyfg.thuse.Database.DatabaseHelper;

public class CategoryProvider extends ContentProvider {

    private DatabaseHelper database;
    /**
     * Must match the authority of any URI that clients build by hand, or sURIMatcher returns
     * NO_MATCH.
     */
    private static final String AUTHORITY = "com.brivario.pandit.thyfg.thuse.ContentProvider";
    private static final String PATH_CATEGORY = "categories";
    private static final String PATH_SUBCATEGORY = "subcategories";
    private static final String PATH_DATA = "pages";
    public static final Uri CONTENT_URI_CATEGORY = Uri.parse("content://" + AUTHORITY + "/" + PATH_CATEGORY);
    public static final Uri CONTENT_URI_SUBCATEGORY = Uri.parse("content://" + AUTHORITY + "/" + PATH_SUBCATEGORY);
    public static final Uri CONTENT_URI_DATA = Uri.parse("content://" + AUTHORITY + "/" + PATH_DATA);
    private static final int CATEGORIES = 1;
    private static final int SUBCATEGORIES = 2;
    private static final int DATA = 3;
    private static final int DATAID = 4;
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {

        sURIMatcher.addURI(AUTHORITY, PATH_CATEGORY, CATEGORIES);
        sURIMatcher.addURI(AUTHORITY, PATH_SUBCATEGORY, SUBCATEGORIES);
        sURIMatcher.addURI(AUTHORITY, PATH_DATA, DATA);
        // The # wildcard matches only a numeric segment, so pages/42 maps to DATAID while
        // pages/abc matches nothing.
        sURIMatcher.addURI(AUTHORITY, PATH_DATA + "/#", DATAID);
    }

    @Override
    public boolean onCreate() {
        database = new DatabaseHelper(getContext());
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        System.out.println("Custom query called!!!");
        // Default table; every matched case below overrides it, and unmatched URIs throw before it
        // is used.
        queryBuilder.setTables("chapter");
        int uriType = sURIMatcher.match(uri);
        switch (uriType) {
            case CATEGORIES:
                queryBuilder.setTables("chapter");
                if(sortOrder==null || sortOrder==""){
                    sortOrder = "_id";
                }
                break;
            case SUBCATEGORIES:
                queryBuilder.setTables("chapter");
                if(sortOrder==null || sortOrder==""){
                    sortOrder = "_id";
                }
                break;
            case DATA:
                queryBuilder.setTables("pages");
                if(sortOrder==null || sortOrder==""){
                    sortOrder = "_id";
                }
                break;
            // The numeric id in the URI is not added to the WHERE clause here, so a query on
            // pages/<number> is filtered only by the caller's selection.
            case DATAID:
                queryBuilder.setTables("pages");
                if(sortOrder==null || sortOrder==""){
                    sortOrder = "_id";
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        SQLiteDatabase db = database.getWritableDatabase();
        // Grouping and having are passed as null; when the caller passes a null sort order, it
        // falls back to _id.
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs,
                null, null, sortOrder);
        // make sure that potential listeners are getting notified
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        System.out.println("toggle inside update query!!!");
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = database.getWritableDatabase();
        int rowsUpdated = 0;
        switch (uriType) {
            case DATAID:
                String id = uri.getLastPathSegment();
                System.out.println("Updating ID :" + id);
                // The row is written only when the caller passes no selection; with a selection
                // nothing is updated and 0 is returned, though listeners are still notified.
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update("pages",
                            values,
                            "_id=?",
                            new String[]{id});
                }

                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return rowsUpdated;
    }
}
