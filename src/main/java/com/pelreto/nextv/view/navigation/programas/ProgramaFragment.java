/*
 * Creates this fragment through newInstance with an empty argument Bundle and defines no views of
 * its own.
 */
package com.pelreto.nextv.view.navigation.programas;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class ProgramaFragment extends Fragment {

    public static ProgramaFragment newInstance() {
        Bundle bundle = new Bundle();
        ProgramaFragment fragment = new ProgramaFragment();
        fragment.setArguments(bundle);

        return fragment;
    }
}
