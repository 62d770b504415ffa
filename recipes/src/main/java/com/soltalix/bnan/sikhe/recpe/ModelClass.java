/*
 * Base activity that applies a color theme taken from the "themePreferences" default shared
 * preference before any subclass builds its views.
 */
package com.soltalix.bnan.sikhe.recpe;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

public class ModelClass extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme id is stored as a string and defaults to "0".
        String strThemeID = PreferenceManager.getDefaultSharedPreferences(this).getString("themePreferences", "0");

        int themeId = Integer.parseInt(strThemeID);

        int theme;
        // 0 selects purple, 1 green and 2 amber, and any other number, for example 5, falls back
        // to green.
        switch (themeId)
        {
            case 0:
                theme = R.style.PurpleTheme;
                break;

            case 1:
                theme = R.style.GreenTheme;
                break;

            case 2:
                theme = R.style.AmberTheme;
                break;

            default:
                theme = R.style.GreenTheme;
                break;
        }

        // setTheme runs before super.onCreate, so the theme is already in place when subclasses
        // inflate their layouts.
        setTheme(theme);

        super.onCreate(savedInstanceState);


    }
}
