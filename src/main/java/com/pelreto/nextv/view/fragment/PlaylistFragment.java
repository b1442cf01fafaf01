/*
 * Shows the signed-in user's saved posts in a one-column list and lets the user open or remove
 * them. loadData fetches the posts with the stored user token and then either builds a new adapter
 * or shows the empty-content panel. Pull-to-refresh and a finished delete both call loadData
 * again. Tapping a post opens a program or a news detail screen depending on its type. The "more"
 * action stores the post in item and shows a confirm dialog, and this fragment handles that
 * dialog's callbacks, so onClickMore must run before onPositiveClick or onOutOfTheBoundClick can
 * use item and mToaster.
 */
package com.pelreto.nextv.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pelreto.nextv.R;
import com.pelreto.nextv.data.repository.ServiceManager;
import com.pelreto.nextv.util.UserPreference;
import com.pelreto.nextv.view.adapter.PlaylistAdapter;
import com.pelreto.nextv.view.delegate.OnItemClickListenerPlaylist;
import com.pelreto.nextv.view.details.DetailNewsActivity;
import com.pelreto.nextv.view.details.DetailProgramActivity;
import com.pelreto.nextv.view.viewmodel.UserPost;
import com.pelreto.nextv.view.widget.TextViewCustom;

import java.util.List;

import net.alexandroid.utils.toaster.Toaster;

public class PlaylistFragment extends Fragment implements Toaster.DialogCallback {
    /**
     * Host activity captured in onAttach; it is the context for the layout manager, services,
     * adapter, intents and dialog, so it must be set before onCreateView runs.
     */
    private Activity activity;

    private RecyclerView recyclerview;
    private PlaylistAdapter adapter;

    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;

    private RelativeLayout wrapper_no_content;
    private TextViewCustom text_no_content;

    private GridLayoutManager gridLayoutManager;
    /**
     * Post picked through the "more" action; onPositiveClick deletes this one, so it holds the
     * last post whose dialog was opened.
     */
    private UserPost item;
    /**
     * Dialog built by onClickMore; it stays null until the first "more" tap.
     */
    private Toaster mToaster;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The lifecycle calls onAttach before onCreateView, which reads this field when creating
        // the layout manager.
        activity = getActivity();
    }

    public PlaylistFragment() {
    }


    /**
     * Attaches an empty argument bundle; this class reads no arguments back.
     */
    public static PlaylistFragment newInstance() {
        Bundle args = new Bundle();

        PlaylistFragment fragment = new PlaylistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playlist, container, false);

        // A span count of 1 gives a single-column list.
        gridLayoutManager = new GridLayoutManager(activity, 1);
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview_home);
        recyclerview.setLayoutManager(gridLayoutManager);

        wrapper_no_content = (RelativeLayout) rootView.findViewById(R.id.wrapper_no_content);
        text_no_content = (TextViewCustom) rootView.findViewById(R.id.text_no_content);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        // Pull-to-refresh runs the same fetch as the first load; loaded and error both stop the
        // refresh spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // First fetch; all views above must already be bound because the callbacks use them.
        loadData();

        return rootView;
    }

    /**
     * Requests the user's posts with the saved token. A non-empty result hides the empty panel,
     * shows the list and replaces the adapter. An empty list shows the panel with a message. Null
     * shows the panel without changing its text. The progress bar is only hidden here, never
     * shown.
     */
    public void loadData() {
        new ServiceManager(activity).getUserPost(
                new ServiceManager.ServiceManagerHandler<UserPost>() {
                    @Override
                    public void loaded(List<UserPost> data) {
                        super.loaded(data);
                        if (data != null) {
                            if (!data.isEmpty()) {
                                wrapper_no_content.setVisibility(View.GONE);
                                recyclerview.setVisibility(View.VISIBLE);

                                // A fresh adapter is made on every non-empty load, replacing the
                                // previous one rather than updating it.
                                adapter = new PlaylistAdapter(data, activity, new OnItemClickListenerPlaylist() {
                                    @Override
                                    public void onClick(RecyclerView.ViewHolder viewHolder, final UserPost item) {
                                        // Type "program", with case ignored, routes to the program
                                        // detail screen; every other type goes to the news detail
                                        // screen.
                                        if (item.getTipo().equalsIgnoreCase("program")) {
                                            Intent intent = new Intent(activity, DetailProgramActivity.class);
                                            intent.putExtra("title_news", item.getTitulo());
                                            // The image extra is added only when a first image
                                            // exists and its normal value is non-null, so the
                                            // detail screen may get no image extra at all.
                                            if (item.getImages() != null && !item.getImages().isEmpty() && item.getImages().get(0).getNormal() != null)
                                                intent.putExtra("image_news", item.getImages().get(0).getNormal());
                                            intent.putExtra("descripcion_news", item.getExtracto());
                                            intent.putExtra("id_news", item.getId());
                                            intent.putExtra("url_video", "http://playertest.longtailvideo.com/adaptive/bipbop/gear4/prog_index.m3u8");
                                            // Program entries opened from here always send
                                            // asociado as 1, while ProgramsFragment passes each
                                            // item's own value.
                                            intent.putExtra("asociado", 1);
                                            activity.startActivity(intent);
                                            activity.overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
                                        } else {
                                            Intent intent = new Intent(activity, DetailNewsActivity.class);
                                            intent.putExtra("title_news", item.getTitulo());
                                            // News entries opened from the playlist carry a true
                                            // "rudo" flag and the fixed category title "Favorito".
                                            intent.putExtra("rudo", true);
                                            if (item.getImages() != null && !item.getImages().isEmpty() && item.getImages().get(0).getNormal() != null)
                                                intent.putExtra("image_news", item.getImages().get(0).getNormal());
                                            intent.putExtra("id_news", item.getId());
                                            intent.putExtra("categoria_title", "Favorito");
                                            activity.startActivity(intent);
                                            activity.overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
                                        }
                                    }

                                    @Override
                                    public void onClickMore(RecyclerView.ViewHolder viewHolder, final UserPost item) {
                                        // Remembers the post so the dialog's confirm callback
                                        // knows which id to delete.
                                        PlaylistFragment.this.item = item;
                                        mToaster = new Toaster.Builder(activity)
                                                .setTitle("Eliminar favorito")
                                                .setCustomLayout(R.layout.dialog_custom)
                                                .setText("¿Deseas eliminar " + item.getTitulo() + " de tu playlist?")
                                                //set up dialog buttons
                                                .setPositive("Eliminar")
                                                .setNegative("Cancelar")
                                                //set your own animation duration
                                                .setAnimationDuration(300)
                                                //setup handlers
                                                .setCallBack(PlaylistFragment.this)
                                                .build();

                                        mToaster.show();
                                    }
                                });
                                recyclerview.setAdapter(adapter);
                                progressBar.setVisibility(View.GONE);
                            } else {
                                wrapper_no_content.setVisibility(View.VISIBLE);
                                text_no_content.setText("Aún no tienes contenido agregado a tu playlist");
                                progressBar.setVisibility(View.GONE);
                                recyclerview.setVisibility(View.GONE);
                            }
                        } else {
                            wrapper_no_content.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            recyclerview.setVisibility(View.GONE);
                        }
                        // Runs for null, empty and non-empty results alike, ending any
                        // pull-to-refresh spinner.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void error(String error) {
                        super.error(error);
                        progressBar.setVisibility(View.GONE);
                        wrapper_no_content.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, UserPreference.getTokenUser(activity)
        );
    }


    @Override
    public void onPositiveClick() {
        progressBar.setVisibility(View.VISIBLE);
        new ServiceManager(activity).deleteUserPost(
                new ServiceManager.ServiceManagerHandler<String>() {
                    @Override
                    public void loaded(String data) {
                        super.loaded(data);
                        // Reloading after the delete rebuilds the whole list from the server
                        // instead of removing the row locally.
                        loadData();
                        Toaster.showToast(activity, "Item eliminado");
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void error(String error) {
                        // On error the list is left as it was, and only the progress bar is
                        // hidden.
                        super.error(error);
                        progressBar.setVisibility(View.GONE);
                    }
                }, UserPreference.getTokenUser(activity), item.getId()
        );

    }

    @Override
    public void onNegativeClick() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onOutOfTheBoundClick() {
        mToaster.hide();
    }
}
