/*
 * Shows one category's news as a single-column list, fetched page by page from
 * ServiceManager.getCategorias with the user token, category id and page number. newInstance
 * stores id and name in the arguments, onAttach reads them back, and onCreateView binds the views,
 * shows the name as title, loads the first page and attaches the scroll listener. Scrolling to the
 * end calls loadDataMore, which appends the news whose titles are new and refreshes the adapter
 * built by the first load. The listener and the callbacks share the isLoading flag and the page
 * counter, capped by limit, and the listener starts no request while isLoading is set.
 */
package com.pelreto.nextv.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pelreto.nextv.R;
import com.pelreto.nextv.data.repository.ServiceManager;
import com.pelreto.nextv.util.UserPreference;
import com.pelreto.nextv.view.adapter.CategoryNewsAdapter;
import com.pelreto.nextv.view.delegate.OnItemClickListenerNews;
import com.pelreto.nextv.view.details.DetailNewsActivity;
import com.pelreto.nextv.view.viewmodel.Images;
import com.pelreto.nextv.view.viewmodel.NewsModel;
import com.pelreto.nextv.view.widget.TextViewCustom;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment{

    /**
     * Taken in onAttach, so it is set before onCreateView; it serves as context for the service,
     * the layout manager, the intents and the screen transitions.
     */
    private Activity activity;

    private RecyclerView recyclerview_home;
    private ProgressBar progressBar;
    private RelativeLayout wrapper_no_content;

    /**
     * Replaced by the first page's list in loadData, and that list is handed to the adapter;
     * loadDataMore appends to this same list object before calling notifyDataSetChanged.
     */
    private List<NewsModel> list_news = new ArrayList<>();
    private CategoryNewsAdapter adapter_home;

    /**
     * True while a page request is pending. It starts true and is cleared in onCreateView, so the
     * scroll listener cannot fire before the view exists.
     */
    private boolean isLoading = true;
    /**
     * Page ceiling for the scroll listener, which fires only while page < limit. Page starts at 1
     * and loadDataMore increments it before each request, so pages 2 to 14 can follow the first.
     * Setting page to limit stops paging.
     */
    private int limit = 14;
    private int page = 1;
    private GridLayoutManager gridLayoutManager;

    private String id;
    private String name;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = getActivity();

        // Arguments are null when the fragment was built without newInstance; id and name then
        // stay null and the title keeps its layout text.
        if(getArguments() != null){

            if(getArguments().getString("id") != null){
                id = getArguments().getString("id");
            }
            if(getArguments().getString("name") != null){
                name = getArguments().getString("name");
            }
        }
    }

    /**
     * Puts the values under the "id" and "name" keys that onAttach reads.
     */
    public static CategoryFragment newInstance(String id, String name) {

        Bundle bundle = new Bundle();

        CategoryFragment fragment = new CategoryFragment();

        bundle.putString("id", id);
        bundle.putString("name", name);

        fragment.setArguments(bundle);

        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_category, container, false);

        // A span count of 1 gives a single column; the scroll listener also reads its counts and
        // positions.
        gridLayoutManager = new GridLayoutManager(activity, 1);

        recyclerview_home = view.findViewById(R.id.recyclerview_home);
        progressBar = view.findViewById(R.id.progress);
        wrapper_no_content = view.findViewById(R.id.wrapper_no_content);

        recyclerview_home.setLayoutManager(gridLayoutManager);

        isLoading = false;
        // A view made again starts over from the first page.
        page = 1;

        TextViewCustom title = view.findViewById(R.id.title);

        if (name != null) {
            title.setText(name);
        }

        // The first request goes out before the listener is attached, using page 1 set just above.
        loadData();

        attachListener();

        return view;
    }

    /**
     * Requests the current page. A non-empty result replaces list_news and gets a new adapter
     * whose clicks open DetailNewsActivity; an empty or null result keeps the current adapter and
     * only hides the spinner.
     */
    public void loadData() {

        ServiceManager serviceManager = new ServiceManager(activity);

        serviceManager.getCategorias(new ServiceManager.ServiceManagerHandler<NewsModel>() {
            @Override
            public void loaded(List<NewsModel> list) {
                super.loaded(list);

                if(list != null && !list.isEmpty()){

                    list_news = list;

                    adapter_home = new CategoryNewsAdapter(list_news, activity, new OnItemClickListenerNews() {
                        @Override
                        public void onClick(RecyclerView.ViewHolder holder, NewsModel model) {
                            Intent intent = new Intent(activity, DetailNewsActivity.class);
                            intent.putExtra("title_news", model.getTitle());
                            // The image goes only when the model has one.
                            if (model.getImagenes() != null && !model.getImagenes().isEmpty())
                                intent.putExtra("image_news", model.getImagenes().get(0).getMedium());
                            intent.putExtra("id_news", model.getId());
                            intent.putExtra("categoria_title", name);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
                        }
                    });
                    recyclerview_home.setAdapter(adapter_home);
                }

                isLoading = false;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void error(String msg) {
                super.error(msg);

                // isLoading is not touched here, so it keeps the false set in onCreateView and
                // scrolling can still request the next page.
                wrapper_no_content.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }, UserPreference.getTokenUser(activity), id, page+"");
    }

    /**
     * Incremented before the request, so the call asks for the next page. Example: after the first
     * load page is 1, so this request sends "2".
     */
    public void loadDataMore() {

        page++;

        ServiceManager serviceManager = new ServiceManager(activity);
        serviceManager.getCategorias(new ServiceManager.ServiceManagerHandler<NewsModel>() {
            @Override
            public void loaded(List<NewsModel> list) {
                super.loaded(list);

                if(list != null){

                    if(!list.isEmpty()){

                        // previousSize is fixed before the loop, so titles are compared only
                        // with items present before this batch. Two equal titles inside one batch
                        // are both added.
                        int size = list.size();
                        int previousSize = list_news.size();
                        // Only add news whose title is not already in the list
                        for(int i = 0; i < size; i++){
                            boolean isRepetido = false;
                            for(int x = 0; x < previousSize; x++){
                                for(int y = 0; y < 3; y++){
                                    // Case is ignored. Example: with "Gol" already listed, a batch
                                    // of "GOL" and "Final" adds only "Final".
                                    if(list.get(i).getTitle().equalsIgnoreCase(list_news.get(x).getTitle())){
                                        isRepetido = true;
                                    }
                                }
                            }
                            if(!isRepetido){
                                list_news.add(list.get(i));
                            }else{
                                Log.e("repetido", "noticia repetida");
                            }
                            Log.e("Size list news", "-> " + list_news.size());
                        }

                        // Hides the no-content panel that an earlier error may have shown.
                        wrapper_no_content.setVisibility(View.GONE);

                        // The adapter is null when the first page was empty or failed; the items
                        // are then added to list_news, but no adapter is told about them.
                        if(adapter_home != null){
                            adapter_home.notifyDataSetChanged();
                        }else{
                            Log.e("adapter", "nulo ");
                        }
                        progressBar.setVisibility(View.GONE);
                        isLoading = false;
                    }else {
                        // No more pages: stop further loading
                        page = limit;
                        progressBar.setVisibility(View.GONE);
                    }
                }else{

                    // A null list hides the whole list. isLoading stays true, so the listener
                    // makes no further requests.
                    recyclerview_home.setVisibility(View.GONE);

                    wrapper_no_content.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(String msg) {
                super.error(msg);

                // Clearing the flag lets scrolling retry. page was already incremented, so the
                // next call asks for the page after the one that failed.
                isLoading = false;
                wrapper_no_content.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }, UserPreference.getTokenUser(activity), id, page+"");

    }
    public void attachListener() {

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
                int pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();

                if (!isLoading && page< limit) {
                    // Fires when the last item is on screen. Example: 5 visible children starting
                    // at position 9 of 14 items gives 14 >= 14. The second test excludes the -1
                    // returned when no item is visible.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && pastVisiblesItems >= 0)
                    {
                        progressBar.setVisibility(View.VISIBLE);
                        // Set before the request so later scroll events during the request do not
                        // start another.
                        isLoading = true;

                        loadDataMore();
                    }
                }
            }
        });
    }
}
