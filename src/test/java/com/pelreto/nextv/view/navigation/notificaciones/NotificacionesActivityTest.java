/*
 * Opens the notifications menu entry from the home screen without logging in, waits for the list
 * to reach sixteen rows and checks that one notice's text and its time label appear on the screen.
 */
package com.pelreto.nextv.view.navigation.notificaciones;

import android.app.Activity;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.App;

import static com.pelreto.nextv.Steps.*;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class NotificacionesActivityTest {

    @Test
    public void notificationsListShowsEachNotice() throws Exception {
        Activity screen = menu(open(HomeActivity.class), R.id.navigation_notificaciones);
        until(() -> rows(screen) == 16);
        assertNotNull(App.findView(App.root(screen), "Acabas de sumar 10 puntos!"));
        assertNotNull(App.findView(App.root(screen), "hoy 11:15 hrs"));
    }
}
