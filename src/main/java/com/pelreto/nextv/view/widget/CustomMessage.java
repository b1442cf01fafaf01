/*
 * Shows a dialog built from values set before it is shown. The setters store icon, title, message
 * and listener, and onCreateDialog reads them into an AlertDialog. The fields live only in the
 * fragment instance, not in arguments or saved state, so a fragment the system recreates has them
 * empty.
 */
package com.pelreto.nextv.view.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Message dialog with an icon, a title, a text and one button. The button calls the
 * ClickListener, which decides whether to dismiss.
 */
public class CustomMessage extends DialogFragment {

    public interface ClickListener {
        void listener();
    }

    private int icon;
    private String title;
    private String message;
    private ClickListener clickListener;

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // A null listener is skipped, so the button works without one.
                        if (clickListener != null) clickListener.listener();
                    }
                });
        // 0 is not a resource id, so it means no icon; the field stays 0 until setIcon is called.
        if (icon != 0) builder.setIcon(icon);
        return builder.create();
    }
}
