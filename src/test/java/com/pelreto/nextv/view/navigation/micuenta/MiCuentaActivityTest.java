/*
 * Logs in as the demo user and redeems product 301 through a direct service call, then opens Mi
 * cuenta and checks the name, mail, birth date and points. The points must equal the score stored
 * at login minus 100. The test then picks a gallery photo, types a new birth date and saves. It
 * checks the confirmation toast and the stored image address, then logs in again to read the date
 * back.
 */
package com.pelreto.nextv.view.navigation.micuenta;

import android.app.Activity;

import com.pelreto.nextv.R;
import com.pelreto.nextv.data.repository.ServiceManager;
import com.pelreto.nextv.util.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.App;

import static com.pelreto.nextv.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MiCuentaActivityTest {

    @Test
    public void accountShowsProfileAndSendsPhotoAndBirthDate() throws Exception {
        Activity home = login(DEMO_MAIL, DEMO_PASS);
        // A redemption after the login: Mi cuenta shows the server's points, not the stored ones.
        int points = UserPreference.getPuntaje(home);
        String[] redeemed = new String[1];
        new ServiceManager(home).canjear(new ServiceManager.ServiceManagerHandler<String>() {
            @Override
            public void loaded(String ok) {
                redeemed[0] = ok;
            }
        }, UserPreference.getTokenUser(home), "301");
        until(() -> "ok".equals(redeemed[0]));
        Activity account = menu(home, R.id.navigation_mi_cuenta);
        until(() -> ((points - 100) + " puntos").equals(text(account, R.id.puntos_user)));
        assertEquals("Demo", text(account, R.id.name_user));
        assertEquals(DEMO_MAIL, text(account, R.id.email_user));
        assertEquals(UserPreference.getFechaCumple(account), text(account, R.id.box_date));

        tap(account, "avatar_user");
        until(() -> dialogShows("Elegir de la galería"));
        tap(account, "Elegir de la galería");
        // The gallery step must have returned to this screen, with the avatar view present, before
        // the date is typed.
        until(() -> App.follow(account) == null && account.findViewById(R.id.avatar_user) != null);
        type(account, R.id.box_date, "1991-06-15");
        tap(account, "guardar_button");
        until(() -> "Datos actualizados".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserPreference.getImagen(account).startsWith("https://login.tvservice.example/img/foto-"));

        // What the server kept comes back with the next login.
        UserPreference.setFechaCumple(account, "");
        String[] reply = new String[1];
        new ServiceManager(account).login(new ServiceManager.ServiceManagerHandler<String>() {
            @Override
            public void loaded(String ok) {
                reply[0] = ok;
            }
        }, "", DEMO_MAIL, DEMO_PASS);
        until(() -> "ok".equals(reply[0]));
        assertEquals("1991-06-15", UserPreference.getFechaCumple(account));
    }
}
