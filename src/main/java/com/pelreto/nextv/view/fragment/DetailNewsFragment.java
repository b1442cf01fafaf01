/*
 * Shows one news item. newInstance packs the title, id, image URL, category title and a video flag
 * into the arguments, and onAttach copies them into fields. onCreateView binds and configures the
 * views, fills in what the arguments already give, wires the back and image taps, then calls
 * loadData. loadData fetches the full note by id with the user token and fills the date, gallery
 * pager, HTML body and related news. It also requests a video URL with the note's key, which a
 * later tap on the image opens in PlayerTheoActivity. ImagePagerAdapter turns the gallery into
 * ImageItemPager pages, and onResume locks the activity to portrait.
 */
package com.pelreto.nextv.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelreto.nextv.R;
import com.pelreto.nextv.data.repository.ServiceManager;
import com.pelreto.nextv.util.UserPreference;
import com.pelreto.nextv.view.activity.PlayerTheoActivity;
import com.pelreto.nextv.view.delegate.OnItemClickListenerNews;
import com.pelreto.nextv.view.details.DetailNewsActivity;
import com.pelreto.nextv.view.details.adapter.NewsRelacionadosAdapter;
import com.pelreto.nextv.view.viewmodel.Images;
import com.pelreto.nextv.view.viewmodel.NewsModel;
import com.pelreto.nextv.view.viewmodel.VideoPath;
import com.pelreto.nextv.view.widget.TextViewCustom;
import com.squareup.picasso.Picasso;

import me.relex.circleindicator.CircleIndicator;

public class DetailNewsFragment extends Fragment{

    private Activity activity;

    private RecyclerView recyclerview;

    private ViewPager viewPager;

    private CircleIndicator indicator;

    private ImagePagerAdapter pagerAdapter;

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;

    private String title_news;
    private String id_news;
    private String image_news;
    private String categoria_title;

    /**
     * Starts empty, so a tap on the image does nothing until the video URL request has filled it.
     */
    private String url_video = "";

    private TextViewCustom date;

    private NewsRelacionadosAdapter adapter;

    private RelativeLayout wrapper_viewpager;
    private LinearLayout wrapper_relacionados;

    /**
     * Public; onCreateView hides it and no code in this class shows it again.
     */
    public ImageView ic_fav;

    /**
     * Gates the image tap. It is set from the rudo argument in onCreateView, or when the video URL
     * request answers.
     */
    private boolean is_video = false;
    private boolean is_favorite = false;
    /**
     * Read with getBoolean, which returns false when the key is absent.
     */
    private boolean rudo = false;

    private GridLayoutManager gridLayoutManager;

    private WebView webView;

    private ImageView full_image;

    public ImageView ic_back;

    private ImageView play;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Taken here so the later view setup, requests and transitions have a host activity.
        activity = getActivity();

        if(getArguments() != null){

            if(getArguments().getString("title_news") != null){
                title_news = getArguments().getString("title_news");
            }

            if(getArguments().getString("id_news") != null){
                id_news = getArguments().getString("id_news");
            }

            if(getArguments().getString("image_news") != null){
                image_news = getArguments().getString("image_news");
            }

            if(getArguments().getString("categoria_title") != null){
                categoria_title = getArguments().getString("categoria_title");
            }

            rudo = getArguments().getBoolean("rudo");
        }
    }

    /**
     * The bundle keys must match the ones onAttach reads; isRudo marks the note as a video.
     */
    public static DetailNewsFragment newInstance(String title_new, String id_new, String image_new, String categoria_title, boolean isRudo) {

        Bundle bundle = new Bundle();

        DetailNewsFragment fragment = new DetailNewsFragment();

        bundle.putString("title_news", title_new);
        bundle.putString("id_news", id_new);
        bundle.putString("image_news", image_new);
        bundle.putString("categoria_title", categoria_title);
        bundle.putBoolean("rudo", isRudo);

        fragment.setArguments(bundle);

        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_details_news, container, false);

        // This local view shadows the title_news field, so the field is read further down as
        // this.title_news.
        TextViewCustom title_news = view.findViewById(R.id.title_news);
        date = view.findViewById(R.id.date);
        TextViewCustom categoria_title_text = view.findViewById(R.id.categoria_title);
        wrapper_viewpager = view.findViewById(R.id.wrapper_viewpager);
        wrapper_relacionados = view.findViewById(R.id.wrapper_relacionados);
        indicator = view.findViewById(R.id.indicator_default);
        viewPager = view.findViewById(R.id.slider);
        webView = view.findViewById(R.id.webview);
        ic_fav = view.findViewById(R.id.ic_star);

        // JavaScript and DOM storage are enabled for scripts embedded in the HTML body loaded in
        // loadData.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDomStorageEnabled(true);
        // Single-column layout and wide viewport settings shape how the HTML body fits the screen;
        // scrollbars are turned off and the view is not marked as a scroll container.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setScrollContainer(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setUseWideViewPort(true);

        full_image = view.findViewById(R.id.image);
        play = view.findViewById(R.id.play);
        ic_back = view.findViewById(R.id.ic_back);

        title_news.setType(TextViewCustom.LIGHT);
        date.setType(TextViewCustom.LIGHT);

        appBarLayout = view.findViewById(R.id.app_bar_layout);
        collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);

        gridLayoutManager = new GridLayoutManager(activity, 1);
        // Auto-measure lets the list size itself to its content, and with nested scrolling off it
        // does not take part in nested scrolling with the surrounding layout.
        gridLayoutManager.setAutoMeasureEnabled(true);

        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(false);

        ic_fav.setVisibility(View.GONE);

        // Fade the category title out while the toolbar is collapsed
        AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Fades the category title out once the visible toolbar height drops below twice
                // its minimum height. Example: height 600 and minimum 150 give a threshold of 300,
                // so an offset of -320 (600 - 320 = 280) fades it out.
                if (collapsingToolbar.getHeight() + offset < 2 * ViewCompat.getMinimumHeight(collapsingToolbar)) {
                    categoria_title_text.animate().alpha(0).setDuration(600);
                }else{
                    categoria_title_text.animate().alpha(1).setDuration(600);
                }
            }
        };
        appBarLayout.addOnOffsetChangedListener(offsetListener);

        if (this.title_news != null) {
            title_news.setText(this.title_news);
        }

        // Picasso loads the URL from the arguments in the background; an empty URL leaves the
        // image view as inflated.
        if (!image_news.isEmpty()) {
            Picasso.with(activity).load(image_news).into(full_image);
        }

        if (categoria_title != null) {
            categoria_title_text.setText(categoria_title);
        }

        // A video note gets its play icon and its tap enabled at once; the URL itself arrives
        // later from loadData.
        if(this.rudo){
            is_video = true;
            play.setVisibility(View.VISIBLE);
        }else{
            play.setVisibility(View.GONE);
        }

        ic_back = view.findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the host activity with the reverse slide transition.
                activity.finish();
                activity.overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
            }
        });

        full_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(is_video){

                    if(!url_video.isEmpty()){

                        Intent intent = new Intent(activity, PlayerTheoActivity.class);

                        if (!url_video.contains("http")) {
                            intent.putExtra("url", url_video.replace("//rudo", "https://rudo"));
                        }else{
                            intent.putExtra("url", url_video);
                        }

                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
                    }

                }
            }
        });

        loadData();

        return view;
    }

    /**
     * Fetches the full note by id. Each part is shown only when present: the date, the gallery
     * pager (which replaces the single image), the HTML body and the related list. The video URL
     * is requested in a nested call.
     */
    public void loadData() {

        ServiceManager serviceManager = new ServiceManager(activity);

        serviceManager.getDetalleNoticia(new ServiceManager.ServiceManagerHandler<NewsModel>() {
            @Override
            public void loaded(NewsModel data) {
                super.loaded(data);

                if (data != null) {

                    // A separate request keyed by the note's key_rudo; its answer can arrive
                    // before or after the rest of the screen is filled.
                    serviceManager.getURLVideo(new ServiceManager.ServiceManagerHandler<String>() {
                        @Override
                        public void loaded(String url) {
                            super.loaded(url);

                            // Set even when the URL is null. url_video then keeps its old value
                            // and the play icon is hidden, so with an empty value the tap still
                            // does nothing.
                            is_video = true;

                            if (url != null) {
                                url_video = "https:" + url;
                            }else{
                                play.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void error(String msg) {
                            super.error(msg);
                        }
                    }, data.getKey_rudo());

                    if (data.getFecha() != null) {
                        date.setText(data.getFecha());
                    }

                    if (data.getGaleria() != null) {
                        if (!data.getGaleria().isEmpty()) {

                            // A non-empty gallery replaces the single image and play icon with a
                            // swipeable pager, and the indicator dots follow the pager.
                            full_image.setVisibility(View.GONE);
                            play.setVisibility(View.GONE);
                            wrapper_viewpager.setVisibility(View.VISIBLE);

                            pagerAdapter = new ImagePagerAdapter(getChildFragmentManager(), data, true);
                            viewPager.setAdapter(pagerAdapter);

                            indicator.setViewPager(viewPager);

                        } else {
                            wrapper_viewpager.setVisibility(View.GONE);
                        }
                    } else {
                        wrapper_viewpager.setVisibility(View.GONE);
                    }

                    if (data.getContenido() != null) {
                        Resources res = getResources();
                        String body = "";
                        if (!data.getContenido().isEmpty()) {
                            // The content is inserted into the html_noticia format string, with
                            // scheme-relative "//giphy" and "//rudo" links given "https:" first.
                            // Empty content uses the test string instead.
                            body = String.format(res.getString(R.string.html_noticia), data.getContenido().replace("//giphy", "https://giphy").replace("//rudo", "https://rudo"));
                        }else {
                            body = String.format(res.getString(R.string.html_noticia), res.getString(R.string.test));
                        }

                        Log.e("HTML Noticia", body);

                        // With a null base URL, a scheme-relative link has no page scheme to
                        // inherit, which is why the two prefixes are rewritten above.
                        webView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
                    }

                    // The related section is shown only for a non-empty list; each item opens
                    // another DetailNewsActivity with the same category title.
                    if (data.getRelacionados() != null) {
                        if (!data.getRelacionados().isEmpty()) {
                            wrapper_relacionados.setVisibility(View.VISIBLE);
                            adapter = new NewsRelacionadosAdapter(data.getRelacionados(), activity, new OnItemClickListenerNews() {
                                @Override
                                public void onClick(RecyclerView.ViewHolder holder, NewsModel model) {
                                    Intent intent = new Intent(activity, DetailNewsActivity.class);
                                    intent.putExtra("title_news", model.getTitle());
                                    // Takes the "normal" size, where the category list passes
                                    // "medium", and only when the note has an image.
                                    if (model.getImagenes() != null && !model.getImagenes().isEmpty())
                                        intent.putExtra("image_news", model.getImagenes().get(0).getNormal());
                                    intent.putExtra("id_news", model.getId());
                                    intent.putExtra("categoria_title", categoria_title);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
                                }
                            });
                            recyclerview.setAdapter(adapter);
                        } else {
                            wrapper_relacionados.setVisibility(View.GONE);
                        }
                    } else {
                        wrapper_relacionados.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void error(String msg) {
                // Only the base handler runs, so on failure the screen keeps the values taken from
                // the arguments.
                super.error(msg);
            }
        }, UserPreference.getTokenUser(activity), id_news);
    }

    /**
     * Builds pager pages on demand as ImageItemPager fragments. is_image chooses between the
     * gallery images and the videos, and getItem and getCount must read the same list so every
     * index is in range. loadData creates it only with is_image true.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {

        private NewsModel data;

        private boolean is_image;

        public ImagePagerAdapter(FragmentManager fm, NewsModel data, boolean is_image) {
            super(fm);
            this.data = data;
            this.is_image = is_image;
        }

        @Override
        public Fragment getItem(int index) {

            if (is_image) {
                // Gallery pages get the normal-size image URL and an empty video URL.
                return ImageItemPager.newInstance(data.getGaleria().get(index).getNormal(), "", true);
            } else {
                return ImageItemPager.newInstance("", data.getVideos().get(index).getUrl(), false);
            }
        }

        @Override
        public int getCount() {

            if (is_image) {
                return data.getGaleria().size();
            } else {
                return data.getVideos().size();
            }
        }
    }

    /**
     * Applied on every resume, so the host activity returns to portrait whenever this screen comes
     * back.
     */
    @Override
    public void onResume() {
        super.onResume();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
