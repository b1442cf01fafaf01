/*
 * Hosts a LiveFragment for the "url" intent extra in the wrapper container and lets a web view go
 * full screen. showCustomView replaces the whole content view with a black container holding the
 * supplied view and turns the screen to landscape. hideCustomView removes that view, notifies the
 * stored callback, restores contentViewLayout and returns to portrait. Only one custom view is
 * held at a time, and a second show while one is held is refused.
 */
package com.pelreto.nextv.view.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.fragment.LiveFragment;

public class SuiteLiveActivity extends BasebackPlayerActivity {

    private FrameLayout mCustomViewContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    private LiveFragment liveFragment;

    private View mCustomView;

    @Override
    public void initApp() {
        // Stays empty when the activity was started without a "url" extra; the fragment is still
        // created with it.
        String url_live = "";
        if (getIntent() != null && getIntent().getStringExtra("url") != null) {
            url_live = getIntent().getStringExtra("url");
        }

        liveFragment = LiveFragment.newInstance(url_live);

        getSupportFragmentManager().beginTransaction().replace(R.id.wrapper, liveFragment).commit();
    }

    public void showCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // A view is already full screen, so the new one is refused at once by telling its callback
        // it is hidden.
        if (mCustomView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        FrameLayout.LayoutParams layoutParameters = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCustomViewContainer = new FrameLayout(this);
        mCustomViewContainer.setLayoutParams(layoutParameters);
        mCustomViewContainer.setBackgroundResource(android.R.color.black);
        mCustomView = view;
        mCustomView.setBackgroundColor(Color.parseColor("#000000"));
        mCustomView.setLayoutParams(layoutParameters);
        mCustomViewContainer.addView(mCustomView);
        mCustomViewContainer.setVisibility(View.VISIBLE);
        mCustomViewContainer.setBackgroundColor(Color.parseColor("#000000"));
        // Kept so hideCustomView can tell the same caller that the view was dismissed.
        mCustomViewCallback = customViewCallback;
        // Replaces the whole layout, not just the wrapper, so the fragment's screen is off view
        // until hideCustomView puts contentViewLayout back.
        setContentView(mCustomViewContainer);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void hideCustomView() {
        if (contentViewLayout == null) {
            return;
        }
        // Hide the custom view.
        mCustomView.setVisibility(View.GONE);

        // Remove the custom view from its container.
        mCustomViewContainer.removeView(mCustomView);

        mCustomViewContainer.setVisibility(View.GONE);
        mCustomViewCallback.onCustomViewHidden();
        // Clearing the reference lets the next showCustomView call be accepted.
        mCustomView = null;

        // Show the content view.
        contentViewLayout.setVisibility(View.VISIBLE);
        setContentView(contentViewLayout);
        // Back to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
