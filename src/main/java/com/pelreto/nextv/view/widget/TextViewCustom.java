/*
 * A TextView that uses one of three typefaces loaded from assets, chosen by an int code. The
 * constructors run init, which loads the fonts and applies the face for the current code. init is
 * skipped when isInEditMode is true, and setType changes the code and the typeface later.
 */
package com.pelreto.nextv.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewCustom extends TextView {
    public static final int REGULAR = 1;
    public static final int BOLD = 2;
    public static final int LIGHT = 3;

    private Typeface regular;
    private Typeface bold;
    private Typeface light;
    /**
     * Still REGULAR when init runs from a constructor, since nothing sets it earlier, so new views
     * start with the regular face.
     */
    private int type = REGULAR;

    public TextViewCustom(Context context) {
        super(context);
        if (!isInEditMode())
            init(context);
    }

    public TextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            init(context);
    }

    public TextViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode())
            init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextViewCustom(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode())
            init(context);
    }

    /**
     * The three font files are loaded again for every instance.
     */
    private void init(Context context) {
        regular = Typeface.createFromAsset(context.getAssets(), "Tahoma.ttf");
        bold = Typeface.createFromAsset(context.getAssets(), "Tahoma-Bold.ttf");
        light = Typeface.createFromAsset(context.getAssets(), "Poppins-Light.ttf");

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
            // An unknown code is shown with the regular face.
            default:
                setTypeface(regular);
                break;
        }
    }

    /**
     * Only 1, 2 and 3 change the typeface. Any other value is stored but has no visible effect.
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
