/*
 * Shows the text of every page whose bookmarks flag is not 0 as a list, reading straight from the
 * content provider through a cursor adapter. The list starts scrolled to the "pageNum" extra. A
 * tap sends that row's _id to ViewSingleBookMarkActivity as its own "pageNum" extra.
 */
package com.brivario.pandit.thyfg.thuse;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.brivario.pandit.thyfg.thuse.ContentProvider.CategoryProvider;

/*
 * Bookmarks :: lists the text of the bookmarked pages, opened at position "pageNum"; a tap opens
 * that page in ViewSingleBookMarkActivity
 */
public class BookMarkViewPager extends ModelClass {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);

        // The selection keeps rows with any nonzero flag. The cursor is handed to the adapter,
        // which reads it as the list scrolls.
        Cursor cr = getContentResolver().query(CategoryProvider.CONTENT_URI_DATA,
                new String[]{"_id", "data"},
                "bookmarks!=?",
                new String[]{"0"},
                null);

        // Each row's id is the page's _id
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.index_card_view, cr,
                new String[]{"data"}, new int[]{R.id.index_info_text}, 0);
        listView.setAdapter(adapter);
        // "pageNum" is used as a list position, and it falls back to 0 when absent.
        listView.setSelection(getIntent().getIntExtra("pageNum", 0));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BookMarkViewPager.this, ViewSingleBookMarkActivity.class);
                // The adapter's id is the page's _id column, narrowed to int.
                intent.putExtra("pageNum", (int) id);
                startActivity(intent);
            }
        });
    }
}
