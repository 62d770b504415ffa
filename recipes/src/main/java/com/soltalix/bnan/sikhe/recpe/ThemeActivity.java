/*
 * Shows the preference screen and, whenever any preference changes while it is visible, closes
 * itself and the index screen and restarts MainActivity on the chapter it was opened for. The
 * chapter id and page count come from the launching intent's extras and are put back into the
 * relaunch intent.
 */
package com.soltalix.bnan.sikhe.recpe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

public class ThemeActivity extends PreferenceActivity {

    SharedPreferences.OnSharedPreferenceChangeListener mListener;
    private int chapterSelected;
    private int totalPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.fragment_prefs);

        Bundle selectedItem = getIntent().getExtras();
        chapterSelected = selectedItem.getInt("chapterId");
        totalPages = selectedItem.getInt("totalPage");

        // Held in a field because SharedPreferences does not keep a strong reference to its
        // listeners.
        mListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                ThemeActivity.this.finish();

                IndexPage_Activity.getInstance().finish();
                Intent intent = getIntent();
                intent.setClass(ThemeActivity.this,MainActivity.class);
                intent.putExtra("chapterId",chapterSelected);
                intent.putExtra("totalPage",totalPages);
                // CLEAR_TASK with NEW_TASK removes the activities already in the task, so
                // MainActivity starts fresh.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ThemeActivity.this.startActivity(intent);
            }
        };

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so changes made while the screen is hidden
        // do not relaunch anything.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(mListener);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(mListener);
        super.onPause();
    }
}
