/*
 * Shows one page's text, chosen by the "pageNum" extra, and lets the user share it or toggle its
 * bookmark. onCreate reads the page from the content provider's pages table into a Data. The share
 * menu item builds its text from that Data whenever the share intent is refreshed. The bookmark
 * item re-reads the page, writes the opposite bookmark value through the provider's single-page
 * URI and swaps the icon when a row changed.
 */
package com.soltalix.bnan.sikhe.recpe;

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

import com.soltalix.bnan.sikhe.recpe.ContentProvider.CategoryProvider;
import com.soltalix.bnan.sikhe.recpe.DataModel.Data;
import com.soltalix.bnan.sikhe.recpe.Database.DataDB;

public class ViewSingleBookMarkActivity extends ModelClass {
    TextView textView;
    private Data data;
    private int pageSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);
        Toolbar toolbar = findViewById(R.id.single_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        textView = findViewById(R.id.main_text);

        Bundle selectedItem = getIntent().getExtras();
        pageSelected = selectedItem.getInt("pageNum");

        String URL = "content://com.soltalix.bnan.sikhe.recpe.ContentProvider/pages";
        Uri content = Uri.parse(URL);
        // The base pages URI carries no id, so the "_id=?" selection is what limits the cursor to
        // the chosen page.
        Cursor cr = getContentResolver()
                .query(content, new String[]{"_id", "data", "bookmarks", "chapter_id"}, "_id=?",
                        new String[]{String.valueOf(pageSelected)}, null);
        data = DataDB.fromCursor(cr);
        textView.setText(data.getData().toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        //Inflate menu
        getMenuInflater().inflate(R.menu.bookmark_main, menu);

        menu.findItem(R.id.share_option)
                .setIcon(R.drawable.ic_share_24dp);

        //Configure Actionprovider
        DynamicShareActionProvider mShareActionProvider =
                (DynamicShareActionProvider) MenuItemCompat.getActionProvider(
                        menu.findItem(R.id.share_option)
                );

        // The action provider may be missing, so both setup steps are guarded by a null check.
        if (mShareActionProvider != null) {
            mShareActionProvider.setShareDataType("text/plain");
        }

        if (mShareActionProvider != null) {
            mShareActionProvider.setOnShareIntentUpdateListener(
                    new DynamicShareActionProvider.OnShareIntentUpdateListener() {
                        @Override
                        public Bundle onShareIntentExtrasUpdate() {
                            // Fill extras
                            Bundle extras = new Bundle();
                            extras.putString(
                                    Intent.EXTRA_TEXT,
                                    data.getData().toString());
                            return extras;
                        }
                    }
            );
        }

        // The bookmark icon starts as ic_favorite_24dp1 whatever the stored state is.
        menu.findItem(R.id.bookmark_option)
                .setIcon(R.drawable.ic_favorite_24dp1);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.bookmark_option:
                handled = true;

                // Appends the page id to the pages URI, e.g. pages/7 for page 7, the DATAID form
                // that the provider's update accepts.
                String strUri = CategoryProvider.CONTENT_URI_DATA + "/" + pageSelected;
                Cursor cr = getContentResolver()
                        .query(Uri.parse(strUri), new String[]{"_id", "data", "bookmarks", "chapter_id"}, "_id=?",
                                new String[]{String.valueOf(pageSelected)}, null);
                Data data = DataDB.fromCursor(cr);
                boolean boolBookMarkStatus = data.isBookMarked();
                 ContentValues cv = new ContentValues();
                // Writes the inverse: a bookmarked page gets 0, an unbookmarked one gets 1.
                cv.put("bookmarks", boolBookMarkStatus?0:1);

                // Selection is null because the provider's update only writes when the selection
                // is empty and builds the _id filter from the URI itself.
                int rowsAffected = getContentResolver().update(Uri.parse(strUri), cv, null,null);
                if (rowsAffected > 0) {
                    // The icon follows the new state: a page that was bookmarked shows
                    // ic_favorite_24dp, and one that was not shows ic_favorite_24dp1.
                    if (boolBookMarkStatus) {
                        item.setIcon(R.drawable.ic_favorite_24dp);
                    }else {
                        item.setIcon(R.drawable.ic_favorite_24dp1);
                    }
                }
                break;
            default:
                handled=super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
