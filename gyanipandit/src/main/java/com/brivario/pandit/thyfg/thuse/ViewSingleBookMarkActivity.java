/*
 * Shows one page's text, lets the user share it and toggles its bookmark. onCreate loads the page
 * named by the pageNum extra from the pages provider and keeps it in the data field, which the
 * share listener reads later. Toggling re-reads the page through its pages/<id> URI and writes the
 * opposite bookmark value back through the provider's update. The menu icon is swapped only when a
 * row changed.
 */
package com.brivario.pandit.thyfg.thuse;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.brivario.pandit.thyfg.thuse.ContentProvider.CategoryProvider;
import com.brivario.pandit.thyfg.thuse.DataModel.Data;
import com.brivario.pandit.thyfg.thuse.Database.DataDB;

public class ViewSingleBookMarkActivity extends ModelClass {

    private int pageSelected;
    private Data data;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);
        Toolbar toolbar = findViewById(R.id.single_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        textView = findViewById(R.id.main_text);
        Bundle extras = getIntent().getExtras();
        // Requires the launching intent to carry extras; a missing pageNum key reads as 0.
        pageSelected = extras.getInt("pageNum");
        String URL = "content://com.brivario.pandit.thyfg.thuse.ContentProvider/pages";
        Uri content = Uri.parse(URL);

        // Filters by _id through the selection, because the plain pages URI carries no id for the
        // provider to use.
        Cursor cr = getContentResolver().query(content, new String[]{"_id", "data", "bookmarks", "chapter_id"}, "_id=?", new String[]{String.valueOf(pageSelected)}, null);
        data = DataDB.fromCursor(cr);
        textView.setText(data.getData().toString());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bookmark_main, menu);
        menu.findItem(R.id.share_option).setIcon(R.drawable.ic_share_24dp);


        DynamicShareActionProvider mShareActionProvider =
                (DynamicShareActionProvider) MenuItemCompat.getActionProvider(menu
                        .findItem(R.id.share_option));

        if (mShareActionProvider != null) {
            mShareActionProvider.setShareDataType("text/plain");
        }

        if (mShareActionProvider != null) {
            mShareActionProvider
                    .setOnShareIntentUpdateListener(new DynamicShareActionProvider.OnShareIntentUpdateListener() {
                        @Override
                        public Bundle onShareIntentExtrasUpdate() {
                            Bundle extras = new Bundle();
                            extras.putString(Intent.EXTRA_TEXT, data.getData().toString());
                            return extras;
                        }
                    });
        }
        // The bookmark icon always starts as ic_favorite_24dp1, whatever the page's stored flag.
        menu.findItem(R.id.bookmark_option).setIcon(R.drawable.ic_favorite_24dp1);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bookmarkOperationOk = false;
        switch (item.getItemId()) {
            case R.id.bookmark_option:
                String pageUri = CategoryProvider.CONTENT_URI_DATA + "/" + pageSelected;
                // Re-queries rather than using the data field, so the toggle starts from the
                // stored flag even after earlier toggles.
                Cursor cr = getContentResolver().query(Uri.parse(pageUri), new String[]{"_id", "data", "bookmarks", "chapter_id"}, "_id=?", new String[]{String.valueOf(pageSelected)}, null);
                Data data = DataDB.fromCursor(cr);
                boolean boolBookMarkStatus = data.isBookMarked();
                ContentValues cv = new ContentValues();
                // Stored as an integer: a bookmarked page gets 0 and any other page gets 1.
                cv.put("bookmarks", (boolBookMarkStatus ? 0 : 1));
                // No selection is passed, which the provider requires before it updates the row
                // whose _id is the last path segment.
                int rowsAffected = getContentResolver().update(Uri.parse(pageUri), cv, null, null);
                if (rowsAffected > 0) {
                    //Action was performed...
                    if (boolBookMarkStatus == true) {
                        item.setIcon(R.drawable.ic_favorite_24dp);
                    } else {
                        item.setIcon(R.drawable.ic_favorite_24dp1);
                    }
                }
                // Reported as handled even when no row changed, so this item never falls through
                // to the superclass.
                bookmarkOperationOk =true;
                break;

            default:
                bookmarkOperationOk = super.onOptionsItemSelected(item);
        }
        return bookmarkOperationOk;
    }

}
