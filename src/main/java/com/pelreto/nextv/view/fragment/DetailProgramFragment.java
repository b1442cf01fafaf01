/*
 * Shows a program's detail: onAttach copies the arguments from newInstance and caches the window's
 * decor view. onCreateView then fills the header texts and image, sets up the collapsing-toolbar
 * fade and the back button, and calls loadData. loadData fetches the program's category entries by
 * id_news and shows them in a one-column list. The class also registers as a JW Player event
 * listener. Of those callbacks, only onFullscreen has a body, and it calls onResume. showSystemUI
 * and hideSystemUI switch the decor view between visible and immersive-hidden system bars.
 */
package com.pelreto.nextv.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelreto.nextv.R;
import com.pelreto.nextv.data.repository.ServiceManager;
import com.pelreto.nextv.util.UserPreference;
import com.pelreto.nextv.view.details.adapter.CategoriaProgramAdapter;
import com.pelreto.nextv.view.viewmodel.CategoriaPrograma;
import com.pelreto.nextv.view.widget.TextViewCustom;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.audio.AudioTrack;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DetailProgramFragment extends Fragment implements VideoPlayerEvents.OnFullscreenListener,
        VideoPlayerEvents.OnPlayListener,
        VideoPlayerEvents.OnPauseListener,
        VideoPlayerEvents.OnCompleteListener,
        VideoPlayerEvents.OnSeekedListener,
        VideoPlayerEvents.OnTimeListener, VideoPlayerEvents.OnAudioTracksListener {

  private static final String SKIN_URL = "file:///android_asset/listview-skin.css";
  private Activity activity;
  private ImageView play;
  public ImageView ic_back;
  private AppBarLayout appBarLayout;
  private CollapsingToolbarLayout collapsingToolbar;
  private GridLayoutManager gridLayoutManager;
  /**
   * Set in onAttach, once the activity exists; the two system-UI helpers write their flags to it.
   */
  private View mDecorView;
  private String TAG = "Detalle";
  private String title_news, id_news, image_news, descripcion_news, date_news, url_video;
  private RecyclerView recyclerview;
  private CategoriaProgramAdapter adapter;
  private boolean isRotated = true;
  /**
   * True only when the asociado argument equals 1. Any other value, or a missing key (getInt then
   * returns 0), leaves it false.
   */
  private boolean is_favorite = false;
  public ImageView ic_star;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    activity = getActivity();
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
      if (getArguments().getString("descripcion_news") != null) {
        descripcion_news = getArguments().getString("descripcion_news");
      }
      if (getArguments().getString("url_video") != null) {
        url_video = getArguments().getString("url_video");
      }
      if (getArguments().getInt("asociado") == 1) {
        is_favorite = true;
      }
    }
    // The activity is attached at this point, so getWindow() is available.
    mDecorView = activity.getWindow().getDecorView();
  }

  /**
   * asociado is unboxed by putInt, so the caller must pass a non-null value or a
   * NullPointerException is thrown here. The other keys must match the ones onAttach reads.
   */
  public static DetailProgramFragment newInstance(String title, String id, String image, String descripcion, String url_video, Integer asociado) {
    Bundle args = new Bundle();
    DetailProgramFragment fragment = new DetailProgramFragment();
    args.putString("title_news", title);
    args.putString("id_news", id);
    args.putString("image_news", image);
    args.putString("descripcion_news", descripcion);
    args.putString("url_video", url_video);
    args.putInt("asociado", asociado);
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // attachToRoot is false; the fragment manager adds the returned view to the container.
    View myFragmentView = inflater.inflate(R.layout.fragment_details_program, container, false);

    TextViewCustom title_capitulo = (TextViewCustom) myFragmentView.findViewById(R.id.title_capitulo);
    TextViewCustom title = (TextViewCustom) myFragmentView.findViewById(R.id.title_program);
    TextViewCustom date = (TextViewCustom) myFragmentView.findViewById(R.id.date);
    TextViewCustom categoria = (TextViewCustom) myFragmentView.findViewById(R.id.categoria);
    TextViewCustom programa_descripcion = (TextViewCustom) myFragmentView.findViewById(R.id.programa_descripcion);
    TextViewCustom relacionado = (TextViewCustom) myFragmentView.findViewById(R.id.relacionado_title);
    TextViewCustom categoria_title = (TextViewCustom) myFragmentView.findViewById(R.id.categoria_title);
    ImageView full_image = (ImageView) myFragmentView.findViewById(R.id.image);
    ic_star = (ImageView) myFragmentView.findViewById(R.id.ic_star);


    appBarLayout = (AppBarLayout) myFragmentView.findViewById(R.id.app_bar_layout);
    collapsingToolbar = (CollapsingToolbarLayout) myFragmentView.findViewById(R.id.collapsing_toolbar);
    gridLayoutManager = new GridLayoutManager(activity, 1);
    gridLayoutManager.setAutoMeasureEnabled(true);

    recyclerview = (RecyclerView) myFragmentView.findViewById(R.id.recyclerview);
    recyclerview.setLayoutManager(gridLayoutManager);
    //Configuracion
    recyclerview.setNestedScrollingEnabled(false);
    recyclerview.setHasFixedSize(false);
    play = (ImageView) myFragmentView.findViewById(R.id.play);
    ic_back = (ImageView) myFragmentView.findViewById(R.id.ic_back);

    title_capitulo.setType(TextViewCustom.LIGHT);
    title.setType(TextViewCustom.LIGHT);
    programa_descripcion.setType(TextViewCustom.LIGHT);
    relacionado.setType(TextViewCustom.LIGHT);
    date.setType(TextViewCustom.LIGHT);
    categoria.setType(TextViewCustom.LIGHT);
    // Only the program title is bold; every other text view uses the light style.
    categoria_title.setType(TextViewCustom.BOLD);

    // The title argument goes into the categoria_title view, which is also the view the collapsing
    // header fades.
    if (title_news != null) {
      categoria_title.setText(title_news);
    }

    // The description view is removed from layout when the text is null or empty, so it takes no
    // space.
    if (descripcion_news != null) {
      if (!descripcion_news.isEmpty()) {
        programa_descripcion.setText(descripcion_news);
      } else {
        programa_descripcion.setVisibility(View.GONE);
      }
    } else {
      programa_descripcion.setVisibility(View.GONE);
    }

    // Picasso is called only for a non-null, non-empty URL; otherwise the image view keeps its
    // layout default.
    if (image_news != null) {
      if (!image_news.isEmpty()) {
        Picasso
                .with(activity)
                .load(image_news)

                .into(full_image);
      }
    }

    AppBarLayout.OnOffsetChangedListener offset_listener = new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The title fades out once the visible header height drops below twice the toolbar's
        // minimum height. Example: with a 112 px minimum, a visible height of 200 px hides it and
        // 300 px shows it again.
        if (collapsingToolbar.getHeight() + offset < 2 * ViewCompat.getMinimumHeight(collapsingToolbar)) {
          //acciones que pueden realizarse cuando no se ve el collapsingToolbar de título
          categoria_title.animate().alpha(0.0f).setDuration(600);
        } else {
          categoria_title.animate().alpha(1.0f).setDuration(600);
        }
      }
    };
    appBarLayout.addOnOffsetChangedListener(offset_listener);

    ic_back = (ImageView) myFragmentView.findViewById(R.id.ic_back);
    // The exit animation is set right after finish so it replaces the default transition.
    ic_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
      }
    });

    // The star is hidden on every creation; is_favorite is not applied to it here.
    ic_star.setVisibility(View.GONE);
    // Runs after all views are bound, since the callback sets the list adapter.
    loadData();
    return myFragmentView;
  }

  /**
   * The handler is typed on CategoriaPrograma and receives a list. A null or empty list leaves the
   * RecyclerView without an adapter, so it shows nothing. error only defers to the base handler.
   */
  public void loadData() {
    new ServiceManager(activity).getProgramasDetalle(new ServiceManager.ServiceManagerHandler<CategoriaPrograma>() {
      @Override
      public void loaded(List<CategoriaPrograma> data) {
        super.loaded(data);
        if (data != null && !data.isEmpty()) {
          // Each successful load builds a fresh adapter over the returned list, replacing any
          // earlier one.
          adapter = new CategoriaProgramAdapter(data, activity);
          recyclerview.setAdapter(adapter);
        }
      }

      @Override
      public void error(String message) {
        super.error(message);
      }
    }, UserPreference.getTokenUser(activity), id_news);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
      int orientation = newConfig.orientation;
    }
  }

  @Override
  public void onFullscreen(boolean b) {
    if (b) {
      // Entering and leaving fullscreen both run the fragment's onResume directly.
      onResume();
    } else {
      onResume();
    }
  }

  /**
   * Play, pause, time, completion, seek and audio-track events are received and ignored.
   */
  @Override
  public void onPlay(PlayerState playerState) {
  }

  @Override
  public void onPause(PlayerState playerState) {
  }

  @Override
  public void onTime(long current, long duration) {
  }

  @Override
  public void onComplete() {
  }

  @Override
  public void onSeeked() {
  }

  @Override
  public void onAudioTracks(List<AudioTrack> list) {
  }

  private void showSystemUI() {
    // This snippet shows the system bars. It does this by removing all the flags
    // except for the ones that make the content appear under the system bars.
    mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
  }

  private void hideSystemUI() {
    // This snippet hides the system bars.
    mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE);

  }
}
