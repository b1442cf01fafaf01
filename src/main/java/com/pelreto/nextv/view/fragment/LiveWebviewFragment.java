/*
 * Fetches the live signal address from ServiceManager.getSignalLive1 and plays it in a WebView
 * with JavaScript and DOM storage turned on. The spinner stays visible until a reply arrives.
 * onCreateView stores the spinner and the WebView in fields before loadData starts the request,
 * because both callbacks use them. Full-screen requests from the page are handed to the host,
 * which must be a HomeActivity.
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
import android.widget.Toast;

import com.pelreto.nextv.R;
import com.pelreto.nextv.data.repository.ServiceManager;
import com.pelreto.nextv.view.activity.HomeActivity;

/**
 * Home's live tab: asks ServiceManager.getSignalLive1 for the signal and plays it in a WebView.
 * Full screen goes through HomeActivity.showCustomView and hideCustomView.
 */
public class LiveWebviewFragment extends Fragment {

    private Activity activity;
    /**
     * These fields are set in onCreateView. loadData reads them, so it needs the view to exist
     * first.
     */
    private WebView webView;
    private ProgressBar progressBar;

    public static LiveWebviewFragment newInstance() {
        Bundle args = new Bundle();

        LiveWebviewFragment fragment = new LiveWebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is used as the context for ServiceManager and the Toast, and as the target
        // of the full-screen casts.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_webview, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        webView = (WebView) view.findViewById(R.id.webview_live);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The cast throws ClassCastException if any activity other than HomeActivity hosts
                // this fragment.
                super.onShowCustomView(view, callback);
                ((HomeActivity) activity).showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                ((HomeActivity) activity).hideCustomView();
            }
        });

        // loadData runs after the WebView is configured, so the fetched address loads with
        // JavaScript and DOM storage already on.
        loadData();
        return view;
    }

    /**
     * This method is public, so the request can be repeated. It never shows the spinner again, so
     * a repeated request runs with no progress shown.
     */
    public void loadData() {
        new ServiceManager(activity).getSignalLive1(new ServiceManager.ServiceManagerHandler<String>() {
            @Override
            public void loaded(String url) {
                super.loaded(url);
                progressBar.setVisibility(View.GONE);
                // The reply string is loaded as the page address exactly as received.
                webView.loadUrl(url);
            }

            @Override
            public void error(String error) {
                super.error(error);
                progressBar.setVisibility(View.GONE);
                // An error appears as a short Toast, and the WebView stays blank.
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
