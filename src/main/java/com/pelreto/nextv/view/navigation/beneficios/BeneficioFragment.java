/*
 * Shows a two-column grid of products loaded with the user's token, and lets the user redeem one
 * after a confirmation dialog. onCreateView binds the views and starts loadData, whose callback
 * either installs an adapter or shows the empty-state wrapper, hiding the progress bar either way.
 * Tapping an in-stock product stores it in item and opens a Toaster dialog that reports back to
 * this fragment. onPositiveClick then sends canjear with that stored item's id, so item is the
 * state that links the tap to the confirmation.
 */
package com.pelreto.nextv.view.navigation.beneficios;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.pelreto.nextv.view.adapter.BeneficioAdapter;
import com.pelreto.nextv.view.delegate.OnItemClickListenerBeneficio;
import com.pelreto.nextv.view.viewmodel.Productos;
import com.pelreto.nextv.view.widget.TextViewCustom;

import java.util.List;

import net.alexandroid.utils.toaster.Toaster;

public class BeneficioFragment extends Fragment implements Toaster.DialogCallback {

    /**
     * Set in onAttach, which runs before onCreateView, and used as the Context for the service,
     * layout manager, adapter and toasts.
     */
    private Activity activity;
    private RecyclerView recyclerview;

    private GridLayoutManager gridLayoutManager;
    private ProgressBar progressBar;
    private TextViewCustom text_no_content;
    private RelativeLayout wrapper_no_content;
    private BeneficioAdapter adapter;
    /**
     * The product last tapped with stock, read by onPositiveClick when the user confirms.
     */
    private Productos item;
    /**
     * Built anew on each qualifying tap, with this fragment as its callback.
     */
    private Toaster mToaster;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    /**
     * Takes no parameters, so the arguments bundle stays empty.
     */
    public static BeneficioFragment newInstance() {
        Bundle args = new Bundle();

        BeneficioFragment fragment = new BeneficioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beneficio, container, false);
        // A span count of 2 puts two products in each row.
        gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview_home);
        recyclerview.setLayoutManager(gridLayoutManager);
        wrapper_no_content = (RelativeLayout) view.findViewById(R.id.wrapper_no_content);
        text_no_content = (TextViewCustom) view.findViewById(R.id.text_no_content);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        // Called only after every view is bound, because both callbacks touch recyclerview,
        // wrapper_no_content and progressBar.
        loadData();
        return view;
    }

    public void loadData() {
        new ServiceManager(activity).getProductos(new ServiceManager.ServiceManagerHandler<Productos>() {
            @Override
            public void loaded(List<Productos> data) {
                super.loaded(data);
                // A null list and an empty list both show the empty-state wrapper. Only a
                // non-empty list gets an adapter.
                if (data != null) {
                    if (!data.isEmpty()) {
                        adapter = new BeneficioAdapter(data, activity, new OnItemClickListenerBeneficio() {
                            @Override
                            public void onClick(RecyclerView.ViewHolder viewHolder, Productos item) {

                                // Stock is compared as text. For example, "3" opens the dialog,
                                // and "0" makes the tap do nothing.
                                if (!item.getStock().equalsIgnoreCase("0")) {
                                    BeneficioFragment.this.item = item;
                                    mToaster = new Toaster.Builder(activity)
                                            .setTitle("Canjear Producto")
                                            .setCustomLayout(R.layout.dialog_custom)
                                            .setText("¿Deseas canjear  " + item.getTitulo() + " ?")
                                            .setPositive("Canjear")
                                            .setNegative("Cancelar")
                                            .setAnimationDuration(300)
                                            .setCallBack(BeneficioFragment.this)
                                            .build();
                                    mToaster.show();
                                }
                            }
                        });
                        recyclerview.setAdapter(adapter);
                        wrapper_no_content.setVisibility(View.GONE);
                    } else {
                        wrapper_no_content.setVisibility(View.VISIBLE);
                    }
                } else {
                    wrapper_no_content.setVisibility(View.VISIBLE);
                }
                // Runs after all three branches, so the spinner stops whatever the data was.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                // A failed load looks the same to the user as an empty list.
                wrapper_no_content.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }, UserPreference.getTokenUser(activity));
    }

    @Override
    public void onPositiveClick() {
        // Shown while the redeem request runs, and both callbacks hide it again.
        progressBar.setVisibility(View.VISIBLE);
        new ServiceManager(activity).canjear(new ServiceManager.ServiceManagerHandler<String>() {
            @Override
            public void loaded(String data) {
                super.loaded(data);
                progressBar.setVisibility(View.GONE);
                // The grid is not reloaded here, so the stock shown stays as it was first loaded.
                Toaster.showToast(activity, "Producto canjeado");
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                progressBar.setVisibility(View.GONE);
                // The error text from the service is shown to the user as it is.
                Toaster.showToast(activity, msg);
            }
        }, UserPreference.getTokenUser(activity), item.getId());
    }

    /**
     * Cancelling does nothing, and item keeps its value until the next in-stock tap replaces it.
     */
    @Override
    public void onNegativeClick() {

    }

    /**
     * Tapping outside the dialog is also ignored.
     */
    @Override
    public void onOutOfTheBoundClick() {

    }
}
