/*
 * Provides the same back-navigation shell as BasebackActivity, built from the player layout. The
 * inflated root is kept in contentViewLayout, so a subclass can restore it with setContentView
 * after showing another view. onCreate looks up the title, logo and icon views and makes the back
 * icon and the back key finish with the same exit animation. It then assigns the toolbar and calls
 * initApp. Unlike BasebackActivity, it declares no startListener.
 */
package com.pelreto.nextv.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelreto.nextv.R;

public abstract class BasebackPlayerActivity extends AppCompatActivity {
    public Toolbar toolbar;
    private ImageView logo_toolbar;
    public TextView title;
    public View contentViewLayout;
    @SuppressWarnings("unused")
    public ImageView logo, ic_back, ic_star;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.contentViewLayout = this.getLayoutInflater().inflate(R.layout.base_back_player_activity, null);
        setContentView(this.contentViewLayout);

        logo_toolbar = findViewById(R.id.logo_toolbar);
        title = findViewById(R.id.title_toolbar);
        logo = findViewById(R.id.logo_toolbar);
        ic_back = findViewById(R.id.ic_back);
        ic_star = findViewById(R.id.ic_star);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
            }
        });

        // The toolbar is assigned before initApp, so color setters called from there take effect.
        agregarToolbar();
        initApp();
    }

    public abstract void initApp();

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
    }

    public void setColorToolbar(int colorToolbar){
        if(toolbar != null){
            toolbar.setBackgroundResource(colorToolbar);
        }
    }

    /**
     * The string must be one that Color.parseColor accepts, such as "#FF0000"; otherwise it throws
     * IllegalArgumentException.
     */
    public void setColorToolbar(String colorToolbar){
        if(toolbar != null){
            toolbar.setBackgroundColor(Color.parseColor(colorToolbar));
        }
    }

    private void agregarToolbar(){
        this.toolbar = findViewById(R.id.toolbar);
    }

    /**
     * The argument must not be null. An empty string keeps the layout's existing title.
     */
    public void setTitle(String title){
        if(this.title != null && !title.isEmpty()) this.title.setText(title);
    }

    @SuppressWarnings("unused")
    public void showLogo(boolean show){
        if(show)
            this.logo.setVisibility(View.VISIBLE);
        else
            this.logo.setVisibility(View.GONE);
    }
}
