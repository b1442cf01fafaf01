/*
 * Creates this fragment through newInstance with an empty argument Bundle. It overrides no
 * lifecycle methods, so Fragment's default view handling applies.
 */
package com.pelreto.nextv.view.navigation.redes_sociales;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class RedesSocialesFragment extends Fragment {

    public RedesSocialesFragment() {
    }

    public static RedesSocialesFragment newInstance() {
        Bundle bundle = new Bundle();
        RedesSocialesFragment fragment = new RedesSocialesFragment();
        fragment.setArguments(bundle);

        return fragment;
    }
}
