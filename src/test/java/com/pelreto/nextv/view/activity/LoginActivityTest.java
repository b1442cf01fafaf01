package com.pelreto.nextv.view.activity;

import android.app.Activity;

import com.pelreto.nextv.R;
import com.pelreto.nextv.util.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.App;

import static com.pelreto.nextv.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginStoresTheProfileAndOpensHome() throws Exception {
        Activity home = login(DEMO_MAIL, DEMO_PASS);
        assertEquals("Demo", UserPreference.getName(home));
        assertEquals(DEMO_MAIL, UserPreference.getMail(home));
        assertEquals(36, UserPreference.getTokenUser(home).length());
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsMessageAndStays() throws Exception {
        Activity login = open(LoginActivity.class);
        type(login, R.id.box_email, DEMO_MAIL);
        tap(login, "login_button");
        until(() -> dialogShows("Favor ingrese su email y contraseña"));
        tap(login, "Aceptar");

        type(login, R.id.box_pass, "otra-clave");
        tap(login, "login_button");
        until(() -> dialogShows("Usuario o contraseña incorrectos"));
        assertNull(App.follow(login));
        assertEquals("-1", UserPreference.getTokenUser(login));
    }

    @Test
    public void logOutEndsTheSessionAndOpensLogin() throws Exception {
        Activity home = login(DEMO_MAIL, DEMO_PASS);
        Activity login = menu(home, R.id.navigation_cerrar_sesion);
        assertTrue(login instanceof LoginActivity);
        assertEquals("", UserPreference.getTokenUser(home));
        // Back from login does not return to the signed-in screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void logOutWhenTheRequestFailsStillOpensLogin() throws Exception {
        Activity home = open(HomeActivity.class);
        UserPreference.setTokenUser(home, "sesion-vencida");
        assertTrue(menu(home, R.id.navigation_cerrar_sesion) instanceof LoginActivity);
        assertEquals("", UserPreference.getTokenUser(home));
        assertTrue(home.isFinishing());
    }
}
