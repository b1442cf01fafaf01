package com.pelreto.nextv.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Home's fallback page for positions without a page of their own. Has no view of its own.
 */
public class EnvivoFragment extends Fragment {

    public static EnvivoFragment newInstance() {
        Bundle args = new Bundle();

        EnvivoFragment fragment = new EnvivoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
