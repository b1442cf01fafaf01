/*
 * Shows one news item in full. onCreate inflates the layout and keeps the root view. It reads the
 * title, id, image and category from the intent, sets up the body and video WebViews, the
 * related-news list and the app bar fade, then calls loadData. loadData asks ServiceManager for
 * the item's detail and fills the video, date, image gallery, HTML body and related list. The
 * video WebView's chrome client calls showCustomView and hideCustomView, which swap the whole
 * content view for a black fullscreen container and back again. Those two methods share
 * mCustomView, mCustomViewContainer and mCustomViewCallback.
 */
package com.pelreto.nextv.view.details;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelreto.nextv.R;
import com.pelreto.nextv.data.repository.ServiceManager;
import com.pelreto.nextv.util.UserPreference;
import com.pelreto.nextv.view.delegate.OnItemClickListenerNews;
import com.pelreto.nextv.view.details.adapter.NewsRelacionadosAdapter;
import com.pelreto.nextv.view.fragment.ImageItemPager;
import com.pelreto.nextv.view.viewmodel.Images;
import com.pelreto.nextv.view.viewmodel.NewsModel;
import com.pelreto.nextv.view.viewmodel.VideoPath;
import com.pelreto.nextv.view.widget.TextViewCustom;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import net.alexandroid.utils.toaster.Toaster;

public class DetailNewsWebviewActivity extends AppCompatActivity {

    private ImageView full_image;
    private ImageView play;
    public ImageView ic_back;
    public ImageView ic_star;
    private String url_video = "";
    private boolean is_video = false;
    /**
     * Never read or written in this class.
     */
    private boolean rudo = false;
    /**
     * These four start as empty strings, but onCreate overwrites them with getString, which yields
     * null for any missing key, hence the null checks later.
     */
    private String title_news = "";
    private String id_news = "";
    private String image_news = "";
    private String categoria_title = "";
    private CoordinatorLayout mCoordinatorLayout;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private WebView webView;
    private WebView webview_video;
    private RecyclerView recyclerview;
    private GridLayoutManager gridLayoutManager;
    private NewsRelacionadosAdapter adapter;
    private TextViewCustom date;
    private ViewPager viewPager;
    private RelativeLayout wrapper_viewpager;
    private LinearLayout wrapper_relacionados;
    private CircleIndicator indicator;
    private ImagePagerAdapter pagerAdapter;
    private ProgressBar progressBar;
    /**
     * Set only when loadData receives non-null data. showCustomDialog reads it, so it must not run
     * before then.
     */
    private NewsModel newsModel;
    /**
     * Stored by showCustomView and called by hideCustomView, so the WebView learns the fullscreen
     * view has been closed.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private FrameLayout mCustomViewContainer;
    /**
     * Non-null only while fullscreen video is shown. showCustomView uses it to reject a second
     * request, and hideCustomView clears it.
     */
    private View mCustomView;
    private View mDecorView;
    /**
     * The inflated root of the normal screen, kept so hideCustomView can reattach the same views
     * after setContentView replaced them with the fullscreen container.
     */
    private View contentViewLayout;
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand rather than passing a layout id to setContentView, so a reference to
        // the root survives being swapped out.
        contentViewLayout = getLayoutInflater().inflate(R.layout.fragment_detail_webview_news, null);
        this.setContentView(contentViewLayout);
        mDecorView = getWindow().getDecorView();

        // Extras are read only when a bundle exists. Otherwise the fields keep their empty-string
        // defaults and loadData requests the detail with an empty id.
        if(getIntent() != null && getIntent().getExtras() != null) {
            title_news = getIntent().getExtras().getString("title_news");
            id_news = getIntent().getExtras().getString("id_news");
            image_news = getIntent().getExtras().getString("image_news");
            categoria_title = getIntent().getExtras().getString("categoria_title");
        }

        mCoordinatorLayout = (CoordinatorLayout)findViewById(R.id.wrapper);
        TextViewCustom title = (TextViewCustom)findViewById(R.id.title_news);
        date = (TextViewCustom)findViewById(R.id.date);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        ic_star = (ImageView)findViewById(R.id.ic_star);
        TextViewCustom relacionado_title =(TextViewCustom)findViewById(R.id.relacionado_title);
        final TextViewCustom categoria =(TextViewCustom)findViewById(R.id.categoria_title);
        webview_video = (WebView)findViewById(R.id.webview_video);
        wrapper_viewpager = (RelativeLayout)findViewById(R.id.wrapper_viewpager);
        wrapper_relacionados = (LinearLayout)findViewById(R.id.wrapper_relacionados);
        indicator = (CircleIndicator)findViewById(R.id.indicator_default);
        viewPager = (ViewPager) findViewById(R.id.slider);

        // The body WebView has JavaScript and DOM storage enabled. Scrolling is turned off inside
        // it so the surrounding layout scrolls instead, and single-column layout fits the article
        // to the screen width.
        webView = (WebView)findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setScrollContainer(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setUseWideViewPort(true);

        // The video WebView gets the same settings. The plain WebChromeClient set here is replaced
        // below by one that handles fullscreen.
        webview_video.getSettings().setJavaScriptEnabled(true);
        webview_video.setWebChromeClient(new WebChromeClient());
        webview_video.getSettings().setDomStorageEnabled(true);
        webview_video.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview_video.setScrollContainer(false);
        webview_video.setVerticalScrollBarEnabled(false);
        webview_video.setHorizontalScrollBarEnabled(false);

        webview_video.getSettings().setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient(){
            public void onPageFinished(WebView view, String url){
                super.onPageFinished(view,url);
            }
        });

        // When the page inside this WebView asks for fullscreen video, the custom view is passed
        // to showCustomView. Exiting fullscreen calls hideCustomView. Failures are only printed,
        // so the screen stays as it was.
        webview_video.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onHideCustomView() {;
                super.onHideCustomView();
                try {
                        hideCustomView();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                try {
                        showCustomView(view, callback);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


            @Override
            public View getVideoLoadingProgressView(){
                // Shown by the WebView while a video is loading.
                return new ProgressBar(DetailNewsWebviewActivity.this);
            }
        });

        full_image = (ImageView)findViewById(R.id.image);
        play = (ImageView)findViewById(R.id.play);
        ic_back = (ImageView)findViewById(R.id.ic_back);
        // The star icon is always hidden on this screen.
        ic_star.setVisibility(View.GONE);


        if(title_news!=null)
            title.setText(title_news);


        ic_back = (ImageView)findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the activity with a slide-out animation instead of the
                // default transition.
                finish();
                overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
            }
        });


        title.setType(TextViewCustom.LIGHT);
        date.setType(TextViewCustom.LIGHT);
        appBarLayout = (AppBarLayout)findViewById(R.id.app_bar_layout);
        collapsingToolbar = (CollapsingToolbarLayout)findViewById(R.id.collapsing_toolbar);

        gridLayoutManager = new GridLayoutManager(this,1);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerview = (RecyclerView)findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(false);

        if(categoria_title != null)
            categoria.setText(categoria_title);

        //Handle tittle transform
        AppBarLayout.OnOffsetChangedListener listener = new AppBarLayout.OnOffsetChangedListener(){
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero when the bar is fully expanded and grows negative as it
                // collapses. With a toolbar height of 600 and a minimum height of 112, the
                // threshold is 224. An offset of -400 leaves 200 visible, so the category title
                // fades out. An offset of -300 leaves 300, so it fades back in.
                if(collapsingToolbar.getHeight() + verticalOffset <
                        2 * ViewCompat.getMinimumHeight(collapsingToolbar)){
                        categoria.animate().alpha(0.0f).setDuration(600);
                }else{
                    categoria.animate().alpha(1.0f).setDuration(600);
                }
            }
        };

        appBarLayout.addOnOffsetChangedListener(listener);

        categoria.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        loadData();

    }

    /**
     * Index of the next word for showCustomDialog's timer. It is shared with the timer's UI-thread
     * runnable and reset to 0 each time the dialog opens.
     */
    public int count = 0;
    /**
     * Opens a title-less dialog that flashes the article text one word at a time. The HTML body in
     * newsModel is reduced to plain text and split on single spaces. A Timer then shows
     * words[count] on the UI thread, with commas removed and a space put before each period, and
     * advances count.
     */
    private void showCustomDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_light);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // newsModel must already be set by loadData, or getContenido fails here.
        String content = Html.fromHtml(newsModel.getContenido()).toString();
        final String [] splitResult = content.split(" ");
        final TextView title = dialog.findViewById(R.id.title);
        count = 0;

        // The first word appears after 300 ms and each later word 300 ms after the last. The timer
        // is never cancelled, not even when the dialog is dismissed.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // shows the next word every 300 ms
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        title.setText(splitResult[count].replace(",", "").replace(".", " ."));
                        count++;
                    }
                });

            }
        }, 300, 300);


        dialog.show();
        // The copied window attributes, with width and height set to wrap content, are applied
        // once the dialog is showing.
        dialog.getWindow().setAttributes(lp);
    }

    //metodo para cargar en el webview del cuerpo de la noticia
    public void loadData(){
        // This ServiceManager is captured by the gallery page listener below, so the same instance
        // is used for addPuntos.
        final ServiceManager serviceManager = new ServiceManager(this);
        serviceManager.getDetalleNoticia(new ServiceManager.ServiceManagerHandler<NewsModel>(){
            @Override
            public void loaded(NewsModel data) {
                super.loaded(data);
                if(data != null){
                    newsModel = data;
                    //cargando el video
                    if (data.getVideo() != null) {
                        url_video = data.getVideo();
                        // Protocol-relative links beginning with that host prefix are given an
                        // explicit https scheme before loading.
                        webview_video.loadUrl(url_video.replace("//rudo","https://rudo"));

                    } else if (data.getVideos().size() == 1) {
                        url_video = data.getVideos().get(0).getUrl();
                        webview_video.loadUrl(url_video.replace("//rudo","https://rudo"));

                    } else {
                        webview_video.setVisibility(View.GONE);
                        if (!image_news.isEmpty())
                            Picasso.with(DetailNewsWebviewActivity.this).load(image_news).into(full_image);
                    }

                    if(data.getFecha() != null) {
                        date.setText(data.getFecha());
                    }

                    //cargando los viewpager con las imagenes
                    if(data.getGaleria() != null){
                        if(!data.getGaleria().isEmpty()){
                            full_image.setVisibility(View.GONE);
                            play.setVisibility(View.GONE);
                            wrapper_viewpager.setVisibility(View.VISIBLE);
                            // The pager is built in image mode, so ImagePagerAdapter pages through
                            // getGaleria().
                            pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(),data,true);
                            viewPager.setAdapter(pagerAdapter);
                            indicator.setViewPager(viewPager);

                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageSelected(int position) {
                                    // Reaching the last page awards points. With a 3-image
                                    // gallery, selecting position 2 calls addPuntos with the user
                                    // token, this item's id and the "complete_gallery" key. It
                                    // fires again each time the last page is selected, and also on
                                    // a single-image gallery, where position 0 is already last.
                                    if(position == (data.getGaleria().size() - 1)){
                                        serviceManager.addPuntos(new ServiceManager.ServiceManagerHandler<String>(){
                                            @Override
                                            public void loaded(String data) {
                                                super.loaded(data);
                                                // Only the success path shows a toast. On error the
                                                // message is passed to the superclass alone.
                                                Toaster.showToast(DetailNewsWebviewActivity.this,"puntos agregados por ver la galeria completa");
                                            }

                                            @Override
                                            public void error(String message) {
                                                super.error(message);
                                            }
                                        }, UserPreference.getTokenUser(DetailNewsWebviewActivity.this), id_news,"complete_gallery");
                                    }
                                }

                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });


                        }else {
                            wrapper_viewpager.setVisibility(View.GONE);
                        }


                    }else
                        wrapper_viewpager.setVisibility(View.GONE);


                    // The body is inserted into the R.string.html_noticia format string. An empty
                    // body uses the R.string.test text instead. A null body leaves the WebView
                    // unloaded.
                    if(data.getContenido() != null) {
                        String html ;
                        Resources res = getResources();
                        String format_contenido = res.getString(R.string.html_noticia);

                        if(!data.getContenido().isEmpty())
                            html =  String.format(format_contenido, data.getContenido().replace("//giphy","https://giphy").replace("//rudo","https://rudo"));
                        else
                            html = String.format(format_contenido,res.getString(R.string.test));

                        // The full generated HTML is logged at error level on every load.
                        Log.e("HTML Noticia",html);
                        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                    }

                    //cargando las noticas relacionadas
                    if(data.getRelacionados() != null){
                        // A non-empty related list fills the RecyclerView and shows its wrapper. A
                        // null or empty list hides the wrapper.
                        if(!data.getRelacionados().isEmpty()){
                            wrapper_relacionados.setVisibility(View.VISIBLE);
                            adapter = new NewsRelacionadosAdapter(data.getRelacionados(), DetailNewsWebviewActivity.this, new OnItemClickListenerNews(){
                                @Override
                                public void onClick(RecyclerView.ViewHolder viewHolder, NewsModel data) {
                                    // Opens DetailNewsActivity rather than this activity. The
                                    // first image's medium size is passed when the related item
                                    // has an image. The current category title is reused.
                                    Intent intent = new Intent(DetailNewsWebviewActivity.this,DetailNewsActivity.class);
                                    intent.putExtra("title_news", data.getTitle());
                                    if (data.getImagenes() != null && !data.getImagenes().isEmpty())
                                        intent.putExtra("image_news", data.getImagenes().get(0).getMedium());
                                    intent.putExtra("id_news", data.getId());
                                    intent.putExtra("categoria_title", categoria_title);
                                    startActivity(intent);


                                    overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
                                }
                            });

                            recyclerview.setAdapter(adapter);
                        }else {
                            wrapper_relacionados.setVisibility(View.GONE);
                        }

                    }else
                        wrapper_relacionados.setVisibility(View.GONE);

                }

                // Hidden whether or not data was null, so the spinner never stays up after a
                // response.
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void error(String message) {
                super.error(message);
                // Only the spinner is cleared on error. The views keep their layout defaults.
                progressBar.setVisibility(View.GONE);
            }
        }, UserPreference.getTokenUser(DetailNewsWebviewActivity.this), id_news);
    }

    /**
     * Pages either gallery images or videos of one NewsModel, chosen by is_image when built.
     * getItem and getCount read the same list, so positions always match the page count. loadData
     * builds it only in image mode.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {

        private NewsModel data;
        private boolean is_image = true;

        public ImagePagerAdapter(FragmentManager fm,NewsModel data,boolean is_image) {
            super(fm);
            this.data = data;
            this.is_image = is_image;
        }

        @Override
        public Fragment getItem(int position) {
            if(is_image){
                // An image page gets the gallery entry's normal-size URL and an empty video URL. A
                // video page gets the reverse.
                return ImageItemPager.newInstance(data.getGaleria().get(position).getNormal(),"",true);
            }else{
                return ImageItemPager.newInstance("",data.getVideos().get(position).getUrl(),false);
            }
        }

        @Override
        public int getCount() {
            if(is_image){
                return data.getGaleria().size();
            }else{
                return data.getVideos().size();
            }

        }
    }

    @Override
    public void onResume() {
        // Forwards the activity's resume and pause to the video WebView so playback follows the
        // activity's lifecycle. Errors are only printed.
        super.onResume();
        try{
            if(webview_video!=null){
                webview_video.onResume();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try{
            if(webview_video!=null){
                webview_video.onPause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Enters fullscreen video. If one is already shown, the new request is refused at once through
     * its own callback. Otherwise a black MATCH_PARENT FrameLayout wraps the WebView's view and
     * becomes the whole content view. The screen is locked to landscape, the status bar turns
     * black on Lollipop and later, and the callback is saved for hideCustomView.
     */
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }


        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        mCustomViewContainer = new FrameLayout(this);
        mCustomViewContainer.setLayoutParams(mLayoutParams);
        mCustomViewContainer.setBackgroundResource(android.R.color.black);

        // Custom view where video will be rendered
        mCustomView = view;
        mCustomView.setBackgroundColor(Color.parseColor("#000000"));
        mCustomView.setLayoutParams(mLayoutParams);

        mCustomViewContainer.addView(mCustomView); // add our custom view

        // show our custom view container, hide our original content view container
        mCustomViewContainer.setVisibility(View.VISIBLE);
        mCustomViewContainer.setBackgroundColor(Color.parseColor("#000000"));

        // Saved so hideCustomView can tell the WebView that fullscreen ended. Without it the
        // WebView would not leave its fullscreen state.
        mCustomViewCallback = callback;

        if (mCustomViewContainer != null) {
            setContentView(mCustomViewContainer); // THIS LINE, does the trick of hiding the other views
        }

        // Update app setting to landscape mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // change status bar color to black
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }


        // mCoordinatorLayout belongs to the detached normal layout. This flag takes effect when
        // that layout is shown again.
        mCoordinatorLayout.setFitsSystemWindows(true);
    }

    /**
     * Leaves fullscreen video. It returns early only if the normal layout is missing, and
     * otherwise expects showCustomView to have set mCustomView, the container and the callback. It
     * unlocks to portrait, removes and hides the video view, notifies the WebView, clears
     * mCustomView so a later request is accepted, and puts the original layout back.
     */
    public void hideCustomView() {
        if (contentViewLayout == null)
            return;

        // Update app setting to portrait mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mCustomView.setVisibility(View.GONE);

        mCustomViewContainer.removeView(mCustomView); // remove our custom view from the container

        mCustomViewContainer.setVisibility(View.GONE);
        mCustomViewCallback.onCustomViewHidden(); // notify our client we closed it.

        // Clearing this is what lets the next showCustomView call go ahead instead of being
        // refused.
        mCustomView = null;

        // show our normal content view
        contentViewLayout.setVisibility(View.VISIBLE);

        // Reattaches the same view tree kept from onCreate, so the loaded article, gallery and
        // related list reappear without loading again.
        setContentView(contentViewLayout);

        mCoordinatorLayout.setFitsSystemWindows(false);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // return the status bar to its normal colour
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Replaces the black set during fullscreen with a fixed colour. It is not read back
            // from the theme.
            window.setStatusBarColor(Color.parseColor("#9C27B0"));
        }

    }
}
