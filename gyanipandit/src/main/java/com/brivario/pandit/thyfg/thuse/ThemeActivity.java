/*
 * Shows the preferences from fragment_prefs. When any preference changes while the screen is
 * resumed, it closes itself and the stored index page, then relaunches MainActivity in a cleared
 * task for the chapter it was opened with. The chapterId and totalPage extras read in onCreate are
 * passed back so the pager reopens the same chapter, and MainActivity's ModelClass base then
 * applies the new theme.
 */
package com.brivario.pandit.thyfg.thuse;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

public class ThemeActivity extends PreferenceActivity {

    /**
     * Kept in a field so the same listener object can be registered in onResume and unregistered
     * in onPause; changes are handled only between those calls.
     */
    SharedPreferences.OnSharedPreferenceChangeListener mListener;
    private int totalPages;
    private int chapterSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.fragment_prefs);
        Bundle bundle = getIntent().getExtras();
        chapterSelected = bundle.getInt("chapterId");
        totalPages = bundle.getInt("totalPage");
        mListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                ThemeActivity.this.finish();
                IndexPage_Activity.getInstance().finish();
                // Reuses this activity's own intent, retargeted to MainActivity, so its extras
                // carry over. NEW_TASK with CLEAR_TASK clears the existing task first, leaving the
                // pager as its only activity.
                Intent launchNewIntent = getIntent();
                launchNewIntent.setClass(ThemeActivity.this, MainActivity.class);
                launchNewIntent.putExtra("chapterId", chapterSelected);
                launchNewIntent.putExtra("totalPage", totalPages);

                launchNewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(launchNewIntent);

            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        getPreferenceManager().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(mListener);
    }

    /**
     * Unregister the preference change listener
     */
    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(mListener);
        super.onPause();
    }
}
