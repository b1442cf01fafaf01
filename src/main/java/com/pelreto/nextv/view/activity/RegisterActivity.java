/*
 * Collects name, email, two passwords and an optional date, checks them on the device, and sends
 * them to ServiceManager.register. Tapping the date field opens a date picker, and the chosen day
 * is written back into the field as year-month-day text. The register button shows a dialog if a
 * required field is empty or the passwords differ. Otherwise it shows the progress bar and waits
 * for the handler. On success the email and password are saved in UserPreference and handed to
 * LoginActivity; on failure the server's message appears in a dialog.
 */
package com.pelreto.nextv.view.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ProgressBar;

import com.pelreto.nextv.R;
import com.pelreto.nextv.data.repository.ServiceManager;
import com.pelreto.nextv.util.UserPreference;
import com.pelreto.nextv.view.widget.CustomMessage;
import com.pelreto.nextv.view.widget.EdittextViewCustom;
import com.pelreto.nextv.view.widget.TextViewCustom;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RegisterActivity extends AppCompatActivity {

    /**
     * Form inputs read by the register button; box_date is also filled by the picker listener
     * below.
     */
    private EdittextViewCustom box_name, box_mail, box_pass_1, box_pass_2, box_date;

    private TextViewCustom registro;

    private ProgressBar progress;

    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy/mm/dd");


    /**
     * Dialog fragment that opens a date picker on today's date, with later dates disabled.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

            DatePicker datePicker = datePickerDialog.getDatePicker();

            // c still holds the instant read above, so the maximum is the moment of creation and
            // every future day is greyed out.
            datePicker.setMaxDate(c.getTimeInMillis());

            return datePickerDialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        box_mail = findViewById(R.id.box_email);
        box_name = findViewById(R.id.box_name);
        box_pass_1 = findViewById(R.id.box_pass_1);
        box_pass_2 = findViewById(R.id.box_pass_2);
        box_date = findViewById(R.id.box_date);

        registro = findViewById(R.id.registro);

        progress = findViewById(R.id.progress);

        // The picker dialog is built fresh each time the field gains focus, using today's date as
        // the default.
        box_date.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs only when the field gains focus, and losing focus opens nothing. Because it
                // keys on focus changes, tapping the field again while it still has focus does not
                // reopen the picker.
                if (!hasFocus) return;
                // Use the current date as the default date in the picker
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(RegisterActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, so one is added and a single digit is
                        // padded. Picking 15 March 2001 gives month 2, then sMonth "3", then "03",
                        // and the field reads "2001-03-15".
                        String sMonth = String.valueOf(month + 1);
                        if (sMonth.length() == 1) {
                            sMonth = "0" + sMonth;
                        }

                        box_date.setText(year + "-" + sMonth + "-" + dayOfMonth);
                    }
                }, year, month, day);

                datePickerDialog.show();

                DatePicker datePicker = datePickerDialog.getDatePicker();

                // The limit is one second before now, so today stays selectable while every future
                // day is disabled.
                datePicker.setMaxDate(System.currentTimeMillis() - 1000);
            }
        });

        findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values used inside the anonymous handler below are final; pass_2 is only
                // compared here, so it need not be.
                final String mail = box_mail.getText().toString();
                final String pass_1 = box_pass_1.getText().toString();
                String pass_2 = box_pass_2.getText().toString();
                final String name = box_name.getText().toString();
                final String date = box_date.getText().toString();

                // The date is not required: an empty date passes this check and is sent as an
                // empty string.
                if (name.isEmpty() || mail.isEmpty() || pass_1.isEmpty() || pass_2.isEmpty()) {
                    final CustomMessage dialog = new CustomMessage();
                    dialog.setIcon(R.drawable.ic_error_outline_orange_500_48dp);
                    dialog.setTitle("Datos Incompletos");
                    dialog.setMessage("Favor ingrese su nombre, email y contraseña");
                    dialog.setClickListener(new CustomMessage.ClickListener() {
                        @Override
                        public void listener() {
                            dialog.dismiss();
                        }
                    });
                    // The dialog closes itself from its own click listener, which is why it is
                    // declared final before the listener refers to it.
                    dialog.show(getSupportFragmentManager(), "");
                } else if (!pass_1.equals(pass_2)) {
                    // Reached only when all four required fields are filled. equals compares the
                    // passwords exactly, so a difference in case or a trailing space counts as a
                    // mismatch.
                    final CustomMessage dialog = new CustomMessage();
                    dialog.setIcon(R.drawable.ic_error_outline_orange_500_48dp);
                    dialog.setTitle("Datos Incompletos");
                    dialog.setMessage("Las contraseñas ingresados no coinciden");
                    dialog.setClickListener(new CustomMessage.ClickListener() {
                        @Override
                        public void listener() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "");
                } else {
                    // The progress bar stays visible until one of the handler callbacks hides it.
                    progress.setVisibility(View.VISIBLE);
                    // Results arrive through the handler: loaded on success, or error with a
                    // message string otherwise. The arguments follow as name, mail, password,
                    // date.
                    new ServiceManager(RegisterActivity.this).register(new ServiceManager.ServiceManagerHandler<String>() {
                        @Override
                        public void loaded(String s) {
                            super.loaded(s);
                            // Saves the credentials and passes the same values as "mail" and
                            // "pass" extras for the login screen. This activity is not finished,
                            // so Back from login returns to the filled form.
                            UserPreference.setMail(RegisterActivity.this, mail);
                            UserPreference.setPass(RegisterActivity.this, pass_1);
                            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                            intent.putExtra("mail", mail);
                            intent.putExtra("pass", pass_1);
                            startActivity(intent);
                            progress.setVisibility(View.GONE);
                        }

                        @Override
                        public void error(String error) {
                            super.error(error);
                            // The spinner is hidden before the dialog so it does not stay up
                            // behind the error message.
                            progress.setVisibility(View.GONE);
                            final CustomMessage dialog = new CustomMessage();
                            dialog.setIcon(R.drawable.ic_clear_red_700_48dp);
                            dialog.setTitle("Error");
                            // The text comes straight from the error callback's argument.
                            dialog.setMessage(error);
                            dialog.setClickListener(new CustomMessage.ClickListener() {
                                @Override
                                public void listener() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show(getSupportFragmentManager(), "");
                        }
                    }, name, mail, pass_1, date);
                }
            }
        });
    }
}
