package com.pelreto.nextv.view.activity;

import android.widget.FrameLayout;

import com.pelreto.nextv.R;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;

import java.util.Collections;

/**
 * Video screen for the https HLS address in the "url" extra. startPlayer is the one place where
 * the player library's view is put into the player frame and given the address.
 */
public class PlayerTheoActivity extends BasebackPlayerActivity {

    private String url = "";
    private ValsaFenView valsaFenView;

    @Override
    public void initApp() {
        if (getIntent() != null && getIntent().getStringExtra("url") != null) {
            url = getIntent().getStringExtra("url");
        }

        getLayoutInflater().inflate(R.layout.activity_player_theo, findViewById(R.id.wrapper), true);
        startPlayer(findViewById(R.id.player_container), url);
    }

    /**
     * The player's view takes the place of the address label in the frame, gets the address as an
     * HLS source and plays it.
     */
    private void startPlayer(FrameLayout container, String url) {
        container.removeView(container.findViewById(R.id.url_video));
        valsaFenView = new ValsaFenView(this);
        container.addView(valsaFenView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        valsaFenView.getPlayer().setSource(new SourceDescription(Collections.singletonList(new TypedSource(url))));
        valsaFenView.getPlayer().play();
    }

    @Override
    protected void onResume() {
        super.onResume();
        valsaFenView.onResume();
    }

    @Override
    protected void onPause() {
        valsaFenView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        valsaFenView.onDestroy();
        super.onDestroy();
    }
}
