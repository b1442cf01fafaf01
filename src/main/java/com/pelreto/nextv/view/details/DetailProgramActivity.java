/*
 * Shows the detail screen for one program by reading its fields from the launching Intent and
 * handing them to a DetailProgramFragment placed in the layout's wrapper container; a missing
 * string extra becomes an empty string and a missing "asociado" becomes 0, so the fragment never
 * receives null for these values.
 */
package com.pelreto.nextv.view.details;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.fragment.DetailProgramFragment;

public class DetailProgramActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_news);

        String title = "";
        String id = "";
        String imagen = "";
        String descripcion = "";
        String video = "";
        String video_short = "";
        Integer asociado = 0;

        // Without an Intent every value keeps the default set above, so the fragment is still
        // built, with empty fields.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title_news") != null ? getIntent().getStringExtra("title_news") : "";
            id = getIntent().getStringExtra("id_news") != null ? getIntent().getStringExtra("id_news") : "";
            imagen = getIntent().getStringExtra("image_news") != null ? getIntent().getStringExtra("image_news") : "";
            descripcion = getIntent().getStringExtra("descripcion_news") != null ? getIntent().getStringExtra("descripcion_news") : "";
            // When "video_pelicula" is absent, video holds the description text instead of an
            // empty string.
            video = getIntent().getStringExtra("video_pelicula") != null ? getIntent().getStringExtra("video_pelicula") : descripcion;
            video_short = getIntent().getStringExtra("url_video") != null ? getIntent().getStringExtra("url_video") : "";
            asociado = getIntent().getIntExtra("asociado", 0);
        }

        // The value read from "url_video" goes in as the fifth argument. replace, not add, removes
        // whatever fragment sits in the wrapper, so a recreated activity ends up with one fragment
        // built from the same extras.
        getSupportFragmentManager().beginTransaction().replace(R.id.wrapper, DetailProgramFragment.newInstance(title, id, imagen, descripcion, video_short, asociado)).commit();
    }
}
