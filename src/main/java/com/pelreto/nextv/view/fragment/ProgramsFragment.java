/*
 * Shows the program catalogue in a two-column grid with pull-to-refresh and page-by-page loading
 * as the user scrolls. loadData fetches the first page and builds the adapter over list_data. The
 * scroll listener calls loadMoreItems near the end of the list, and that method appends the next
 * page to the same list. page and isLoading are shared by the scroll listener and both fetches:
 * isLoading keeps one load-more running at a time, and page says which page to request. Tapping a
 * program opens its detail screen.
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
import com.pelreto.nextv.view.adapter.ProgramasAdapter;
import com.pelreto.nextv.view.details.DetailProgramActivity;
import com.pelreto.nextv.view.navigation.programas.delegate.OnItemClickListenerPrograma;
import com.pelreto.nextv.view.viewmodel.Programa;
import com.pelreto.nextv.view.widget.TextViewCustom;

import java.util.List;

public class ProgramsFragment extends Fragment {

    private Activity activity;

    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerview_home;

    private ProgramasAdapter adapter_home;
    private List<Programa> list_data;

    private ProgressBar progressBar;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * This is the page number sent with load-more requests. The first load sends no page and gets
     * page 1, so load-more starts at 2. It grows by one after every successful load-more.
     */
    private int page = 2;
    /**
     * True while a load-more request is in flight; the scroll listener skips loading while it is
     * set, and both load-more callbacks clear it.
     */
    private boolean isLoading = false;
    private RelativeLayout wrapper_no_content;
    private TextViewCustom text_no_content;

    public static ProgramsFragment newInstance() {
        Bundle args = new Bundle();

        ProgramsFragment fragment = new ProgramsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_programs, container, false);

        // A span count of 2 lays programs out in two columns.
        gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerview_home = (RecyclerView) rootView.findViewById(R.id.recyclerview_home);
        recyclerview_home.setLayoutManager(gridLayoutManager);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);

        wrapper_no_content = (RelativeLayout) rootView.findViewById(R.id.wrapper_no_content);
        text_no_content = (TextViewCustom) rootView.findViewById(R.id.text_no_content);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // onScrollStateChanged only calls super; the paging check lives in onScrolled.
        recyclerview_home.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = gridLayoutManager.getChildCount();
                int totalItemCount = gridLayoutManager.getItemCount();
                int pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();

                // load the next page once the end of the list is visible
                if (!isLoading) {
                    // Items on screen plus the index of the first visible one reaches the total
                    // once the last item shows. For example, 4 visible starting at position 16 of
                    // 20 gives 20 >= 20.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // findFirstVisibleItemPosition returns -1 when nothing is visible, which
                        // blocks the load. The second test also needs at least page items; for
                        // example, 20 items with page 2 passes.
                        if (pastVisibleItems >= 0 && totalItemCount >= page) {
                            loadMoreItems();
                        }
                    }
                }


            }
        });

        loadData();

        return rootView;
    }

    /**
     * Sends an empty page value. On success it replaces list_data and the adapter, and load-more
     * starts again at page 2.
     */
    public void loadData() {
        new ServiceManager(activity).getProgramas(
                new ServiceManager.ServiceManagerHandler<Programa>() {
                    @Override
                    public void loaded(List<Programa> data) {
                        super.loaded(data);
                        // A null or empty result keeps the current list and adapter; only the
                        // spinners are cleared.
                        if (data != null && !data.isEmpty()) {
                            list_data = data;
                            // After a refresh, the next scroll-triggered load asks for page 2
                            // again.
                            page = 2;
                            adapter_home = new ProgramasAdapter(list_data, activity, new OnItemClickListenerPrograma() {
                                @Override
                                public void onClick(RecyclerView.ViewHolder viewHolder, Programa item) {
                                    Intent intent = new Intent(activity, DetailProgramActivity.class);
                                    intent.putExtra("title_news", item.getTitulo());
                                    intent.putExtra("descripcion_news", item.getExtracto());
                                    // The image extra is sent only when the program has at least
                                    // one image.
                                    if (item.getImagen() != null && !item.getImagen().isEmpty())
                                        intent.putExtra("image_news", item.getImagen().get(0).getNormal());
                                    intent.putExtra("id_news", item.getId());
                                    intent.putExtra("asociado", item.getAsociado());
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
                                }
                            });
                            recyclerview_home.setAdapter(adapter_home);
                        }
                        // Hidden on every successful response, including an empty one.
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void error(String error) {
                        super.error(error);
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, UserPreference.getTokenUser(activity), ""
        );
    }

    /**
     * Sets isLoading, shows the progress bar and requests page as text, so page 3 is sent as "3".
     * It needs loadData to have succeeded first, because it appends to list_data and notifies
     * adapter_home.
     */
    public void loadMoreItems() {
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);

        new ServiceManager(activity).getProgramas(
                new ServiceManager.ServiceManagerHandler<Programa>() {
                    @Override
                    public void loaded(List<Programa> data) {
                        super.loaded(data);
                        if (data != null && !data.isEmpty()) {
                            // Appends to list_data, the list given to the adapter in loadData, and
                            // then tells the adapter the data changed so the new rows are drawn.
                            list_data.addAll(data);
                            adapter_home.notifyDataSetChanged();
                        }
                        // page advances on any successful response, even an empty one. On error it
                        // stays the same, so the same page is requested again.
                        page++;
                        progressBar.setVisibility(View.GONE);
                        isLoading = false;
                    }

                    @Override
                    public void error(String error) {
                        super.error(error);
                        progressBar.setVisibility(View.GONE);
                        // Clearing the flag lets the next scroll event start another load-more.
                        isLoading = false;
                    }
                }, UserPreference.getTokenUser(activity), "" + page
        );
    }


}
