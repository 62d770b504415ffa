/*
 * Builds the chapter index screen. On creation it queries the category provider for every chapter
 * row and copies each row into a Category. It then shows that list in a RecyclerView, wrapped in a
 * scale-in animation adapter. The options menu offers a share item, whose extras are a fixed text,
 * and a bookmark item that opens BookMarkViewPager at position 0. Two static fields keep the
 * application context and the latest instance for other classes. Only onCreate sets them, so both
 * getters return null until the first creation.
 */
package com.soltalix.bnan.sikhe.recpe;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.soltalix.bnan.sikhe.recpe.Adaptor.RecyclerView_IndexPage_Adaptor;
import com.soltalix.bnan.sikhe.recpe.ContentProvider.CategoryProvider;
import com.soltalix.bnan.sikhe.recpe.DataModel.Category;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.ScaleInTopAnimator;

public class IndexPage_Activity extends ModelClass {

    /**
     * Static, so getContext works without an instance reference.
     */
    private static Context mContext; // we have only one instance
    private TextView textView;

    // for book mark activity reference
    static IndexPage_Activity indexActivityRef;

    ArrayList<Category> items;

    final String LASTPAGE_PREFS_NAME = "LastReadPage";

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    private RecyclerView.Adapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ModelClass applies the chosen theme inside this call, so it must run before
        // setContentView inflates the layout.
        super.onCreate(savedInstanceState);

        indexActivityRef = this;


        setContentView(R.layout.index_layout);
        mContext = getApplicationContext();
        Toolbar toolbar = findViewById(R.id.index_toolbar);
        textView=findViewById(R.id.toolbar_title);
        textView.setText("Learn Recipes");

        setSupportActionBar(toolbar);


        // Clearing the action bar title leaves only the custom toolbar_title text visible.
        getSupportActionBar().setTitle(null);

        mRecyclerView = findViewById(R.id.my_recycler_view);
        mRecyclerView.setItemAnimator(new ScaleInTopAnimator());


        items=new ArrayList<>();

        Uri uri = CategoryProvider.CONTENT_URI_CATEGORY;

        // The loop below reads these same column names back with getColumnIndex, so the two lists
        // have to match.
        String[] projection = new String[] {
                "_id",
                "chapter_name",
                "chapter_id",
                "start_page_number",
                "end_page_number"

        };

        Cursor cursor=getContentResolver().query(uri,projection,null,null,null);

        // moveToFirst returns false on an empty result, so an empty or null cursor leaves items
        // empty and the list shows no rows.
        if (cursor!=null && cursor.moveToFirst())
            do {
                System.out.println("Cursor output :: "+cursor.getColumnIndex("_id")+" "+cursor.getColumnIndex("chapter_name")+" "+cursor.getColumnIndex("chapter_id")+" "+cursor.getColumnIndex("start_page_number")+" "+cursor.getColumnIndex("end_page_number"));
                // Each row becomes one Category, in the order the provider returns the rows.
                items.add(new Category(cursor.getInt(cursor.getColumnIndex("_id")),cursor.getString(cursor.getColumnIndex("chapter_name")), cursor.getInt(cursor.getColumnIndex("chapter_id")), cursor.getInt(cursor.getColumnIndex("start_page_number")), cursor.getInt(cursor.getColumnIndex("end_page_number"))));
            } while (cursor.moveToNext());
        // The cursor is closed once every row has been copied, and the adapter only ever sees the
        // copied list.
        if (cursor != null)
            cursor.close();

        for(Category obj: items)
        {
            System.out.println("Cursor output ::"+obj.getPageNumberEnd());
        }


        mAdapter = new RecyclerView_IndexPage_Adaptor(items);

        // The animation adapter wraps the real adapter, and each item scales in over 1500
        // milliseconds.
        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(mAdapter);
        animationAdapter.setDuration(1500);

        mRecyclerView.setAdapter(animationAdapter);


        mLayoutManager = new LinearLayoutManager(this);
        // Tells the RecyclerView that changes to the adapter's content do not change its own size,
        // so it can skip some layout passes.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

    }

    public static Context getContext() {
        return mContext;
    }

    public static IndexPage_Activity getInstance() {
        return indexActivityRef;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.bookmark_main, menu);
        final MenuItem share = menu.findItem(R.id.share_option);
        share.setIcon(R.drawable.ic_share_24dp);

        // getActionProvider returns null when the menu item has no provider, and both checks below
        // guard against that case.
        final DynamicShareActionProvider mShareActionProvider = (DynamicShareActionProvider)MenuItemCompat.getActionProvider(menu.findItem(R.id.share_option));

        // Set the default sharing data type
        if (mShareActionProvider != null) {
            mShareActionProvider.setShareDataType("text/plain");
        }

        // Share the store link on share item click
        if (mShareActionProvider != null) {

            // The provider calls this listener to fill the share intent's extras, and here it
            // always returns the same text.
            mShareActionProvider.setOnShareIntentUpdateListener(new DynamicShareActionProvider.OnShareIntentUpdateListener() {
                @Override
                public Bundle onShareIntentExtrasUpdate() {

                    Bundle extras = new Bundle();
                    extras.putString(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/detail?id=com.soltalix.bnan.sikhe.recpe");

                    return extras;
                }
            });



        }


        final MenuItem bookMark = menu.findItem(R.id.bookmark_option);
            // This screen always shows the bookmark icon drawable that MainActivity uses for a
            // bookmarked page.
            bookMark.setIcon(R.drawable.ic_favorite_24dp1);

        return (true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.bookmark_option:
                Intent intent = new Intent(this, BookMarkViewPager.class);
                // Position 0 opens the bookmark pager at its first page.
                intent.putExtra("pageNum", 0);

                 startActivity(intent);
                return (true);
        }

        // Any item not handled above falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }


}
