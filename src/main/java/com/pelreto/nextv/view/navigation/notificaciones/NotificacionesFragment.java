/*
 * Shows a one-column scrolling list of notification rows in a support-library fragment.
 * onCreateView inflates the layout, caches the host activity, and gives the RecyclerView a
 * GridLayoutManager. It then calls loadData, which builds an in-memory list of Notificacion
 * entries and sets a NotificacionAdapter on that same RecyclerView. loadData uses the recyclerview
 * and activity fields, so it depends on onCreateView having assigned them first.
 */
package com.pelreto.nextv.view.navigation.notificaciones;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.adapter.NotificacionAdapter;
import com.pelreto.nextv.view.delegate.OnItemClickListenerNotificacion;
import com.pelreto.nextv.view.viewmodel.Notificacion;

import java.util.ArrayList;
import java.util.List;

public class NotificacionesFragment extends Fragment {
    /**
     * Host activity captured in onCreateView; it serves as the Context for both the layout manager
     * and the adapter.
     */
    private Activity activity;
    private RecyclerView recyclerview;
    private GridLayoutManager gridLayoutManager;
    private NotificacionAdapter adapter;

    public NotificacionesFragment() {
    }

    /**
     * Attaches an empty argument Bundle, so getArguments() returns non-null even though nothing is
     * stored in it.
     */
    public static NotificacionesFragment newInstance() {
        Bundle bundle = new Bundle();
        NotificacionesFragment fragment = new NotificacionesFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notificaciones, container, false);
        activity = getActivity();
        // With a single column the GridLayoutManager stacks items vertically, like a plain list.
        int numberOfColumns = 1;
        gridLayoutManager = new GridLayoutManager(activity, numberOfColumns);
        recyclerview = (RecyclerView)view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(gridLayoutManager);
        // Must come after findViewById and setLayoutManager, because loadData calls setAdapter on
        // the recyclerview field.
        loadData();
        return view;
    }

    /**
     * Each call builds a new list and a new adapter and replaces the previous adapter rather than
     * appending to it. Called before onCreateView, recyclerview is still null and setAdapter
     * throws a NullPointerException.
     */
    public void loadData(){
        List<Notificacion> list=new ArrayList<>();
        list.add(new Notificacion("Acabas de sumar 10 puntos!", "hoy 11:15 hrs"));
        list.add(new Notificacion("Acabas de sumar 10 puntos!", "hoy 11:15 hrs"));
        list.add(new Notificacion("Acabas de sumar 10 puntos!", "hoy 11:15 hrs"));
        list.add(new Notificacion("Acabas de sumar 10 puntos!", "hoy 11:15 hrs"));
        list.add(new Notificacion("Acabas de sumar 10 puntos!", "hoy 11:15 hrs"));
        list.add(new Notificacion("Acabas de sumar 10 puntos!", "hoy 11:15 hrs"));
        list.add(new Notificacion("Acabas de sumar 10 puntos!", "hoy 11:15 hrs"));
        list.add(new Notificacion("Acabas de sumar 10 puntos!", "hoy 11:15 hrs"));
        list.add(new Notificacion("Acabas de sumar 10 puntos!", "hoy 11:15 hrs"));
        list.add(new Notificacion("Acabas de sumar 10 puntos!", "hoy 11:15 hrs"));
        list.add(new Notificacion("Acabas de sumar 10 puntos!", "hoy 11:15 hrs"));
        list.add(new Notificacion("Acabas de sumar 10 puntos!", "hoy 11:15 hrs"));
        list.add(new Notificacion("Acabas de sumar 10 puntos!", "hoy 11:15 hrs"));
        list.add(new Notificacion("Acabas de sumar 10 puntos!", "hoy 11:15 hrs"));
        list.add(new Notificacion("Acabas de sumar 10 puntos!", "hoy 11:15 hrs"));
        list.add(new Notificacion("Acabas de sumar 10 puntos!", "hoy 11:15 hrs"));

        adapter = new NotificacionAdapter(list, activity, new OnItemClickListenerNotificacion() {
            @Override
            public void onClick(RecyclerView.ViewHolder viewHolder, Notificacion item) {

            }
        });

        recyclerview.setAdapter(adapter);

    }
}
