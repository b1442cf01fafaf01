/*
 * Lists Notificacion entries as rows with a light-weight title and a bold date, both shown exactly
 * as the item holds them. Each row's constructor wires a tap that looks up the item at the row's
 * current adapter position. That item goes, together with the row's holder, to the optional
 * OnItemClickListenerNotificacion passed to the constructor.
 */
package com.pelreto.nextv.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.delegate.OnItemClickListenerNotificacion;
import com.pelreto.nextv.view.viewmodel.Notificacion;
import com.pelreto.nextv.view.widget.TextViewCustom;

import java.util.List;

public class NotificacionAdapter extends RecyclerView.Adapter<NotificacionAdapter.ViewHolder> {
    /**
     * The caller's list reference; changes to it appear after the caller notifies the adapter.
     */
    private List<Notificacion> valores;
    private final Activity context;

    // Escucha al ser pulsado el usuario
    private OnItemClickListenerNotificacion escuchaClicksExterna;

    /**
     * With a null listener the rows are still shown, but taps have no effect.
     */
    public NotificacionAdapter(List<Notificacion> VALORES, Activity context, OnItemClickListenerNotificacion escuchaClicksExterna) {
        this.valores = VALORES;
        this.context = context;
        this.escuchaClicksExterna = escuchaClicksExterna;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextViewCustom title, date;

        public ViewHolder(View view) {
            super(view);
            title = (TextViewCustom) view.findViewById(R.id.title);
            date = (TextViewCustom) view.findViewById(R.id.date);
            title.setType(TextViewCustom.LIGHT);
            date.setType(TextViewCustom.BOLD);
            // The position is read when the tap happens; if the row has no adapter position, the
            // listener receives a null item.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Notificacion item = obtenerItem(getAdapterPosition());
                    if (escuchaClicksExterna != null) {
                        escuchaClicksExterna.onClick(ViewHolder.this, item);
                    }
                }
            });

        }

        /**
         * Empty; the anonymous listener above handles taps.
         */
        @Override
        public void onClick(View v) {
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infla la vista que define la apariencia de cada elemento en la lista
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_notificacion, parent, false);
        // crea un ViewHolder para almacenar la referencia a los componentes de la vista
        return new ViewHolder(view);
    }

    // Reemplaza los contenidos de la vista
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Notificacion item = valores.get(position);
        try {
            holder.title.setText(item.getTitle());
            // The date is shown as stored, with no formatting here.
            holder.date.setText(item.getDate());
        } catch (Exception ex) {
            // A failure is only logged; the fields after the failing one keep the recycled row's
            // earlier text.
            ex.printStackTrace();
            Log.e("lala", "--> " + ex.getMessage());
        }
    }

    // Devuelve la cantidad de elementos visualizados
    @Override
    public int getItemCount() {
        // The notification count, or 0 for a null list.
        if (valores != null) {
            return valores.size() > 0 ? valores.size() : 0;
        }
        return 0;
    }

    private Notificacion obtenerItem(int i) {
        // Returns null for NO_POSITION instead of indexing the list with -1.
        if (i != RecyclerView.NO_POSITION) {
            return valores.get(i);
        }
        return null;
    }

    private String capitalize(final String text) {
        // Upper-cases the first character only; null gives "", and an empty string throws at
        // charAt(0).
        if (text != null) {
            return Character.toUpperCase(text.charAt(0)) + text.substring(1);
        }
        return "";
    }

}
