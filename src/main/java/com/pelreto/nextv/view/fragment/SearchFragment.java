package com.pelreto.nextv.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Home's search page (position 4, beyond the three pages Home shows). Has no view of its own.
 */
public class SearchFragment extends Fragment {

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();

        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
