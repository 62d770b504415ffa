/*
 * Base activity that applies the theme stored under themePreferences in the default shared
 * preferences before the activity is created; IndexPage_Activity and MainActivity extend it.
 */
package com.brivario.pandit.thyfg.thuse;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

public class ModelClass extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {



        // to load the theme setting
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The value is stored as a string. Unset reads as 0 and picks PurpleTheme, 1 picks
        // GreenTheme and 2 AmberTheme, and any other number keeps GreenTheme. A non-numeric string
        // makes parseInt throw.
        String themeName = prefs.getString("themePreferences", "0");
        int i = Integer.parseInt(themeName);
        int style = R.style.GreenTheme;
        switch (i) {
            case 0:
                style = R.style.PurpleTheme;
                break;
            case 1:
                style = R.style.GreenTheme;
                break;
            case 2:
                style = R.style.AmberTheme;
                break;
        }
        // setTheme runs before super.onCreate and before any subclass sets its layout, so the
        // chosen style applies to every view built afterwards.
        setTheme(style);

        super.onCreate(savedInstanceState);

    }
}
