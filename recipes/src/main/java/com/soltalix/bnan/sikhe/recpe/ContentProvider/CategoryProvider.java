/*
 * Serves reads of the chapter and pages tables, and single-row updates of pages, through content
 * URIs. A static UriMatcher maps each URI path to a code. query picks the table from that code,
 * defaults the sort to _id and ties the cursor to the URI. update writes one page row by the id at
 * the end of the URI and then notifies that URI, so cursors registered on it hear of the change.
 * Insert, delete and getType do no work, and the DatabaseHelper created in onCreate supplies the
 * database for both reads and writes.
 */
package com.soltalix.bnan.sikhe.recpe.ContentProvider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.soltalix.bnan.sikhe.recpe.Database.DatabaseHelper;

public class CategoryProvider extends ContentProvider {

    // authority is the symbolic name for your provider
    private static final String AUTHORITY = "com.soltalix.bnan.sikhe.recpe.ContentProvider";

    // paths appended to the authority
    private static final String PATH_CATEGORY = "categories";
    private static final String PATH_SUBCATEGORY = "subcategories";
    private static final String PATH_DATA = "pages";

    /**
     * Public base URIs for callers; appending "/" and a number to CONTENT_URI_DATA gives the
     * single-page form matched as DATAID.
     */
    public static final Uri CONTENT_URI_CATEGORY = Uri.parse
            ("content://" + AUTHORITY + "/" +
                    PATH_CATEGORY);

    public static final Uri CONTENT_URI_SUBCATEGORY = Uri.parse
            ("content://" + AUTHORITY + "/" +
                    PATH_SUBCATEGORY);

    public static final Uri CONTENT_URI_DATA = Uri.parse
            ("content://" + AUTHORITY + "/" +
                    PATH_DATA);

    // used for the UriMatcher
    private static final int CATEGORIES = 1;
    private static final int SUBCATEGORIES = 2;
    private static final int DATA = 3;
    private static final int DATAID = 4;

    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sURIMatcher.addURI(AUTHORITY, PATH_CATEGORY, CATEGORIES);
        sURIMatcher.addURI(AUTHORITY, PATH_SUBCATEGORY, SUBCATEGORIES);
        sURIMatcher.addURI(AUTHORITY, PATH_DATA, DATA);
        // "#" matches only a numeric segment, so pages/12 matches DATAID while pages/abc matches
        // nothing, and query or update then throw.
        sURIMatcher.addURI(AUTHORITY, PATH_DATA + "/#", DATAID);
    }

    private DatabaseHelper database;

    @Override
    public boolean onCreate() {
        database = new DatabaseHelper(getContext());
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        // Using SQLiteQueryBuilder instead of query() method
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        System.out.println("Custom query called!!!");
        // Every case of the switch overwrites this, and the default case throws before it is used.
        queryBuilder.setTables("chapter");

        int uriType = sURIMatcher.match(uri);
        switch (uriType) {
            case CATEGORIES:
                queryBuilder.setTables("chapter");
                if (TextUtils.isEmpty(sortOrder))
                    sortOrder = "_id";
                break;
            // Subcategories read the same chapter table as categories, so both URIs return the
            // same rows for the same arguments.
            case SUBCATEGORIES:
                queryBuilder.setTables("chapter");
                if (TextUtils.isEmpty(sortOrder))
                    sortOrder = "_id";
                break;
            case DATA:
                queryBuilder.setTables("pages");
                if (TextUtils.isEmpty(sortOrder))
                    sortOrder = "_id";
                break;
            // The id in the URI is not added to the query; callers must still pass a selection
            // such as "_id=?" to get one row.
            case DATAID:
                queryBuilder.setTables("pages");
                if (TextUtils.isEmpty(sortOrder))
                    sortOrder = "_id";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        SQLiteDatabase db = database.getWritableDatabase();
        Cursor cursor = queryBuilder.query(db, projection, selection,
                selectionArgs, null, null, sortOrder);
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
                // With a non-empty selection the write is skipped and 0 is returned, though the
                // change notification below still goes out.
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
