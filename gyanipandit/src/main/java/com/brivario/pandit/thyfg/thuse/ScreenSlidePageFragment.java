package com.brivario.pandit.thyfg.thuse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivario.pandit.thyfg.thuse.DataModel.Data;

/*
 * Page fragment :: shows the text of one page in the reader
 */
public class ScreenSlidePageFragment extends Fragment {

    // The text lives in the arguments, so a fragment rebuilt by FragmentStatePagerAdapter shows
    // the same page.
    private static final String ARG_PAGE_TEXT = "page_text";

    public static ScreenSlidePageFragment create(Data data) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PAGE_TEXT, data.getData());
        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
        TextView textView = view.findViewById(R.id.page_text);
        textView.setText(getArguments().getString(ARG_PAGE_TEXT));
        return view;
    }
}
