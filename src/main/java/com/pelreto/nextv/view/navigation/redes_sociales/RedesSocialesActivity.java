/*
 * Titles the screen and shows RedesSocialesFragment in the wrapper container, replacing any
 * fragment already there.
 */
package com.pelreto.nextv.view.navigation.redes_sociales;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.navigation.BasebackActivity;

/**
 * Drawer screen: social networks, shown by RedesSocialesFragment.
 */
public class RedesSocialesActivity extends BasebackActivity {

    @Override
    public void initApp() {
        setTitle("Redes Sociales");
        // commit schedules the transaction, so the fragment appears once the transaction runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.wrapper, RedesSocialesFragment.newInstance()).commit();
    }
}
