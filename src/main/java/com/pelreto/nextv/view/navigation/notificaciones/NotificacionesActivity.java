/*
 * Titles the screen and shows NotificacionesFragment in the wrapper container.
 */
package com.pelreto.nextv.view.navigation.notificaciones;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.navigation.BasebackActivity;

/**
 * Drawer screen: the notifications list.
 */
public class NotificacionesActivity extends BasebackActivity {

    @Override
    public void initApp() {
        setTitle("Notificaciones");
        // replace, not add, so a repeated initApp leaves only one fragment in the wrapper.
        getSupportFragmentManager().beginTransaction().replace(R.id.wrapper, NotificacionesFragment.newInstance()).commit();
    }
}
