/*
 * Hosts a DetailNewsFragment for one news item. onCreate reads the title, id, image, category
 * title and the rudo flag from the launching intent, falls back to empty strings and false when an
 * extra is missing, and builds the fragment from those values.
 */
package com.pelreto.nextv.view.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.fragment.DetailNewsFragment;

public class DetailNewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_news);

        // These defaults stand whenever the intent lacks an extra, so
        // DetailNewsFragment.newInstance never receives a null string from here.
        String title_news = "";
        String id_news = "";
        String image_news = "";
        String categoria_title = "";
        boolean rudo = false;

        Intent intent = this.getIntent();

        if(intent != null){

            if(getIntent().getStringExtra("title_news")!=null)
                title_news = getIntent().getStringExtra("title_news");
            if(getIntent().getStringExtra("id_news")!=null)
                id_news = getIntent().getStringExtra("id_news");
            if(getIntent().getStringExtra("image_news")!=null)
                image_news = getIntent().getStringExtra("image_news");
            if(getIntent().getStringExtra("categoria_title")!=null)
                categoria_title = getIntent().getStringExtra("categoria_title");
            // getBooleanExtra already takes a default, so unlike the string extras this one needs
            // no null check.
            rudo = getIntent().getBooleanExtra("rudo", false);

        }

        // savedInstanceState is not checked, so after recreation a fresh fragment built from the
        // same intent replaces the restored one in R.id.wrapper.
        getSupportFragmentManager().beginTransaction().replace(R.id.wrapper, DetailNewsFragment.newInstance(title_news, id_news, image_news,categoria_title,rudo)).commit();
    }
}
