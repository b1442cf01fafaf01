/*
 * Checks that mail and password are filled in, then sends them together with the stored
 * notification token to ServiceManager.login, showing a spinner while it waits. An incomplete form
 * or a failed login shows a CustomMessage dialog, which the user closes. On success the typed mail
 * is saved and this screen is replaced by HomeActivity. The register link opens RegisterActivity
 * on top of this screen without finishing it.
 */
package com.pelreto.nextv.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.pelreto.nextv.R;
import com.pelreto.nextv.data.repository.ServiceManager;
import com.pelreto.nextv.util.UserPreference;
import com.pelreto.nextv.view.widget.CustomMessage;
import com.pelreto.nextv.view.widget.EdittextViewCustom;

/**
 * Login screen. Mail and password may come prefilled in the "mail" and "pass" extras (as
 * RegisterActivity sends them). On success ServiceManager.login has stored the profile, and
 * HomeActivity opens in place of this screen.
 */
public class LoginActivity extends AppCompatActivity {

    private EdittextViewCustom box_mail, box_pass;

    private ProgressBar progress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        box_mail = findViewById(R.id.box_email);
        box_pass = findViewById(R.id.box_pass);
        progress = findViewById(R.id.progress);

        // Both extras are optional, and each field is filled only when its own extra is present.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("mail") != null)
                box_mail.setText(getIntent().getStringExtra("mail"));
            if (getIntent().getStringExtra("pass") != null)
                box_pass.setText(getIntent().getStringExtra("pass"));
        }

        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        findViewById(R.id.go_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so Back from the register screen returns here.
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
            }
        });
    }

    private void login() {
        final String mail = box_mail.getText().toString();
        String pass = box_pass.getText().toString();

        // The text is not trimmed, so a field holding only spaces passes this check.
        if (mail.isEmpty() || pass.isEmpty()) {
            showMessage(R.drawable.ic_error_outline_orange_500_48dp, "Datos Incompletos", "Favor ingrese su email y contraseña");
            return;
        }

        // login needs a non-null notification token; "-1" is UserPreference's "none stored yet".
        String token = UserPreference.getRegId(this);
        if (token.equals("-1")) token = "";

        // The spinner is shown before the call and hidden in both callbacks, so it is cleared
        // whatever the outcome.
        progress.setVisibility(View.VISIBLE);
        new ServiceManager(this).login(new ServiceManager.ServiceManagerHandler<String>() {
            @Override
            public void loaded(String s) {
                super.loaded(s);
                progress.setVisibility(View.GONE);
                // The reply carries no mail, so the one typed here is kept for the profile.
                UserPreference.setMail(LoginActivity.this, mail);
                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                // CLEAR_TOP reuses a HomeActivity already in the task and removes any activities
                // above it. finish() then takes the login screen off the stack, so Back does not
                // return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
                finish();
            }

            @Override
            public void error(String error) {
                super.error(error);
                progress.setVisibility(View.GONE);
                showMessage(R.drawable.ic_clear_red_700_48dp, "Error", error);
            }
        }, token, mail, pass);
    }

    /**
     * Builds the one-button dialog used for both the incomplete-form message and the login error.
     * Its button simply dismisses the dialog.
     */
    private void showMessage(int icon, String title, String message) {
        final CustomMessage dialog = new CustomMessage();
        dialog.setIcon(icon);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setClickListener(new CustomMessage.ClickListener() {
            @Override
            public void listener() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }
}
