/*
 * Shows the app's chapter list. On creation it reads every chapter row from CategoryProvider's
 * category URI, turns each row into a Category, and gives the list to
 * RecyclerView_IndexPage_Adaptor inside a scale-in animation adapter. It extends ModelClass, so
 * the saved theme is applied before the layout is set. The created instance and the application
 * context are kept in static fields so other activities can reach them; ThemeActivity finishes
 * this instance through getInstance. The toolbar menu can share a fixed text link or open
 * BookMarkViewPager.
 */
package com.brivario.pandit.thyfg.thuse;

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

import com.brivario.pandit.thyfg.thuse.Adaptor.RecyclerView_IndexPage_Adaptor;
import com.brivario.pandit.thyfg.thuse.ContentProvider.CategoryProvider;
import com.brivario.pandit.thyfg.thuse.DataModel.Category;

import java.util.ArrayList;
import java.util.Iterator;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.ScaleInTopAnimator;

/*
 * DOCUMENTATION ::
 * > Recycler view IndexPage class
 */


public class IndexPage_Activity extends ModelClass {
    final String LASTPAGE_PREFS_NAME = "LastReadPage";
    /**
     * Static and set to the application context rather than the activity, so the field does not
     * hold this screen; it stays null until the first onCreate runs.
     */
    private static Context mContext;
    private TextView textView;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    // Reference to the running index page, so other activities can finish it
    static IndexPage_Activity indexActivityRef;
    ArrayList<Category> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every onCreate, so getInstance returns the most recently created index page, or
        // null before any has been created.
        indexActivityRef = this;
        setContentView(R.layout.index_layout);
        mContext = getApplicationContext();
        Toolbar toolbar = findViewById(R.id.index_toolbar);
        textView = findViewById(R.id.toolbar_title);
        textView.setText("Gyani pandit");
        setSupportActionBar(toolbar);
        // The visible title comes from the custom toolbar_title view set above, so the action
        // bar's own title is cleared to keep it from showing as well.
        getSupportActionBar().setTitle(null);

        /*
         * Recycler view init
         */
        mRecyclerView = findViewById(R.id.my_recycler_view);
        mRecyclerView.setItemAnimator(new ScaleInTopAnimator());

        /*
         * get Category Name for creating Recycler view for index page
         * */
        items = new ArrayList<Category>();

        Uri category = CategoryProvider.CONTENT_URI_CATEGORY;
        String[] projection = {"_id", "chapter_name", "chapter_id",
                "start_page_number", "end_page_number"};

        // No selection, selection args or sort order are passed, so every chapter is read, in
        // whatever order the provider returns rows.
        Cursor cr = getContentResolver().query(category,
                projection,
                null,
                null,
                null);


        // moveToFirst returns false on an empty result, so a table with no rows leaves items empty
        // and the list shows nothing; a null cursor is skipped the same way.
        if (cr != null && cr.moveToFirst()) {
            do {
                System.out.println("Cursor output :: " + cr.getColumnIndex("_id") + " "
                        + cr.getColumnIndex("chapter_name") + " " + cr.getColumnIndex("chapter_id") + " " +
                        cr.getColumnIndex("start_page_number") + " " + cr.getColumnIndex("end_page_number"));

                // Columns are looked up by name on each row, so the projection order above does
                // not matter. Rows map one to one onto Categories in cursor order, so three rows
                // become list positions 0, 1 and 2.
                items.add(new Category(cr.getInt(cr.getColumnIndex("_id")),
                        cr.getString(cr.getColumnIndex("chapter_name")),
                        cr.getInt(cr.getColumnIndex("chapter_id")),
                        cr.getInt(cr.getColumnIndex("start_page_number")),
                        cr.getInt(cr.getColumnIndex("end_page_number"))));
            } while (cr.moveToNext());
        }
        // Closed once its rows are copied into items, because the adapter reads only the list, not
        // the cursor.
        if (cr != null) {
            cr.close();
        }

        /*
         * Debug stats on Database Table
          */
        for (Iterator<Category> iterator = items.iterator(); iterator.hasNext(); ) {
            Category value = iterator.next();
            System.out.println("Cursor output ::" + value.getPageNumberEnd());
        }


        mAdapter = new RecyclerView_IndexPage_Adaptor(items);
        // The wrapper hands item work to the index adaptor and adds the entry animation; a
        // duration of 1500 ms makes each item scale in over one and a half seconds.
        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(mAdapter);
        animationAdapter.setDuration(1500);
        mRecyclerView.setAdapter(animationAdapter);
        mLayoutManager = new LinearLayoutManager(this);
        // Tells RecyclerView that changes to the adapter's content do not change the view's own
        // size, so it can skip relayout of the whole view.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);


    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Returns the page set by the latest onCreate; nothing in this class resets the field when
     * that page finishes.
     */
    public static IndexPage_Activity getInstance() {
        return indexActivityRef;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.bookmark_main, menu);
        menu.findItem(R.id.share_option).setIcon(R.drawable.ic_share_24dp);
        MenuItem item = menu.findItem(R.id.share_option);
        // The provider is read from the share item's action view. If the menu resource attaches
        // none, the result is null and both share set-up steps are skipped.
        DynamicShareActionProvider mShareActionProvider = (DynamicShareActionProvider) MenuItemCompat.getActionProvider(item);
        if (mShareActionProvider != null) {
            mShareActionProvider.setShareDataType("text/plain");
        }
        // Listening the onShareIntentUpdate event

        if (mShareActionProvider != null) {
            // The extras are built when the share intent is updated, not here. The shared text is
            // a fixed store link for this app's package and does not depend on any chapter.
            mShareActionProvider.setOnShareIntentUpdateListener(new DynamicShareActionProvider.OnShareIntentUpdateListener() {
                @Override
                public Bundle onShareIntentExtrasUpdate() {
                    Bundle extras = new Bundle();
                    String url = "http://play.google.com/store/apps/detail?id=com.brivario.pandit.thyfg.thuse";
                    extras.putString(Intent.EXTRA_TEXT, url);
                    return extras;
                }
            });
        }

        menu.findItem(R.id.bookmark_option).setIcon(R.drawable.ic_favorite_24dp1);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            /*
                BookMark Activity call
             */
            case R.id.bookmark_option:
                Intent intent = new Intent(this, BookMarkViewPager.class);
                // Passes 0 under pageNum, whereas MainActivity passes its current pager position
                // under the same key.
                intent.putExtra("pageNum", 0);
                startActivity(intent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
