package com.pelreto.nextv.view.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import com.pelreto.nextv.R;
import com.pelreto.nextv.util.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.App;

import static com.pelreto.nextv.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static void fill(Activity register, String name, String mail, String pass1, String pass2) {
        type(register, R.id.box_name, name);
        type(register, R.id.box_email, mail);
        type(register, R.id.box_pass_1, pass1);
        type(register, R.id.box_pass_2, pass2);
        type(register, R.id.box_date, "1995-02-03");
    }

    @Test
    public void registerThenLogInWithTheNewUser() throws Exception {
        Activity login = open(LoginActivity.class);
        tap(login, "go_register");
        Activity register = next(login);
        String mail = "ana" + System.nanoTime() + "@nextv.example";
        fill(register, "Ana", mail, "clave123", "clave123");
        tap(register, "register_button");

        Activity again = next(register);
        assertTrue(again instanceof LoginActivity);
        assertEquals(mail, text(again, R.id.box_email));
        // The password goes to the login screen, not into the stored preferences.
        assertFalse(again.getSharedPreferences(UserPreference.TAG, Context.MODE_PRIVATE).getAll().containsValue("clave123"));
        tap(again, "login_button");
        Activity home = next(again);
        assertTrue(home instanceof HomeActivity);
        assertEquals("Ana", UserPreference.getName(home));
        assertEquals("1995-02-03", UserPreference.getFechaCumple(home));
    }

    @Test
    public void dateFieldOpensThePickerWhenItGainsFocusOnly() {
        Activity register = open(RegisterActivity.class);
        View date = register.findViewById(R.id.box_date);
        date.requestFocus();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        ShadowDialog.getLatestDialog().dismiss();
        register.findViewById(R.id.box_name).requestFocus();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void emptyFieldMismatchedPasswordsOrTakenMailShowMessage() throws Exception {
        Activity register = open(RegisterActivity.class);
        fill(register, "", "sin-nombre@nextv.example", "clave123", "clave123");
        tap(register, "register_button");
        until(() -> dialogShows("Favor ingrese su nombre, email y contraseña"));
        tap(register, "Aceptar");

        fill(register, "Beto", "beto@nextv.example", "clave123", "clave124");
        tap(register, "register_button");
        until(() -> dialogShows("Las contraseñas ingresados no coinciden"));
        tap(register, "Aceptar");

        fill(register, "Otro Demo", DEMO_MAIL, "clave123", "clave123");
        tap(register, "register_button");
        until(() -> dialogShows("El correo ya está registrado"));
        assertNull(App.follow(register));
    }
}
