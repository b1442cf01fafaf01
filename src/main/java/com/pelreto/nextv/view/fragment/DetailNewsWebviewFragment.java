/*
 * Shows one news item: onAttach copies the arguments that newInstance stored, onCreateView binds
 * the views, sets up two WebViews and the collapsing header, then calls loadData. loadData asks
 * ServiceManager for the item's detail using the saved user token and id_news. Its callback fills
 * the date, the video WebView, an image gallery pager, the HTML body and the related-items list,
 * and hides each section whose data is missing or empty. The header image, the play icon and the
 * video WebView share two fields: is_video comes from the rudo argument and url_video from the
 * response. A tap on the image swaps it for the video only when both are set.
 */
package com.pelreto.nextv.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.pelreto.nextv.view.delegate.OnItemClickListenerNews;
import com.pelreto.nextv.view.details.DetailNewsActivity;
import com.pelreto.nextv.view.details.adapter.NewsRelacionadosAdapter;
import com.pelreto.nextv.view.viewmodel.Images;
import com.pelreto.nextv.view.viewmodel.NewsModel;
import com.pelreto.nextv.view.viewmodel.VideoPath;
import com.pelreto.nextv.view.widget.TextViewCustom;
import com.squareup.picasso.Picasso;

import me.relex.circleindicator.CircleIndicator;

public class DetailNewsWebviewFragment extends Fragment {

  private Activity activity;
  private ImageView full_image;
  public ImageView ic_back;
  private ImageView play;
  private AppBarLayout appBarLayout;
  private CollapsingToolbarLayout collapsingToolbar;
  private GridLayoutManager gridLayoutManager;
  private String TAG = "Detalle";
  private String title_news, id_news, image_news, categoria_title;
  private RecyclerView recyclerview;
  private NewsRelacionadosAdapter adapter;
  private WebView webview_video, webView;
  private LinearLayout wrapper_relacionados;
  private RelativeLayout wrapper_viewpager;
  private TextViewCustom date;
  /**
   * Starts as an empty string, not null, so the isEmpty() check in the image click handler works
   * before any response arrives. It stays empty when the response has neither a video field nor
   * exactly one entry in its videos list.
   */
  private String url_video = "";
  /**
   * Becomes true only when the rudo argument is true; together with a non-empty url_video it
   * enables the swap from header image to video.
   */
  private boolean is_video = false;
  private boolean rudo = false;
  private CircleIndicator indicator;
  private ViewPager viewPager;
  private ImagePagerAdapter pagerAdapter;
  private int count_gallery = 0;
  private static final int PERMISSION_REQUEST_CODE = 1;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    activity = getActivity();
    // Each string argument is copied only when present, so a missing key leaves its field null;
    // onCreateView and the related-item click handler check these fields for null or pass them on
    // unchanged.
    if (getArguments() != null) {
      if (getArguments().getString("title_news") != null) {
        title_news = getArguments().getString("title_news");
      }
      if (getArguments().getString("id_news") != null) {
        id_news = getArguments().getString("id_news");
      }
      if (getArguments().getString("image_news") != null) {
        image_news = getArguments().getString("image_news");
      }
      if (getArguments().getString("categoria_title") != null) {
        categoria_title = getArguments().getString("categoria_title");
      }
      // getBoolean returns false when the key is missing, so rudo is false unless it was set
      // explicitly.
      rudo = getArguments().getBoolean("rudo");
    }
  }

  /**
   * The keys must match the ones onAttach reads, or the fields stay null. Storing the values
   * through setArguments lets them survive when the system re-creates the fragment.
   */
  public static DetailNewsWebviewFragment newInstance(String title, String id, String image, String categoria, boolean rudo) {
    Bundle args = new Bundle();
    DetailNewsWebviewFragment fragment = new DetailNewsWebviewFragment();
    args.putString("title_news", title);
    args.putString("id_news", id);
    args.putString("image_news", image);
    args.putString("categoria_title", categoria);
    args.putBoolean("rudo", rudo);
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // attachToRoot is false: the container only supplies layout parameters, and the fragment
    // manager attaches the returned view itself.
    View myFragmentView = inflater.inflate(R.layout.fragment_detail_webview_news, container, false);

    TextViewCustom title = (TextViewCustom) myFragmentView.findViewById(R.id.title_news);
    date = (TextViewCustom) myFragmentView.findViewById(R.id.date);
    TextViewCustom relacionado = (TextViewCustom) myFragmentView.findViewById(R.id.relacionado_title);
    TextViewCustom categoria = (TextViewCustom) myFragmentView.findViewById(R.id.categoria_title);

    webview_video = (WebView) myFragmentView.findViewById(R.id.webview_video);
    wrapper_viewpager = (RelativeLayout) myFragmentView.findViewById(R.id.wrapper_viewpager);
    wrapper_relacionados = (LinearLayout) myFragmentView.findViewById(R.id.wrapper_relacionados);
    indicator = (CircleIndicator) myFragmentView.findViewById(R.id.indicator_default);
    viewPager = (ViewPager) myFragmentView.findViewById(R.id.slider);

    webView = (WebView) myFragmentView.findViewById(R.id.webview);
    // The body and video WebViews get the same setup: JavaScript and DOM storage on, a default
    // WebChromeClient, single-column layout, a wide viewport, and their own scrolling and scroll
    // bars turned off.
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebChromeClient(new WebChromeClient());
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webView.setScrollContainer(false);
    webView.setVerticalScrollBarEnabled(false);
    webView.setHorizontalScrollBarEnabled(false);
    webView.getSettings().setUseWideViewPort(true);
    webview_video.getSettings().setJavaScriptEnabled(true);
    webview_video.setWebChromeClient(new WebChromeClient());
    webview_video.getSettings().setDomStorageEnabled(true);
    webview_video.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webview_video.setScrollContainer(false);
    webview_video.setVerticalScrollBarEnabled(false);
    webview_video.setHorizontalScrollBarEnabled(false);
    webview_video.getSettings().setUseWideViewPort(true);

    full_image = (ImageView) myFragmentView.findViewById(R.id.image);
    play = (ImageView) myFragmentView.findViewById(R.id.play);
    ic_back = (ImageView) myFragmentView.findViewById(R.id.ic_back);

    title.setType(TextViewCustom.LIGHT);
    date.setType(TextViewCustom.LIGHT);
    appBarLayout = (AppBarLayout) myFragmentView.findViewById(R.id.app_bar_layout);
    collapsingToolbar = (CollapsingToolbarLayout) myFragmentView.findViewById(R.id.collapsing_toolbar);

    // A one-column grid acts as a vertical list, and auto-measure lets the RecyclerView size
    // itself to the related items it holds.
    gridLayoutManager = new GridLayoutManager(activity, 1);
    gridLayoutManager.setAutoMeasureEnabled(true);

    recyclerview = (RecyclerView) myFragmentView.findViewById(R.id.recyclerview);
    recyclerview.setLayoutManager(gridLayoutManager);
    //Configuracion
    recyclerview.setNestedScrollingEnabled(false);
    // The size is not fixed because the list grows with however many related items the response
    // brings.
    recyclerview.setHasFixedSize(false);


    AppBarLayout.OnOffsetChangedListener offset_listener = new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // offset is 0 when the header is fully expanded and grows more negative as it collapses.
        // Example: height 600, minimum height 112, so the threshold is 224. At offset -400 the
        // visible height is 200, below 224, so the category fades out over 600 ms. At offset -300
        // the visible height is 300 and it fades back in.
        if (collapsingToolbar.getHeight() + offset < 2 * ViewCompat.getMinimumHeight(collapsingToolbar)) {
          //acciones que pueden realizarse cuando no se ve el collapsinToolbar de título
          categoria.animate().alpha(0.0f).setDuration(600);
        } else {
          categoria.animate().alpha(1.0f).setDuration(600);
        }
      }
    };
    appBarLayout.addOnOffsetChangedListener(offset_listener);

    if (title_news != null) {
      title.setText(title_news);
    }

    // An empty URL is skipped as well as null, so Picasso is never asked to load "".
    if (image_news != null && !image_news.isEmpty()) {
      Picasso
              .with(activity)
              .load(image_news)
              .into(full_image);
    }
    if (categoria_title != null) {
      categoria.setText(categoria_title);
    }

    // The play icon is shown only for rudo items, but a non-empty gallery in the response hides it
    // again later.
    if (rudo) {
      is_video = true;
      play.setVisibility(View.VISIBLE);
    } else {
      play.setVisibility(View.GONE);
    }
    ic_back = (ImageView) myFragmentView.findViewById(R.id.ic_back);
    // overridePendingTransition runs right after finish so the exit uses these animations instead
    // of the default ones.
    ic_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
      }
    });

    full_image.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Example: rudo is true but the response has two videos, so url_video stays "" and a tap
        // does nothing. A response with one video sets url_video, and the tap hides the image and
        // play icon and shows the preloaded video WebView.
        if (is_video && !url_video.isEmpty()) {
          webview_video.setVisibility(View.VISIBLE);
          full_image.setVisibility(View.GONE);
          play.setVisibility(View.GONE);
        }
      }
    });

    // Called last because the callback writes into the views bound above.
    loadData();
    return myFragmentView;
  }

  /**
   * On success the handler receives one NewsModel; a null model leaves every view as onCreateView
   * set it. The error path only defers to the base handler.
   */
  public void loadData() {
    new ServiceManager(activity).getDetalleNoticia(new ServiceManager.ServiceManagerHandler<NewsModel>() {
      @Override
      public void loaded(NewsModel data) {
        super.loaded(data);
        if (data != null) {
          // A non-null single video field takes priority. Otherwise a videos list with exactly one
          // entry is used. Zero or several entries hide the video WebView. url_video keeps the raw
          // value, and only the URL passed to loadUrl gets the https prefix rewrite.
          if (data.getVideo() != null) {
            url_video = data.getVideo();
            webview_video.loadUrl(url_video.replace("//rudo", "https://rudo"));
          } else if (data.getVideos().size() == 1) {
            url_video = data.getVideos().get(0).getUrl();
            webview_video.loadUrl(url_video.replace("//rudo", "https://rudo"));
          } else {
            webview_video.setVisibility(View.GONE);
          }

          if (data.getFecha() != null) {
            date.setText(data.getFecha());
          }
          // A non-empty gallery replaces the header image and play icon with the pager. A null or
          // empty gallery hides the pager wrapper. The child fragment manager is used because the
          // pages are fragments nested inside this one.
          if (data.getGaleria() != null) {
            if (!data.getGaleria().isEmpty()) {
              full_image.setVisibility(View.GONE);
              play.setVisibility(View.GONE);
              wrapper_viewpager.setVisibility(View.VISIBLE);
              pagerAdapter = new ImagePagerAdapter(getChildFragmentManager(), data, true);
              viewPager.setAdapter(pagerAdapter);
              // The indicator is bound after setAdapter so it can read the page count.
              indicator.setViewPager(viewPager);
            } else {
              wrapper_viewpager.setVisibility(View.GONE);
            }
          } else {
            wrapper_viewpager.setVisibility(View.GONE);
          }

          // The body is placed into the html_noticia template with String.format; empty content
          // uses the test string instead, and null content leaves the body WebView untouched.
          // Scheme-relative prefixes are rewritten to https because the page is loaded with a null
          // base URL, which gives such links no web scheme to inherit.
          if (data.getContenido() != null) {
            Resources resources = getResources();
            String html = "";
            if (!data.getContenido().isEmpty()) {
              html = String.format(resources.getString(R.string.html_noticia), data.getContenido().replace("//giphy", "https://giphy").replace("//rudo", "https://rudo"));
            } else {
              html = String.format(resources.getString(R.string.html_noticia), resources.getString(R.string.test));
            }
            Log.e("HTML Noticia", html);
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
          }

          // Related items get a list with a click handler; a null or empty list hides the whole
          // section.
          if (data.getRelacionados() != null) {
            if (!data.getRelacionados().isEmpty()) {
              wrapper_relacionados.setVisibility(View.VISIBLE);
              adapter = new NewsRelacionadosAdapter(data.getRelacionados(), activity, new OnItemClickListenerNews() {
                @Override
                public void onClick(RecyclerView.ViewHolder holder, NewsModel item) {

                  // Opens a new detail screen with the same extra keys that newInstance stores.
                  // The category passed on is the current item's, not the related item's. The
                  // image extra is left out when the item has no images, so the receiver finds it
                  // missing.
                  Intent i = new Intent(activity, DetailNewsActivity.class);
                  i.putExtra("title_news", item.getTitle());
                  // The image goes only when the related item has one.
                  if (item.getImagenes() != null && !item.getImagenes().isEmpty())
                    i.putExtra("image_news", item.getImagenes().get(0).getNormal());
                  i.putExtra("id_news", item.getId());
                  i.putExtra("categoria_title", categoria_title);
                  activity.startActivity(i);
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
      public void error(String message) {
        super.error(message);
      }
    }, UserPreference.getTokenUser(activity), id_news);

  }

  /**
   * Creates one child page per position. is_image chooses whether pages come from the gallery's
   * normal image URLs or from the video URLs. The only construction in this class passes true.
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
    public Fragment getItem(int position) {
      if (is_image) {
        // An image page receives the URL with an empty video value; a video page receives the
        // reverse, and the boolean tells the page which one it got.
        return ImageItemPager.newInstance(data.getGaleria().get(position).getNormal(), "", true);
      } else {
        return ImageItemPager.newInstance("", data.getVideos().get(position).getUrl(), false);
      }
    }

    @Override
    public int getCount() {
      // The count comes from the same list that getItem indexes, so positions 0 to size-1 always
      // resolve to an entry.
      if (is_image) {
        return data.getGaleria().size();
      } else {
        return data.getVideos().size();
      }
    }
  }
}
