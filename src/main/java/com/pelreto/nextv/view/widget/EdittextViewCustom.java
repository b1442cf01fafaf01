/*
 * An EditText that loads three typefaces from the app's assets and shows one of them, picked by
 * the type code. Each constructor calls init to load the fonts and apply the current type. init is
 * skipped when isInEditMode is true, so the fonts stay null there. setType stores a new code and
 * swaps the typeface.
 */
package com.pelreto.nextv.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

public class EdittextViewCustom extends EditText {
    public static final int REGULAR = 1;
    public static final int BOLD = 2;
    public static final int LIGHT = 3;

    private Typeface regular;
    private Typeface bold;
    private Typeface light;
    /**
     * Field initializers run after super() returns but before init, so init always finds REGULAR
     * here.
     */
    private int type = REGULAR;

    public EdittextViewCustom(Context context) {
        super(context);
        if (!isInEditMode())
            init(context);
    }

    public EdittextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            init(context);
    }

    public EdittextViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode())
            init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EdittextViewCustom(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode())
            init(context);
    }

    /**
     * Each instance reads its own copies of the three font files from assets.
     */
    private void init(Context context) {
        regular = Typeface.createFromAsset(context.getAssets(), "Tahoma.ttf");
        bold = Typeface.createFromAsset(context.getAssets(), "Tahoma-Bold.ttf");
        light = Typeface.createFromAsset(context.getAssets(), "Poppins-Light.ttf");

        // Any code outside 1–3 falls back to the regular face.
        switch (type) {
            case REGULAR:
                setTypeface(regular);
                break;
            case BOLD:
                setTypeface(bold);
                break;
            case LIGHT:
                setTypeface(light);
                break;
            default:
                setTypeface(regular);
                break;
        }
    }

    /**
     * Codes other than REGULAR, BOLD and LIGHT are stored, but the current typeface stays as it
     * is, because there is no default branch.
     */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            case REGULAR:
                setTypeface(regular);
                break;
            case BOLD:
                setTypeface(bold);
                break;
            case LIGHT:
                setTypeface(light);
                break;
        }
    }
}
