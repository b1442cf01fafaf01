/*
 * Lists the user's past redemptions in a two-column grid and supports pull-to-refresh. loadData
 * runs once when the view is created and again on every swipe. Each run sends a new misCanjes
 * request with the stored token, and a non-empty result replaces the adapter. Both callbacks hide
 * the progress bar and stop the swipe spinner, so the list can be refreshed again afterwards.
 */
package com.pelreto.nextv.view.navigation.beneficios;

import android.app.Activity;
import android.content.Context;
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
import com.pelreto.nextv.view.adapter.MisBeneficiosAdapter;
import com.pelreto.nextv.view.viewmodel.MisCanjes;
import com.pelreto.nextv.view.widget.TextViewCustom;

import java.util.List;

public class MisBeneficiosFragment extends Fragment {
    /**
     * Taken from onAttach and used as the Context for the service, the layout manager and the
     * adapter.
     */
    private Activity activity;
    private RecyclerView recyclerview_home;

    private GridLayoutManager gridLayoutManager;
    private ProgressBar progressBar;
    private TextViewCustom text_no_content;
    private RelativeLayout wrapper_no_content;
    private MisBeneficiosAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    /**
     * Takes no parameters and only attaches an empty arguments bundle.
     */
    public static MisBeneficiosFragment newInstance() {
        Bundle args = new Bundle();

        MisBeneficiosFragment fragment = new MisBeneficiosFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mis_beneficios, container, false);
        // A span count of 2 gives two redemptions per row.
        gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerview_home = (RecyclerView) view.findViewById(R.id.recyclerview_home);
        recyclerview_home.setLayoutManager(gridLayoutManager);
        text_no_content = (TextViewCustom) view.findViewById(R.id.text_no_content);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        wrapper_no_content = (RelativeLayout) view.findViewById(R.id.wrapper_no_content);
        text_no_content = (TextViewCustom) view.findViewById(R.id.text_no_content);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        // A swipe reloads the list. The progress bar was already hidden after the first load, so
        // the swipe spinner is the only busy indicator during a refresh.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // The first load, started after every view the callbacks touch has been bound.
        loadData();
        return view;
    }

    public void loadData() {
        // Each load builds a new ServiceManager, so one refresh shares no object with the next.
        new ServiceManager(activity).misCanjes(new ServiceManager.ServiceManagerHandler<MisCanjes>() {
            @Override
            public void loaded(List<MisCanjes> data) {
                // A null list and an empty list both show the empty-state wrapper.
                if (data != null) {
                    if (!data.isEmpty()) {
                        // A new adapter is created for each non-empty result, so a refresh shows
                        // the latest list.
                        adapter = new MisBeneficiosAdapter(data, activity, new MisBeneficiosAdapter.clickListenerMisBeneficio() {
                            @Override
                            public void onClick(MisCanjes data) {
                            }
                        });
                        recyclerview_home.setAdapter(adapter);
                        wrapper_no_content.setVisibility(View.GONE);
                    } else {
                        wrapper_no_content.setVisibility(View.VISIBLE);
                    }
                } else {
                    wrapper_no_content.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
                // Without this call, the spinner from a swipe would keep turning after the data
                // arrives.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                // A failed request shows the same empty state as an empty list, and it also stops
                // both spinners.
                wrapper_no_content.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        }, UserPreference.getTokenUser(activity));
    }
}
