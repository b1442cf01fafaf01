package com.pelreto.nextv.view.activity;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.widget.TextViewCustom;

/**
 * Video screen for the https HLS address in the "url" extra. startPlayer is the one place where
 * the player library's view is put into the player frame and given the address.
 */
public class PlayerTheoActivity extends BasebackPlayerActivity {

    private String url = "";

    @Override
    public void initApp() {
        if (getIntent() != null && getIntent().getStringExtra("url") != null) {
            url = getIntent().getStringExtra("url");
        }

        getLayoutInflater().inflate(R.layout.activity_player_theo, (ViewGroup) findViewById(R.id.wrapper), true);
        startPlayer((FrameLayout) findViewById(R.id.player_container), url);
    }

    /**
     * Until the player library's view is wired in here, the frame only shows the address.
     */
    private void startPlayer(FrameLayout container, String url) {
        TextViewCustom url_video = container.findViewById(R.id.url_video);
        url_video.setText(url);
    }
}
