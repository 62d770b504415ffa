/*
 * Drives the app's screens in Robolectric, starting from the launcher intent. It taps toolbar
 * items and list rows, swipes the pager, and checks screen content against rows read back through
 * the content provider. Each screen a tap opens is not started by the tap itself. It is queued on
 * the shadow application, and next() or sharedText() take those intents off the queue in order.
 * Only then does start() build the activity from that intent. Every test therefore has to consume
 * the started intents in the order they were made. Bookmark flags and the theme preference are
 * stored, so a test's clicks change what later steps in the same test see.
 */
package com.brivario.pandit.thyfg.thuse;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivario.pandit.thyfg.thuse.ContentProvider.CategoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's screens, driven from the launcher as a user would. */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {

    /**
     * The application shared by the helpers: they use it for the started-activity queue, the
     * content resolver and the default preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void chapterListShowsEachChapter() {
        IndexPage_Activity index = launch();
        assertEquals("Gyani pandit", text(index, R.id.toolbar_title));
        RecyclerView list = index.findViewById(R.id.my_recycler_view);
        String[] names = {"Our Earth", "The Human Body", "Plants"};
        // One child per chapter, in chapter-id order.
        assertEquals(names.length, list.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void tappingAChapterOpensItsReader() {
        IndexPage_Activity index = launch();
        ((RecyclerView) index.findViewById(R.id.my_recycler_view)).getChildAt(1).performClick();
        // The tap is expected to finish the index before the reader's intent is queued.
        assertTrue(index.isFinishing());
        Intent intent = next(MainActivity.class);
        assertEquals(2, intent.getIntExtra("chapterId", 0));
        // Row 1 is chapter 2, whose pages run 4 to 7, giving 7 - 4 + 1 = 4.
        assertEquals(4, intent.getIntExtra("totalPage", 0));
    }

    @Test
    public void readerShowsPagesAndCountsSwipes() {
        MainActivity reader = openChapter(1);
        // Chapter 2 opens on its first page, id 4. The title shows the position as "1/4", counting
        // from 1 out of the chapter's total.
        assertEquals(pageText(4), shownPage(reader));
        assertEquals("1/4", menu(reader).findItem(R.id.page_num).getTitle().toString());
        swipeTo(reader, 1);
        // Pager position 1 in chapter 2 is page id 5.
        assertEquals(pageText(5), shownPage(reader));
        assertEquals("2/4", menu(reader).findItem(R.id.page_num).getTitle().toString());
    }

    @Test
    public void readerOpensWhenTheAppTargetsNougatOrLater() {
        // Raises the target SDK to Nougat before the reader is built, and expects the first
        // chapter still to show page 1.
        app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
        assertEquals(pageText(1), shownPage(openChapter(0)));
    }

    @Test
    public void coachMarkShowsOnFirstReaderOnly() {
        openChapter(0);
        Dialog coachMark = ShadowDialog.getLatestDialog();
        // The first reader opened shows a coach-mark dialog, and a tap on its master view
        // dismisses it.
        assertTrue(coachMark.isShowing());
        coachMark.findViewById(R.id.coach_mark_master_view).performClick();
        assertFalse(coachMark.isShowing());
        openChapter(1);
        // The second reader adds no dialog, so only the first one was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void heartTogglesStoredFlagAndIcon() {
        MainActivity reader = openChapter(0);
        click(reader, R.id.menu_item_bookmark);
        // The heart writes the flag of the page shown, here page 1.
        assertTrue(bookmarked(1));
        assertEquals(R.drawable.ic_favorite_24dp1, heart(reader));
        swipeTo(reader, 1);
        // On unbookmarked page 2 the icon must switch to ic_favorite_24dp. This shows the icon
        // follows the stored flag of each page as the pager moves.
        assertEquals(R.drawable.ic_favorite_24dp, heart(reader));
        swipeTo(reader, 0);
        assertEquals(R.drawable.ic_favorite_24dp1, heart(reader));
        click(reader, R.id.menu_item_bookmark);
        // A second tap on the same page clears the flag again.
        assertFalse(bookmarked(1));
        assertEquals(R.drawable.ic_favorite_24dp, heart(reader));
    }

    @Test
    public void shareSendsTheCurrentPage() {
        MainActivity reader = openChapter(0);
        // Position 2 of chapter 1 is page id 3, and share must send that page rather than the
        // first one opened.
        swipeTo(reader, 2);
        click(reader, R.id.menu_item_share);
        assertEquals(pageText(3), sharedText());
    }

    @Test
    public void homeItemAndBackReturnToIndex() {
        MainActivity reader = openChapter(0);
        click(reader, R.id.home_page);
        // Both the home item and Back are expected to finish the reader and queue the index.
        assertTrue(reader.isFinishing());
        next(IndexPage_Activity.class);
        reader = openChapter(0);
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
        next(IndexPage_Activity.class);
    }

    @Test
    public void indexSharesTheStoreLink() {
        click(launch(), R.id.share_option);
        // Checks only that the text ends with "?id=" plus the app's package name.
        assertTrue(sharedText().endsWith("?id=com.brivario.pandit.thyfg.thuse"));
    }

    @Test
    public void bookmarksListShowsBookmarkedPagesAndOpensOne() {
        MainActivity reader = openChapter(0);
        click(reader, R.id.menu_item_bookmark);
        swipeTo(reader, 2);
        click(reader, R.id.menu_item_bookmark);
        click(reader, R.id.book_mark_menu);
        // The extra carries the pager position 2, not the page id 3.
        assertEquals(2, next(BookMarkViewPager.class).getIntExtra("pageNum", -1));

        // A fresh index's bookmark item queues another list intent. The list is built from that
        // intent, and the reader's intent was already consumed above.
        click(launch(), R.id.bookmark_option);
        BookMarkViewPager bookmarks = start(BookMarkViewPager.class, next(BookMarkViewPager.class));
        // The list is the first child of the content frame, set directly as the content view.
        ListView list = (ListView) ((ViewGroup) bookmarks.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getChildCount());
        assertEquals(pageText(1), ((TextView) list.getChildAt(0)).getText().toString());
        // Rows come back in id order: page 1, then page 3.
        assertEquals(pageText(3), ((TextView) list.getChildAt(1)).getText().toString());
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        // The row tap passes the row's id, page 3, not its list position 1.
        assertEquals(3, next(ViewSingleBookMarkActivity.class).getIntExtra("pageNum", 0));
    }

    @Test
    public void singleBookmarkShowsTogglesSharesAndGoesUp() {
        // Page 5 starts bookmarked, so the first tap below must clear it.
        setBookmark(5);
        Intent intent = new Intent(app, ViewSingleBookMarkActivity.class).putExtra("pageNum", 5);
        ViewSingleBookMarkActivity single = start(ViewSingleBookMarkActivity.class, intent);
        assertEquals(pageText(5), text(single, R.id.main_text));
        click(single, R.id.bookmark_option);
        assertFalse(bookmarked(5));
        assertEquals(R.drawable.ic_favorite_24dp, icon(single, R.id.single_toolbar, R.id.bookmark_option));
        click(single, R.id.bookmark_option);
        assertTrue(bookmarked(5));
        assertEquals(R.drawable.ic_favorite_24dp1, icon(single, R.id.single_toolbar, R.id.bookmark_option));
        click(single, R.id.share_option);
        assertEquals(pageText(5), sharedText());
        // Robolectric does not carry out navigateUpTo: check that Up is taken and where it leads.
        assertTrue(shadowOf(single).clickMenuItem(android.R.id.home));
        assertEquals(BookMarkViewPager.class.getName(),
                single.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void themeChangeRestartsReaderOnSameChapter() {
        MainActivity reader = openChapter(1);
        click(reader, R.id.preference);
        Intent intent = next(ThemeActivity.class);
        // The preference screen receives the chapter and page count, so it can reopen the same
        // chapter.
        assertEquals(2, intent.getIntExtra("chapterId", 0));
        assertEquals(4, intent.getIntExtra("totalPage", 0));
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
        ((ListPreference) themes.findPreference("themePreferences")).setValue("1");
        // Setting the value is enough: it queues a new reader with the same extras and finishes
        // the preference screen.
        intent = next(MainActivity.class);
        assertEquals(2, intent.getIntExtra("chapterId", 0));
        assertEquals(4, intent.getIntExtra("totalPage", 0));
        assertTrue(themes.isFinishing());
        assertEquals(R.style.GreenTheme, theme(start(MainActivity.class, intent)));
        // The new theme applies to the restarted reader and to a freshly launched index.
        assertEquals(R.style.GreenTheme, theme(launch()));
    }

    @Test
    public void themeRuleDefaultsToPurpleAndFallsBackToGreen() {
        // With no stored value the theme is PurpleTheme.
        assertEquals(R.style.PurpleTheme, theme(launch()));
        // commit() writes synchronously, so the value is stored before launch() reads it. An
        // unrecognised value such as "7" must give GreenTheme.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("themePreferences", "7").commit();
        assertEquals(R.style.GreenTheme, theme(launch()));
    }

    private IndexPage_Activity launch() {
        // Uses the package's launch intent, so the test also fails if the launcher entry is not
        // the index.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(IndexPage_Activity.class, intent);
    }

    private MainActivity openChapter(int row) {
        IndexPage_Activity index = launch();
        ((RecyclerView) index.findViewById(R.id.my_recycler_view)).getChildAt(row).performClick();
        // Builds the reader from the intent the row tap queued; the index it came from is left as
        // built.
        return start(MainActivity.class, next(MainActivity.class));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible. idle()
        // then runs the work posted during that, such as pager pages and the toolbar menu.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private Intent next(Class<?> expected) {
        // Takes the oldest queued intent. It asserts the target class, so an intent left
        // unconsumed by an earlier step fails here.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String sharedText() {
        // Share must queue a chooser that wraps a plain-text ACTION_SEND. Only the wrapped
        // EXTRA_TEXT is returned.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static void idle() {
        // Runs every task queued on the main looper so far.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Menu menu(Activity activity, int toolbar) {
        return ((Toolbar) activity.findViewById(toolbar)).getMenu();
    }

    private static Menu menu(MainActivity reader) {
        return menu(reader, R.id.toolbar);
    }

    private static void click(Activity activity, int item) {
        // Picks the toolbar by activity type: the reader and the index have their own toolbars,
        // and any other activity is taken to use single_toolbar.
        int toolbar = activity instanceof MainActivity ? R.id.toolbar
                : activity instanceof IndexPage_Activity ? R.id.index_toolbar : R.id.single_toolbar;
        // The assertion fails when the item is missing or its action is not handled. idle() then
        // lets the click's posted work finish.
        assertTrue(menu(activity, toolbar).performIdentifierAction(item, 0));
        idle();
    }

    private static int icon(Activity activity, int toolbar, int item) {
        // Compares icons by the drawable resource they were created from.
        return shadowOf(menu(activity, toolbar).findItem(item).getIcon()).getCreatedFromResId();
    }

    private static int heart(MainActivity reader) {
        return icon(reader, R.id.toolbar, R.id.menu_item_bookmark);
    }

    private static void swipeTo(MainActivity reader, int position) {
        ((ViewPager) reader.findViewById(R.id.pager)).setCurrentItem(position, false);
        idle();
    }

    private static String shownPage(MainActivity reader) {
        ViewPager pager = reader.findViewById(R.id.pager);
        // The pager also keeps neighbouring pages as children, so the page on screen is the child
        // with a visible rectangle. The method returns null when none is visible.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getGlobalVisibleRect(new Rect())) {
                return ((TextView) page.findViewById(R.id.page_text)).getText().toString();
            }
        }
        return null;
    }

    private static int theme(Activity activity) {
        return shadowOf(activity).callGetThemeResId();
    }

    private Cursor page(long id) {
        Cursor cursor = app.getContentResolver().query(Uri.parse(CategoryProvider.CONTENT_URI_DATA + "/" + id),
                null, "_id=?", new String[]{String.valueOf(id)}, null);
        // Fails the test when no row has that id.
        assertTrue(cursor.moveToFirst());
        return cursor;
    }

    private String pageText(long id) {
        Cursor cursor = page(id);
        return cursor.getString(cursor.getColumnIndex("data"));
    }

    private boolean bookmarked(long id) {
        Cursor cursor = page(id);
        // Any non-zero value counts as bookmarked.
        return cursor.getInt(cursor.getColumnIndex("bookmarks")) != 0;
    }

    private void setBookmark(long id) {
        ContentValues values = new ContentValues();
        values.put("bookmarks", 1);
        // Sets the flag through the id URI with no selection, the only update form that writes.
        app.getContentResolver().update(Uri.parse(CategoryProvider.CONTENT_URI_DATA + "/" + id), values, null, null);
    }
}
