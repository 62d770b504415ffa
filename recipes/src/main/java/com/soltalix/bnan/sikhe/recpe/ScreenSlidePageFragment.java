/*
 * Builds one reader page from a Data row: create copies the row's text into the fragment's
 * arguments, and onCreateView inflates the page layout and puts that text into its TextView.
 */
package com.soltalix.bnan.sikhe.recpe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltalix.bnan.sikhe.recpe.DataModel.Data;

/**
 * One reader page. Its text is kept in the arguments, so a fragment that
 * FragmentStatePagerAdapter recreates shows the same page.
 */
public class ScreenSlidePageFragment extends Fragment {

    private static final String ARG_PAGE_TEXT = "page_text";

    public static ScreenSlidePageFragment create(Data data) {
        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        Bundle args = new Bundle();
        // Only the page text is carried into the fragment; the row id and bookmark flag stay
        // behind.
        args.putString(ARG_PAGE_TEXT, data.getData());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
        TextView textView = rootView.findViewById(R.id.page_text);
        // Reads the text that create stored, not any field of the fragment.
        textView.setText(getArguments().getString(ARG_PAGE_TEXT));
        return rootView;
    }
}
