/*
 * Shows the home news listing, grouped by category, in a vertical list with pull-to-refresh.
 * loadData shows the progress bar, fetches the categories with the stored user token and, when any
 * come back, replaces the adapter; the first load and pull-to-refresh share this path.
 */
package com.pelreto.nextv.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.pelreto.nextv.R;
import com.pelreto.nextv.data.repository.ServiceManager;
import com.pelreto.nextv.util.UserPreference;
import com.pelreto.nextv.view.adapter.NewsCategoriaAdapter;
import com.pelreto.nextv.view.viewmodel.CategoriaNews;

import java.util.List;

public class VideosFragment extends Fragment {

    /**
     * Host activity set in onAttach and used as the context for the layout manager, the service
     * and the adapter.
     */
    private Activity activity;

    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerview_home;

    private NewsCategoriaAdapter adapter_home;
    private ProgressBar progress;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }


    public static VideosFragment newInstance() {
        Bundle args = new Bundle();

        VideosFragment fragment = new VideosFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_videos, container, false);

        // A vertical list; NewsCategoriaAdapter renders each category row.
        linearLayoutManager = new LinearLayoutManager(activity);
        recyclerview_home = (RecyclerView) rootView.findViewById(R.id.recyclerview_home);
        recyclerview_home.setLayoutManager(linearLayoutManager);

        progress = (ProgressBar) rootView.findViewById(R.id.progress);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // The first fetch runs after all views are bound, since loadData and its callbacks use
        // progress, the list and the refresh layout.
        loadData();

        return rootView;
    }

    public void loadData() {
        // Shown at the start of every load, including pull-to-refresh, and hidden in both
        // callbacks.
        progress.setVisibility(View.VISIBLE);

        new ServiceManager(activity).getListadoNoticiasHome(
                new ServiceManager.ServiceManagerHandler<CategoriaNews>() {
                    @Override
                    public void loaded(List<CategoriaNews> data) {
                        super.loaded(data);
                        // A null or empty result leaves the previous adapter in place, so the old
                        // content stays on screen.
                        if (data != null && !data.isEmpty()) {
                            adapter_home = new NewsCategoriaAdapter(data, activity);
                            recyclerview_home.setAdapter(adapter_home);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        progress.setVisibility(View.GONE);

                    }

                    @Override
                    public void error(String error) {
                        // Errors only stop both indicators; no message is shown and the list is
                        // not changed.
                        super.error(error);
                        swipeRefreshLayout.setRefreshing(false);
                        progress.setVisibility(View.GONE);
                    }
                }, UserPreference.getTokenUser(activity)
        );
    }
}
