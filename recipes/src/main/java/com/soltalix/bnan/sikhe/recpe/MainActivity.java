/*
 * Shows the pages of one chapter in a swipeable pager. onCreate reads the chapter id and the page
 * count from the intent extras. It then queries the pages provider for that chapter's rows and
 * stores them in pagesByPosition, keyed by their order in the cursor. The adapter builds each
 * fragment from that map, while its count comes from the intent. Every page change invalidates the
 * menu, so onCreateOptionsMenu re-reads the current row to show "n/total" and the bookmark state,
 * and the bookmark item flips the stored flag through a provider update. On the first launch a
 * coach-mark dialog is shown once, tracked in shared preferences.
 */
package com.soltalix.bnan.sikhe.recpe;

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

import com.soltalix.bnan.sikhe.recpe.ContentProvider.CategoryProvider;
import com.soltalix.bnan.sikhe.recpe.DataModel.Data;
import com.soltalix.bnan.sikhe.recpe.Database.DataDB;

import java.util.HashMap;

/**
 * Pages through one chapter. Each pager position maps to a Data row in pagesByPosition.
 */
public class MainActivity extends ModelClass implements DynamicShareActionProvider.OnShareIntentUpdateListener{

    SharedPreferences lastPage;



    final String PREFS_NAME = "MyPrefsFile";
    final String LASTPAGE_PREFS_NAME = "LastReadPage";






    /**
     * Static and set from the "totalPage" extra, so the most recent onCreate's value wins. Both
     * getCount and the page-number title read it.
     */
    private static int NUM_PAGES;
    private static Context mContext; // we have only one instance

    private ViewPager mPager;


    private PagerAdapter mPagerAdapter;

    private boolean firstCall=false;

    private int pageBegin;
    /**
     * Keys are pager positions from 0 upward, given in cursor order. The adapter, the menu,
     * sharing and toggling all look up the current page here.
     */
    HashMap<Integer, Data> pagesByPosition=new HashMap<>();

    MenuItem bookMark;

    private int chapterID;

    Data items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);



        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        lastPage =getSharedPreferences(LASTPAGE_PREFS_NAME,MODE_PRIVATE);

        // The default of true makes a launch with no stored key count as the first one. Storing
        // false afterwards stops later launches from showing the coach mark, and commit writes the
        // change synchronously.
        if (settings.getBoolean("my_first_time", true)) {
            //the app is being launched for first time
            System.out.println("Comments First time");

            onCoachMark();

            // record the fact that the app has been started at least once
            settings.edit().putBoolean("my_first_time", false).commit();
        } else {
            System.out.println("Rumming app!!!");

        }


        setContentView(R.layout.activity_screen_slide);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);



        mContext = getApplicationContext();

        // The extras are expected to carry "totalPage" and "chapterId". Bundle.getInt gives 0 for
        // a missing key.
        Bundle selectedItem = getIntent().getExtras();

            NUM_PAGES=selectedItem.getInt("totalPage");
            chapterID=selectedItem.getInt("chapterId");
        System.out.println("#Hello :: "+chapterID+" "+NUM_PAGES);
        mPager = findViewById(R.id.pager);
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);

        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Invalidating the menu makes onCreateOptionsMenu run again, which refreshes the
                // page number and the bookmark icon for the new position.
                MainActivity.this.invalidateOptionsMenu();
            }
        });


        String URL = "content://com.soltalix.bnan.sikhe.recpe.ContentProvider/pages";

        Uri content = Uri.parse(URL);

        String[] projection = new String[]{DataDB.KEY_ROWID, DataDB.KEY_DATA, DataDB.KEY_ISBOOKMARK, DataDB.KEY_CHAPTER_ID};

        // The chapter id is bound to the placeholder, so only this chapter's pages are returned.
        // The sort order is null, so the provider's default order decides the positions.
        Cursor cursor = getContentResolver().query(content, projection, "chapter_id=?", new String[]{String.valueOf(chapterID)}, null);

        if (cursor != null && cursor.moveToFirst())
            do {
                System.out.println(DataDB.KEY_ROWID);
                // A nonzero bookmarks value counts as bookmarked, the same rule DataDB.fromCursor
                // uses.
                items = new Data(cursor.getInt(cursor.getColumnIndex(DataDB.KEY_ROWID)), cursor.getInt(cursor.getColumnIndex(DataDB.KEY_CHAPTER_ID)), cursor.getString(cursor.getColumnIndex(DataDB.KEY_DATA)), cursor.getInt(cursor.getColumnIndex(DataDB.KEY_ISBOOKMARK)) == 0 ? false : true);
                // nextPosition starts at 0, so the first row becomes position 0.
                pagesByPosition.put(nextPosition, items);
                System.out.println("#Hello Item Added at positon" + nextPosition);
                // With three rows, for example, the pages land at positions 0, 1 and 2.
                nextPosition++;
            } while (cursor.moveToNext());
        if (cursor != null)
            cursor.close();

    }



    @Override
    protected void onStart() {
        super.onStart();
    }


    protected void onPause()
    {
        super.onPause();
    }


    /**
     * Shows a transparent, title-less dialog with the coach-mark layout. A tap on its master view
     * or outside it dismisses the dialog.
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
        public void onClick(View view) {
            dialog.dismiss();
        }
    });
        dialog.show();
}


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.menu_main, menu);

        //set the current page number in title bar
        final MenuItem pageNumber = menu.findItem(R.id.page_num);
        // Position plus one over the total, so position 0 of 12 pages shows "1/12".
        pageNumber.setTitle((mPager.getCurrentItem()+1)+"/"+NUM_PAGES);

        // The row is fetched again by id rather than taken from the map, because ToggleBookmark
        // updates only the provider and the map's copy keeps its old bookmark flag.
        Data mData=pagesByPosition.get(mPager.getCurrentItem());

        String uriString = CategoryProvider.CONTENT_URI_DATA+"/"+mData.getID();

        String[] projection = new String[] {
                DataDB.KEY_ROWID,
                DataDB.KEY_DATA,
                DataDB.KEY_ISBOOKMARK,
                DataDB.KEY_CHAPTER_ID,



        };

        Cursor cr=getContentResolver().query(Uri.parse(uriString),projection,"_id=?",new String[]{String.valueOf(mData.getID())},null);
        // fromCursor rewinds the cursor and reads its first row, which is the row matched by id.
        Data data= DataDB.fromCursor(cr);
        System.out.println("Current Page : "+data.isBookMarked());

            bookMark = menu.findItem(R.id.menu_item_bookmark);
            // The ...24dp1 drawable marks a bookmarked page and ...24dp marks one that is not.
            if (data.isBookMarked()) {
                bookMark.setIcon(R.drawable.ic_favorite_24dp1);
            } else {
                bookMark.setIcon(R.drawable.ic_favorite_24dp);
            }


        final MenuItem shareAction = menu.findItem(R.id.menu_item_share);
        shareAction.setIcon(R.drawable.ic_share_24dp);



        final DynamicShareActionProvider mShareAction = (DynamicShareActionProvider)MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_item_share));

        if (mShareAction!= null) {
            mShareAction.setShareDataType("text/plain");
            // This activity supplies the share extras itself, through onShareIntentExtrasUpdate.
            mShareAction.setOnShareIntentUpdateListener(this);
        }

        return (true);
    }

    /**
     * Allows dynamic update of the share intent.
     * Supplies the text of the current page as the share intent's extras.
     * @return Bundle - Holds the intent's extras.
     */
    public Bundle onShareIntentExtrasUpdate() {

        Bundle extras = new Bundle();
        // Looks up the current page's id, then reads its text from the provider so that the shared
        // text comes from the stored row.
        Data mData=pagesByPosition.get(mPager.getCurrentItem());
        String uriString = CategoryProvider.CONTENT_URI_DATA+"/"+mData.getID();
        Cursor cr=getContentResolver().query(Uri.parse(uriString),new String[] {DataDB.KEY_ROWID,DataDB.KEY_DATA, DataDB.KEY_ISBOOKMARK,
                DataDB.KEY_CHAPTER_ID,},"_id=?",new String[]{String.valueOf(mData.getID())},null);
        extras.putString(Intent.EXTRA_TEXT, DataDB.fromCursor(cr).getData().toString());
        return extras;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {


            case R.id.menu_item_bookmark:


                System.out.println("toggle has to call");

                Data mData=pagesByPosition.get(mPager.getCurrentItem());

                String uriString = CategoryProvider.CONTENT_URI_DATA+"/"+mData.getID();

                String[] projection = new String[] {
                        DataDB.KEY_ROWID,
                        DataDB.KEY_DATA,
                        DataDB.KEY_ISBOOKMARK,
                        DataDB.KEY_CHAPTER_ID,



                };

                Cursor cr=getContentResolver().query(Uri.parse(uriString),projection,"_id=?",new String[]{String.valueOf(mData.getID())},null);
                Data data= DataDB.fromCursor(cr);

                // The current flag is read from the provider, not from the map, because the map is
                // not updated after a toggle.
                boolean boolBookMarkStatus = data.isBookMarked();

                // Writes the inverse of the flag: a bookmarked page gets 0 and an unbookmarked
                // page gets 1.
                int intRecordUpdated=ToggleBookmark(boolBookMarkStatus);

                // The icon changes only when the update reports at least one changed row, and it
                // then shows the opposite of the old state. Zero rows leave the icon as it was.
                if (intRecordUpdated>0) {
                    if (boolBookMarkStatus)
                        item.setIcon(R.drawable.ic_favorite_24dp);
                    else
                        item.setIcon(R.drawable.ic_favorite_24dp1);
                }
                return (true);

            case R.id.home_page:

                homecheck=true;
                Intent intent_local = new Intent(this, IndexPage_Activity.class);
                // Finishing before starting the index keeps this pager off the back stack, and
                // both calls take effect after this method returns.
                finish();
                startActivity(intent_local);
                return (true);

            case R.id.book_mark_menu:

                Intent intent = new Intent(this, BookMarkViewPager.class);
                // The current position is handed to the bookmark pager.
                intent.putExtra("pageNum", mPager.getCurrentItem());
                mPagerAdapter.notifyDataSetChanged();
                startActivity(intent);
                return (true);

            case R.id.preference:

                Intent preferenceIntent = new Intent(this, ThemeActivity.class);
                // Passes on the same two extras that this activity reads in onCreate.
                preferenceIntent.putExtra("chapterId", chapterID);
                preferenceIntent.putExtra("totalPage", NUM_PAGES);
                mPagerAdapter.notifyDataSetChanged();
                startActivity(preferenceIntent);
                return (true);


        }

        return super.onOptionsItemSelected(item);
    }

    public static Context getContext() {
        return mContext;
    }




    /**
     * FragmentStatePagerAdapter may destroy fragments that are off screen and call getItem again
     * later, so each page is rebuilt from pagesByPosition whenever it is needed.
     */
    public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {



        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            System.out.println("Selected page :"+pageBegin+"and firstcall valeue is : " + firstCall+"Position in Adapter is :"+position);

            return ScreenSlidePageFragment.create(pagesByPosition.get(position));
        }

        @Override
        public int getCount() {
            // The count comes from the intent's "totalPage" extra, not from the number of rows
            // loaded.
            return NUM_PAGES;
        }
    }


    /**
     * Sets the bookmarks column on the current page's id URI to the inverse of the given status.
     * The selection is null, so the URI alone identifies the row, and the result is the number of
     * rows the provider reports as changed.
     */
    private int ToggleBookmark(boolean boolBookMarkStatus) {
        ContentValues cv = new ContentValues();
        Data mData=pagesByPosition.get(mPager.getCurrentItem());
        cv.put(DataDB.KEY_ISBOOKMARK,boolBookMarkStatus?0:1);
        String uriString = CategoryProvider.CONTENT_URI_DATA+"/"+mData.getID();
        int rowsAffected=getContentResolver().update(Uri.parse(uriString),cv,null,null);
        System.out.println("toggles returns rowAffected :"+rowsAffected+"uri is :"+uriString);

        return rowsAffected;
    }
    @Override
    public void onBackPressed() {
        // After the default back handling, the index is started with NEW_TASK and CLEAR_TASK,
        // which clears the current task so the index becomes the only activity in a fresh one.
        super.onBackPressed();
        Intent intent = new Intent();
        homecheck=true;
        intent.setClass(this, IndexPage_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    Boolean homecheck=false;



    /**
     * The next map key to assign while loading rows in onCreate.
     */
    int nextPosition=0;

}
