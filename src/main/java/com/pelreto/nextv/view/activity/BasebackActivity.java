/*
 * Provides an abstract shell for secondary screens with a back-arrow toolbar, built from its own
 * layout. onCreate looks up the title, logo and icon views and makes both the back icon and the
 * system back key finish with the same exit animation. It then stores the toolbar and calls the
 * subclass's initApp. Subclasses also implement startListener, which this class never calls.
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

public abstract class BasebackActivity extends AppCompatActivity {
    public Toolbar toolbar;
    private ImageView logo_toolbar;
    public TextView title;
    public ImageView logo;
    public ImageView ic_back, ic_star;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_back_activity);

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

        // The toolbar is stored before initApp runs, so setColorToolbar calls made there take
        // effect. Before that, the null check turns them into no-ops.
        agregarToolbar();
        initApp();
    }

    public abstract void initApp();

    public abstract void startListener();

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
     * Color.parseColor needs a string such as "#FF0000" and throws IllegalArgumentException for
     * one it cannot read.
     */
    public void setColorToolbar(String colorToolbar){
        if(toolbar != null){
            toolbar.setBackgroundColor(Color.parseColor(colorToolbar));
        }
    }

    private void agregarToolbar(){
        toolbar = findViewById(R.id.toolbar);
    }

    /**
     * The argument must not be null. An empty string leaves the current toolbar text.
     */
    public void setTitle(String title){
        if(this.title != null && !title.isEmpty()) this.title.setText(title);
    }

    public void showLogo(boolean show){
        if(show)
            this.logo.setVisibility(View.VISIBLE);
        else
            this.logo.setVisibility(View.GONE);
    }
}
