// Stand-in for the Toaster library (net.alexandroid.utils.toaster.Toaster): only the members the
// app calls.
package net.alexandroid.utils.toaster;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A dialog built from a custom layout holding the views named title, text (TextViews), positive
 * and negative (Buttons). A button click dismisses the dialog and calls the matching callback; a
 * touch outside or back cancels it and calls onOutOfTheBoundClick.
 */
public class Toaster {

    public interface DialogCallback {
        void onPositiveClick();

        void onNegativeClick();

        void onOutOfTheBoundClick();
    }

    private final Activity activity;
    private final String title;
    private final String text;
    private final String positive;
    private final String negative;
    private final int customLayout;
    private final int animationDuration;
    private final DialogCallback callback;
    private Dialog dialog;

    private Toaster(Builder builder) {
        this.activity = builder.activity;
        this.title = builder.title;
        this.text = builder.text;
        this.positive = builder.positive;
        this.negative = builder.negative;
        this.customLayout = builder.customLayout;
        this.animationDuration = builder.animationDuration;
        this.callback = builder.callback;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void show() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = activity.getLayoutInflater().inflate(customLayout, null);
        dialog.setContentView(content);

        TextView titleView = (TextView) content.findViewById(id("title"));
        TextView textView = (TextView) content.findViewById(id("text"));
        Button positiveButton = (Button) content.findViewById(id("positive"));
        Button negativeButton = (Button) content.findViewById(id("negative"));
        titleView.setText(title);
        textView.setText(text);
        setUpButton(positiveButton, positive, true);
        setUpButton(negativeButton, negative, false);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (callback != null) callback.onOutOfTheBoundClick();
            }
        });
        content.setAlpha(0f);
        content.animate().alpha(1f).setDuration(animationDuration);
        dialog.show();
    }

    public void hide() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * A button without a label is hidden.
     */
    private void setUpButton(Button button, String label, final boolean isPositive) {
        if (label == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback == null) return;
                if (isPositive) callback.onPositiveClick();
                else callback.onNegativeClick();
            }
        });
    }

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String text;
        private String positive;
        private String negative;
        private int customLayout;
        private int animationDuration;
        private DialogCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCustomLayout(int customLayout) {
            this.customLayout = customLayout;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setPositive(String positive) {
            this.positive = positive;
            return this;
        }

        public Builder setNegative(String negative) {
            this.negative = negative;
            return this;
        }

        public Builder setAnimationDuration(int animationDuration) {
            this.animationDuration = animationDuration;
            return this;
        }

        public Builder setCallBack(DialogCallback callback) {
            this.callback = callback;
            return this;
        }

        public Toaster build() {
            return new Toaster(this);
        }
    }
}
