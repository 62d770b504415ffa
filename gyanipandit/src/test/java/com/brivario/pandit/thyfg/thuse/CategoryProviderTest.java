/*
 * Tests CategoryProvider through the application's ContentResolver, against the pages and chapters
 * built from the shipped data, with no fixtures of its own. The first test checks how chapters and
 * pages line up. Two tests check which update form writes a bookmark, and the last checks what the
 * provider refuses or ignores. The helpers at the end build a bookmark ContentValues, read one
 * page's flag, and expect an "Unknown URI" failure.
 */
package com.brivario.pandit.thyfg.thuse;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.brivario.pandit.thyfg.thuse.ContentProvider.CategoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The provider as the screens reach it, over the shipped chapter data. */
@RunWith(RobolectricTestRunner.class)
public class CategoryProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    /**
     * The id URI form, ".../pages/2", is the only one the tests below expect update to accept.
     */
    private final Uri page2 = Uri.parse(CategoryProvider.CONTENT_URI_DATA + "/2");

    @Test
    public void chaptersListTheirOwnConsecutivePages() {
        Cursor chapters = resolver.query(CategoryProvider.CONTENT_URI_CATEGORY, null, null, null, null);
        // The shipped data holds three chapters.
        assertEquals(3, chapters.getCount());
        long nextPage = 1;
        // Chapter ids are expected to run 1, 2, 3 in cursor order, and nextPage carries over from
        // one chapter to the next.
        for (int id = 1; chapters.moveToNext(); id++) {
            assertEquals(id, chapters.getLong(chapters.getColumnIndex("_id")));
            long start = chapters.getLong(chapters.getColumnIndex("start_page_number"));
            long end = chapters.getLong(chapters.getColumnIndex("end_page_number"));
            // Each chapter must start right after the previous chapter's last page, so the first
            // starts at 1.
            assertEquals(nextPage, start);
            Cursor pages = resolver.query(CategoryProvider.CONTENT_URI_DATA, new String[]{"_id"},
                    "chapter_id=?", new String[]{chapters.getString(chapters.getColumnIndex("chapter_id"))}, null);
            // The range is inclusive: start 4 and end 7 must give 4 page rows.
            assertEquals(end - start + 1, pages.getCount());
            while (pages.moveToNext()) {
                // Page ids must also come back in ascending order and continue across chapters
                // with no gap.
                assertEquals(nextPage++, pages.getLong(0));
            }
        }
        // The subcategory URI must return one row per chapter.
        assertEquals(chapters.getCount(),
                resolver.query(CategoryProvider.CONTENT_URI_SUBCATEGORY, null, null, null, null).getCount());
    }

    @Test
    public void updateOfOnePageWritesItsBookmark() {
        assertEquals(1, resolver.update(page2, bookmark(1), null, null));
        assertEquals(1, bookmarks(2));
        assertEquals(0, bookmarks(1));
        // An empty selection string still counts as no selection, so this write succeeds and
        // restores page 2 to unbookmarked.
        assertEquals(1, resolver.update(page2, bookmark(0), "", null));
        assertEquals(0, bookmarks(2));
    }

    @Test
    public void updateWithASelectionWritesNothing() {
        // With any selection the provider reports 0 rows, and the stored flag stays unchanged.
        assertEquals(0, resolver.update(page2, bookmark(1), "_id=?", new String[]{"2"}));
        assertEquals(0, bookmarks(2));
    }

    @Test
    public void otherUrisAndCallsAreRefusedOrDoNothing() {
        // Update on the bare pages URI is refused, even though query accepts that URI.
        expectUnknown(new Runnable() {
            public void run() {
                resolver.update(CategoryProvider.CONTENT_URI_DATA, bookmark(1), null, null);
            }
        });
        expectUnknown(new Runnable() {
            public void run() {
                // A non-numeric id segment matches no pattern, so query fails as well.
                resolver.query(Uri.parse("content://com.brivario.pandit.thyfg.thuse.ContentProvider/pages/x"),
                        null, null, null, null);
            }
        });
        assertNull(resolver.insert(CategoryProvider.CONTENT_URI_DATA, bookmark(1)));
        assertEquals(0, resolver.delete(page2, null, null));
        assertNull(resolver.getType(page2));
        // The refused insert added nothing: the table still holds exactly 9 pages.
        assertEquals(9, resolver.query(CategoryProvider.CONTENT_URI_DATA, null, null, null, null).getCount());
    }

    private static ContentValues bookmark(int flag) {
        ContentValues values = new ContentValues();
        values.put("bookmarks", flag);
        return values;
    }

    /**
     * Asks for the row in both the path and the selection, the same form the screens use, and
     * returns the bookmarks value of the first row.
     */
    private int bookmarks(long id) {
        Cursor cursor = resolver.query(Uri.parse(CategoryProvider.CONTENT_URI_DATA + "/" + id),
                new String[]{"bookmarks"}, "_id=?", new String[]{String.valueOf(id)}, null);
        cursor.moveToFirst();
        return cursor.getInt(0);
    }

    /**
     * Passes only on an IllegalArgumentException whose message starts with "Unknown URI". The
     * AssertionError from fail() is not caught here, so it still fails the test.
     */
    private static void expectUnknown(Runnable call) {
        try {
            call.run();
            fail("IllegalArgumentException expected");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().startsWith("Unknown URI"));
        }
    }
}
