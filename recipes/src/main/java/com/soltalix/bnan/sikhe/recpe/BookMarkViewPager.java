/*
 * Lists the text of each bookmarked page, read through CategoryProvider, and opens one page when
 * its row is tapped.
 */
package com.soltalix.bnan.sikhe.recpe;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.soltalix.bnan.sikhe.recpe.ContentProvider.CategoryProvider;
import com.soltalix.bnan.sikhe.recpe.Database.DataDB;

/**
 * Lists the text of every bookmarked page, opened at position "pageNum". A tap opens that page in
 * ViewSingleBookMarkActivity.
 */
public class BookMarkViewPager extends ModelClass {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);

        // Only rows whose flag is not "0" are listed, each with its id and text.
        Cursor cursor = getContentResolver().query(CategoryProvider.CONTENT_URI_DATA,
                new String[]{DataDB.KEY_ROWID, DataDB.KEY_DATA}, DataDB.KEY_ISBOOKMARK + "!=?",
                new String[]{"0"}, null);
        // The cursor's _id becomes each row's id.
        listView.setAdapter(new SimpleCursorAdapter(this, R.layout.index_card_view, cursor,
                new String[]{DataDB.KEY_DATA}, new int[]{R.id.index_info_text}, 0));
        // The extra is used as a list position, 0 when absent, not as a page id.
        listView.setSelection(getIntent().getIntExtra("pageNum", 0));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BookMarkViewPager.this, ViewSingleBookMarkActivity.class);
                // The row id is the page's _id, so the next screen reads the tapped page
                // regardless of its list position.
                intent.putExtra("pageNum", (int) id);
                startActivity(intent);
            }
        });
    }
}
