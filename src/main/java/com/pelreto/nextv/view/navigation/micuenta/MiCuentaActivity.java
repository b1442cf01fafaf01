/*
 * Fills the profile screen from UserPreference, then fills it again when
 * ServiceManager.verificar_sesion answers. Tapping the photo offers camera or gallery.
 * onActivityResult decodes the chosen image into the bitmap field and previews it. Tapping the
 * date opens a picker that writes into the date box. Saving reads that box, calls the
 * actualizar_perfil overload with or without the date, and on success clears the pending photo and
 * reloads the avatar. The bitmap and file fields are the state shared between the photo result and
 * the save.
 */
package com.pelreto.nextv.view.navigation.micuenta;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelreto.nextv.R;
import com.pelreto.nextv.data.repository.ServiceManager;
import com.pelreto.nextv.util.UserPreference;
import com.pelreto.nextv.view.navigation.BasebackActivity;
import com.pelreto.nextv.view.widget.CustomMessage;
import com.pelreto.nextv.view.widget.EdittextViewCustom;
import com.pelreto.nextv.view.widget.TextViewCustom;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Drawer screen: the stored profile (photo, name, mail, points, birth date), refreshed from the
 * server when the screen opens. A new photo, from the camera or the gallery, and the birth date
 * are sent with ServiceManager.actualizar_perfil.
 */
public class MiCuentaActivity extends BasebackActivity {

    /**
     * These request codes tell the camera result apart from the gallery result in
     * onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    private CircleImageView avatar;
    private EdittextViewCustom box_date;
    private ProgressBar progressBar;
    /** The new photo, null until one is taken or picked. */
    private Bitmap bitmap;
    /** The new photo's file when it came from the camera. */
    private File file;

    @Override
    public void initApp() {
        setTitle("Mi cuenta");
        getLayoutInflater().inflate(R.layout.activity_mi_cuenta, (ViewGroup) findViewById(R.id.wrapper), true);

        avatar = findViewById(R.id.avatar_user);
        box_date = findViewById(R.id.box_date);
        progressBar = findViewById(R.id.progress);
        // The stored profile is shown first, so the screen has content before the server answers.
        showProfile();

        // The stored profile dates from the login; the server's is shown once it answers, and an
        // error leaves the stored one on screen.
        new ServiceManager(this).verificar_sesion(new ServiceManager.ServiceManagerHandler<String>() {
            @Override
            public void loaded(String s) {
                super.loaded(s);
                showProfile();
            }
        }, UserPreference.getTokenUser(this));

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto();
            }
        });
        box_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate();
            }
        });
        findViewById(R.id.guardar_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guardar();
            }
        });
    }

    /**
     * Every value is read from UserPreference at call time, so a later call shows whatever has
     * been stored by then.
     */
    private void showProfile() {
        ((TextViewCustom) findViewById(R.id.name_user)).setText(shown(UserPreference.getName(this)));
        ((TextViewCustom) findViewById(R.id.email_user)).setText(shown(UserPreference.getMail(this)));
        ((TextViewCustom) findViewById(R.id.puntos_user)).setText(UserPreference.getPuntaje(this) + " puntos");
        box_date.setText(shown(UserPreference.getFechaCumple(this)));
        loadAvatar();
    }

    /**
     * UserPreference answers "-1" for a value never stored.
     */
    private static String shown(String value) {
        // Example: "-1" becomes an empty string, while "1990-01-05" is returned unchanged.
        return value.equals("-1") ? "" : value;
    }

    private void loadAvatar() {
        // An empty address skips Picasso, and the avatar keeps the image it already shows.
        String image = UserPreference.getImagen(this);
        if (!image.isEmpty())
            Picasso.with(this).load(image).into(avatar);
    }

    private void choosePhoto() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"Tomar foto", "Elegir de la galería"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) takePhoto();
                        else pickFromGallery();
                    }
                })
                .show();
    }

    /**
     * The camera writes into files/images/image_user.jpg, shared through GenericFileProvider.
     */
    private File photoFile() {
        // mkdirs creates the folder on first use. The path is the same every time, so each camera
        // photo overwrites the previous one.
        File dir = new File(getFilesDir(), "images");
        dir.mkdirs();
        return new File(dir, "image_user.jpg");
    }

    private void takePhoto() {
        // The authority is the package name plus ".provider" and must match the provider declared
        // for this app. The write grant lets the camera app save into that content URI.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user cancels or the request fails, the previous bitmap and file are left as they
        // were.
        if (resultCode != RESULT_OK) return;

        if (requestCode == REQUEST_CAMERA) {
            // The camera wrote to the file named in EXTRA_OUTPUT, so the photo is read back from
            // that file. decodeFile gives null if the file cannot be decoded.
            file = photoFile();
            bitmap = BitmapFactory.decodeFile(file.getPath());
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            // Gallery picks have no local file, so file is cleared and only the bitmap holds the
            // new photo.
            file = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The new photo is previewed before it is saved. A null bitmap leaves the avatar
        // unchanged.
        if (bitmap != null)
            avatar.setImageBitmap(bitmap);
    }

    /**
     * Opens on today's date and cannot go past it. The date is written as year-month-day, both
     * zero-padded.
     */
    private void pickDate() {
        Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at zero. Example: year 1990, month 0, day 5 gives
                // "1990-01-05".
                box_date.setText(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The maximum date is the current moment, so future birth dates cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Sends the new photo, if any, and the birth date when one is set.
     */
    private void guardar() {
        // The date is read from the box at save time, so a date that was typed or loaded from
        // storage is sent as well as a picked one.
        final String fecha = box_date.getText().toString();
        progressBar.setVisibility(View.VISIBLE);

        ServiceManager.ServiceManagerHandler<String> handler = new ServiceManager.ServiceManagerHandler<String>() {
            @Override
            public void loaded(String s) {
                super.loaded(s);
                progressBar.setVisibility(View.GONE);
                // A photo reply stores the new picture itself; the date sent is kept here.
                if (!fecha.isEmpty())
                    UserPreference.setFechaCumple(MiCuentaActivity.this, fecha);
                // After a successful save the pending photo is cleared, so a later save does not
                // send it again. loadAvatar then redraws the avatar from the stored address.
                bitmap = null;
                file = null;
                loadAvatar();
                Toast.makeText(MiCuentaActivity.this, "Datos actualizados", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void error(String error) {
                super.error(error);
                progressBar.setVisibility(View.GONE);
                final CustomMessage dialog = new CustomMessage();
                dialog.setIcon(R.drawable.ic_clear_red_700_48dp);
                dialog.setTitle("Error");
                dialog.setMessage(error);
                dialog.setClickListener(new CustomMessage.ClickListener() {
                    @Override
                    public void listener() {
                        dialog.dismiss();
                    }
                });
                dialog.show(getSupportFragmentManager(), "");
            }
        };

        ServiceManager serviceManager = new ServiceManager(this);
        // An empty box selects the overload without a date, so no empty date string is sent.
        if (fecha.isEmpty())
            serviceManager.actualizar_perfil(handler, UserPreference.getTokenUser(this), file, bitmap);
        else
            serviceManager.actualizar_perfil(handler, UserPreference.getTokenUser(this), fecha, file, bitmap);
    }
}
