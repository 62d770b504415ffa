/*
 * Pages through the text of one chapter. The starting intent supplies totalPage and chapterId, the
 * pages provider is queried for that chapter's rows, and each row is stored in pagesByPosition
 * under a running position counter. ScreenSlidePagerAdapter builds one ScreenSlidePageFragment per
 * pager position from that map and reports NUM_PAGES as its count. The menu shows current/total,
 * shows the current page's bookmark state read fresh from the provider, and offers a share action
 * whose text is the current page's data. Toggling the bookmark writes the flipped flag back
 * through the provider. A coach-mark dialog is shown once, on first launch.
 */
package com.brivario.pandit.thyfg.thuse;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.brivario.pandit.thyfg.thuse.ContentProvider.CategoryProvider;
import com.brivario.pandit.thyfg.thuse.DataModel.Data;
import com.brivario.pandit.thyfg.thuse.Database.DataDB;

import java.util.HashMap;

/*
 * Share option :: shares the text of the current page
 */

public class MainActivity extends ModelClass implements DynamicShareActionProvider.OnShareIntentUpdateListener {
    /**
     * Static, so the page count from the latest intent is shared by every instance; getCount and
     * the page label both read it.
     */
    private static int NUM_PAGES = 0;
    private static Context mContext;
    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    private int pageBegin;
    private boolean firstCall = false;
    Data items;
    MenuItem bookMark;

    private int chapterID;

    /**
     * Maps a zero-based pager position to its page row. Keys come from the nextPosition field, in
     * cursor order.
     */
    HashMap<Integer, Data> pagesByPosition = new HashMap();


    // CoatchMark
    final String PREFS_NAME = "MyPrefsFile";
    final String LASTPAGE_PREFS_NAME = "LastReadPage";
    SharedPreferences lastPage;


    // Home check
    Boolean homecheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two preference files are used: MyPrefsFile holds the first-run flag, and LastReadPage is
        // opened into lastPage.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        lastPage = getSharedPreferences(LASTPAGE_PREFS_NAME, MODE_PRIVATE);
        // Reads as true when the key is absent, so the coach mark shows on a fresh install. commit
        // then writes false synchronously, so later launches take the else branch.
        if (settings.getBoolean("my_first_time", true)) {
            //the app is being launched for first time, do something
            System.out.println("Comments First time");

            // first time task
            onCoachMark();
            // record the fact that the app has been started at least once
            settings.edit().putBoolean("my_first_time", false).commit();
        } else
            System.out.println("Rumming app!!!");

        setContentView(R.layout.activity_screen_slide);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /*
            For Retriving the ApplicationContext for can be used for getting Resources in other class
         */
        mContext = getApplicationContext();

        // For Getting the Bundles data passed to With total number of pages
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with a bundle; a missing key inside the bundle reads as 0.
        NUM_PAGES = bundle.getInt("totalPage");
        chapterID = bundle.getInt("chapterId");
        System.out.println("#Hello :: " + chapterID + " " + NUM_PAGES);

        // Instantiate a ViewPager and a PagerAdapter.
        mPager = findViewById(R.id.pager);
        // getItem reads pagesByPosition only when pages are built, so the map filled
        // later in onCreate is in place by then.
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);

        // Refresh menu item
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidateOptionsMenu();
            }
        });


        String URL = "content://com.brivario.pandit.thyfg.thuse.ContentProvider/pages";
        Uri content = Uri.parse(URL);
        // Only rows of the chosen chapter are read, bound through the selection argument. No sort
        // order is given, so page order is the provider's row order.
        Cursor cr = getContentResolver().query(content,
                new String[]{"_id", "data", "bookmarks", "chapter_id"},
                "chapter_id=?",
                new String[]{String.valueOf(chapterID)},
                null);

        if (cr != null && cr.moveToFirst()) {
            do {
                System.out.println("_id");
                // The bookmarks column is stored as an integer, and any non-zero value counts as
                // bookmarked.
                items = new Data(
                        cr.getInt(cr.getColumnIndex("_id")),
                        cr.getInt(cr.getColumnIndex("chapter_id")),
                        cr.getString(cr.getColumnIndex("data")),
                        (cr.getInt(cr.getColumnIndex("bookmarks")) != 0));

                // nextPosition starts at 0 for each instance, so keys run 0..rows-1. They line up
                // with pager positions only while NUM_PAGES equals the row count.
                pagesByPosition.put(nextPosition, items);
                System.out.println("#Hello Item Added at positon" + nextPosition);
                nextPosition++;
            } while (cr.moveToNext());
        }
        if (cr != null) {
            cr.close();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Builds a dialog with no title and a transparent background that shows the coach_mark layout.
     * A tap on its master view or outside the dialog dismisses it.
     */
    public void onCoachMark() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.coach_mark);
        dialog.setCanceledOnTouchOutside(true);
        View masterView = dialog.findViewById(R.id.coach_mark_master_view);
        masterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem item = menu.findItem(R.id.page_num);
        // Pager positions start at zero, so the label adds one: position 4 of 12 pages shows 5/12.
        item.setTitle((mPager.getCurrentItem() + 1) + "/" + NUM_PAGES);

        // The bookmark state is read fresh from the provider by row id rather than from the cached
        // Data. ToggleBookmark changes only the stored row, and the cached object keeps the flag
        // it had when loaded.
        Data mData = pagesByPosition.get(mPager.getCurrentItem());

        String uri = CategoryProvider.CONTENT_URI_DATA + "/" + mData.getID();
        Cursor cr = getContentResolver().query(Uri.parse(uri),
                new String[]{"_id", "data", "bookmarks", "chapter_id"},
                "_id=?",
                new String[]{String.valueOf(mData.getID())},
                null);

        Data data = DataDB.fromCursor(cr);
        System.out.println("Current Page : " + data.isBookMarked());


        bookMark = menu.findItem(R.id.menu_item_bookmark);
        // ic_favorite_24dp1 marks a bookmarked page and ic_favorite_24dp an unbookmarked one, the
        // same pairing onOptionsItemSelected uses after a toggle.
        if (data.isBookMarked())
            bookMark.setIcon(R.drawable.ic_favorite_24dp1);

        else
            bookMark.setIcon(R.drawable.ic_favorite_24dp);
        // Sharing Action Proper
        menu.findItem(R.id.menu_item_share).setIcon(R.drawable.ic_share_24dp);
        MenuItem menushare = menu.findItem(R.id.menu_item_share);
        DynamicShareActionProvider mShareAction = (DynamicShareActionProvider) MenuItemCompat.getActionProvider(menushare);
        if (mShareAction != null) {
            mShareAction.setShareDataType("text/plain");
            // This activity is the listener, so the shared text follows whichever page is current
            // when the share intent is updated.
            mShareAction.setOnShareIntentUpdateListener(this);
        }

        return true;
    }

    @Override
    public Bundle onShareIntentExtrasUpdate() {
        Bundle extras = new Bundle();
        // Takes the row id at the current position and queries that row again, so the shared text
        // is the page's stored data at the moment of sharing.
        long pageId = pagesByPosition.get(mPager.getCurrentItem()).getID();
        String uri = CategoryProvider.CONTENT_URI_DATA + "/" + pageId;
        Cursor cursor_data = getContentResolver().query(Uri.parse(uri),
                new String[]{"_id", "data", "bookmarks", "chapter_id"},
                "_id=?",
                new String[]{String.valueOf(pageId)},
                null);
        extras.putString(Intent.EXTRA_TEXT, DataDB.fromCursor(cursor_data).getData().toString());
        return extras;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Book Mark Menu Item
            case R.id.menu_item_bookmark:
                System.out.println("toggle has to call");

                // getting object of current Item
                Data mData = pagesByPosition.get(mPager.getCurrentItem());

                // The stored flag is read first because the toggle direction depends on the state
                // in the provider, not on the icon.
                String uri = CategoryProvider.CONTENT_URI_DATA + "/" + mData.getID();
                Cursor cr = getContentResolver().query(Uri.parse(uri),
                        new String[]{"_id", "data", "bookmarks", "chapter_id"},
                        "_id=?",
                        new String[]{String.valueOf(mData.getID())},
                        null);

                Data data = DataDB.fromCursor(cr);
                boolean boolBookMarkStatus = data.isBookMarked();

                // The icon changes only when the update reports at least one row; otherwise it is
                // left as it was. For example, a stored 1 is written as 0, and with one row
                // affected the icon becomes ic_favorite_24dp.
                int modifiedRows = ToggleBookmark(boolBookMarkStatus);
                if (modifiedRows > 0) {
                    if (boolBookMarkStatus)
                        item.setIcon(R.drawable.ic_favorite_24dp);
                    else
                        item.setIcon(R.drawable.ic_favorite_24dp1);
                }
                return true;

            // Back To Index Page

            case R.id.home_page:
                homecheck = true;
                // Returns to the chapter list by finishing this page view and starting a new
                // IndexPage_Activity.
                Intent intent = new Intent(this, IndexPage_Activity.class);
                finish();
                startActivity(intent);
                return true;

            //Bookmark Pages activity
            case R.id.book_mark_menu:
                Intent intent1 = new Intent(this, BookMarkViewPager.class);
                // Passes the current position, counted from zero, under pageNum; the index page
                // passes 0 under the same key.
                intent1.putExtra("pageNum", mPager.getCurrentItem());
                mPagerAdapter.notifyDataSetChanged();
                startActivity(intent1);
                return true;

            // Preference Fragment
            case R.id.preference:
                Intent preferenceIntent = new Intent(this, ThemeActivity.class);
                // ThemeActivity puts chapterId and totalPage back on the intent when it relaunches
                // this activity after a preference change, so the same chapter reopens.
                preferenceIntent.putExtra("chapterId", chapterID);
                preferenceIntent.putExtra("totalPage", NUM_PAGES);

                mPagerAdapter.notifyDataSetChanged();
                startActivity(preferenceIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


    }




    /*
        Property Methods in For Current classs
     */

    public static Context getContext() {
        return mContext;
    }

    /**
     * Writes the opposite of the given status to the current page's row: 1 when it was false, 0
     * when it was true. The row is addressed only by the id appended to the URI, with no
     * selection. Returns the provider's count of affected rows.
     */
    private int ToggleBookmark(boolean boolBookMarkStatus) {
        ContentValues cv = new ContentValues();
        Data mData = pagesByPosition.get(mPager.getCurrentItem());

        cv.put("bookmarks", (boolBookMarkStatus) ? 0 : 1);
        String uri = CategoryProvider.CONTENT_URI_DATA + "/" + mData.getID();
        int result = getContentResolver().update(Uri.parse(uri), cv, null, null);
        System.out.println("toggles returns rowAffected :" + result + "uri is :" + uri);
        return result;
    }

    // Back navigation returns to the index page
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first. Then a new index page is started with
        // NEW_TASK and MULTIPLE_TASK, so it launches into a new task.
        super.onBackPressed();
        Intent launchNewIntent = new Intent();
        homecheck = true;
        launchNewIntent.setClass(this, IndexPage_Activity.class);
        launchNewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(launchNewIntent);
    }

    /**
     * Incremented once per cursor row in onCreate, so after loading it equals the number of rows
     * read.
     */
    int nextPosition = 0;

    /**
     * FragmentStatePagerAdapter creates pages on demand and keeps saved state for pages that leave
     * the window, so getItem may run again for a position the user returns to.
     */
    public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            System.out.println("Selected page :" + pageBegin + "and firstcall valeue is : " + firstCall + "Position in Adapter is :" + position);

            // A position with no stored row passes null to create.
            return ScreenSlidePageFragment.create(pagesByPosition.get(position));
        }

        @Override
        public int getCount() {
            // The count comes from the intent extra, not from the size of the map.
            return NUM_PAGES;
        }


    }
}
