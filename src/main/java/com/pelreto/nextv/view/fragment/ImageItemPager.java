/*
 * Shows one gallery item. The factory stores the two addresses and the image flag in the
 * arguments, and onAttach copies them into fields. onCreateView then either loads the image with
 * Picasso or hides the ImageView and loads the video address in a JavaScript-enabled WebView.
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
import android.widget.ImageView;

import com.pelreto.nextv.R;
import com.squareup.picasso.Picasso;

/**
 * One page of a note's gallery: the image at imageUrl when isImage, otherwise the video at
 * videoUrl in a WebView.
 */
public class ImageItemPager extends Fragment {

    private Activity activity;
    private String imageUrl;
    private String videoUrl;
    private boolean isImage;

    /**
     * The values go into the arguments Bundle because it survives when the system recreates the
     * fragment.
     */
    public static ImageItemPager newInstance(String imageUrl, String videoUrl, boolean isImage) {
        Bundle args = new Bundle();
        args.putString("image_url", imageUrl);
        args.putString("video_url", videoUrl);
        args.putBoolean("is_image", isImage);

        ImageItemPager fragment = new ImageItemPager();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The arguments are read here so the fields are set before onCreateView runs. Without
        // arguments the fields stay null and false, which takes the video branch with nothing to
        // load.
        activity = getActivity();
        if (getArguments() != null) {
            imageUrl = getArguments().getString("image_url");
            videoUrl = getArguments().getString("video_url");
            isImage = getArguments().getBoolean("is_image");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_item_pager, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.image_pager);
        WebView webView = (WebView) view.findViewById(R.id.webview_pager);

        if (isImage) {
            // A null or empty image address leaves the ImageView blank.
            if (imageUrl != null && !imageUrl.isEmpty())
                Picasso.with(activity).load(imageUrl).into(image);
        } else {
            image.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            if (videoUrl != null && !videoUrl.isEmpty()) {
                // Scheme-relative "//rudo" addresses get https, as on the note's own video.
                if (!videoUrl.contains("http"))
                    webView.loadUrl(videoUrl.replace("//rudo", "https://rudo"));
                else
                    webView.loadUrl(videoUrl);
            }
        }
        return view;
    }
}
