/*
 * Base screen that inflates a shared layout with a toolbar, a title and a back icon, then hands
 * control to subclasses through initApp. Both the back icon and the system back button close the
 * screen with the same slide animation pair, and the colour and title helpers only work once
 * onCreate has found the views.
 */
package com.pelreto.nextv.view.navigation;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.widget.TextViewCustom;

public abstract class BasebackActivity extends AppCompatActivity {

    /**
     * Both stay null until onCreate binds them, which is why the helpers below check for null
     * first.
     */
    public Toolbar toolbar;
    public TextViewCustom title;
    private ImageView logo_toolbar, ic_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_back_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextViewCustom) findViewById(R.id.title_toolbar);
        // If the layout has no ic_back view, the null check below skips the listener, and only
        // system back closes the screen.
        ic_back  = (ImageView) findViewById(R.id.ic_back);
        if (ic_back != null) {
            ic_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
                }
            });
        }
        // Runs last so that subclasses see toolbar and title already bound.
        initApp();
    }

    public abstract void initApp();


    public void setColorToolbar(int resource) {
        if (toolbar != null)
            toolbar.setBackgroundResource(resource);
    }

    /**
     * Color.parseColor takes "#RRGGBB" or "#AARRGGBB", for example "#FF0000", and throws
     * IllegalArgumentException on an unknown string.
     */
    public void setColorToolbar(String codeColor) {
        if (toolbar != null)
            toolbar.setBackgroundColor(Color.parseColor(codeColor));
    }


    private void agregarToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

    }

    @Override
    public void onBackPressed() {
        this.finish();
        // Runs after finish so the closing screen uses the same left/right slide as the back icon.
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
    }

    /**
     * An empty string leaves the current title unchanged.
     */
    public void setTitle(String titulo) {
        if (title != null && !titulo.isEmpty())
            title.setText(titulo);
    }
}
