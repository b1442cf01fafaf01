/*
 * Shows one live address in a WebView set up for web players. The factory keeps the address in the
 * arguments, onAttach reads it, and onCreateView configures the WebView and loads the address.
 * Full-screen requests from the page are passed to the host activity, which must be a
 * SuiteLiveActivity.
 */
package com.pelreto.nextv.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.activity.SuiteLiveActivity;

/**
 * Plays the live address given to newInstance in a WebView. Full screen goes through
 * SuiteLiveActivity.showCustomView and hideCustomView.
 */
public class LiveFragment extends Fragment {

    private Activity activity;
    private String url;

    public static LiveFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);

        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is kept so the chrome client can reach the host later, when the page asks
        // for full screen.
        activity = getActivity();
        if (getArguments() != null)
            url = getArguments().getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_webview, container, false);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
        // Nothing waits for a reply here, so the spinner is hidden straight away.
        progressBar.setVisibility(View.GONE);
        WebView webView = (WebView) view.findViewById(R.id.webview_live);
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript and DOM storage are turned on for web players that script the page and keep
        // data in localStorage.
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps links and redirects inside this WebView instead of handing
        // them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The cast throws ClassCastException if any other activity hosts this fragment.
                super.onShowCustomView(view, callback);
                ((SuiteLiveActivity) activity).showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                // Leaving full screen goes back through the same host, which restores the normal
                // layout.
                super.onHideCustomView();
                ((SuiteLiveActivity) activity).hideCustomView();
            }
        });

        // With no address, nothing is loaded and the WebView stays blank.
        if (url != null && !url.isEmpty())
            webView.loadUrl(url);
        return view;
    }
}
