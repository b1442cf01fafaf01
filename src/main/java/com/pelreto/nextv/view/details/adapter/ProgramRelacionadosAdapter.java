/*
 * Fills rows of related programs using the same row layout as the related-news list: the title
 * prefixed with "#" and the small picture of the first image. The description view is found but
 * left as the layout has it. Row clicks are mapped back to the Programa at the holder's current
 * position and passed to the listener given at construction. Each bind runs inside a try block
 * that logs any exception.
 */
package com.pelreto.nextv.view.details.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.navigation.programas.delegate.OnItemClickListenerPrograma;
import com.pelreto.nextv.view.viewmodel.Programa;
import com.pelreto.nextv.view.widget.TextViewCustom;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProgramRelacionadosAdapter extends RecyclerView.Adapter<ProgramRelacionadosAdapter.ViewHolder> {

    private final Activity context;
    private OnItemClickListenerPrograma escuchaClicksExterna;
    private List<Programa> valores;

    public ProgramRelacionadosAdapter(List<Programa> items, Activity context, OnItemClickListenerPrograma escuchaClicksExterna) {
        valores = items;
        this.context = context;
        this.escuchaClicksExterna = escuchaClicksExterna;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row_programa_relacionado, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Programa item = valores.get(position);
        try {
            // A program titled "Noticias" shows as "#Noticias".
            holder.nombre.setText("#" + item.getTitulo());

            // A recycled row first drops the picture, or the pending load, of its last item.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
            if (item.getImagen() != null && !item.getImagen().isEmpty()) {
                // Loads only when the first image's small URL is not empty; a null URL throws here
                // and reaches the catch below, leaving the image cleared.
                if (!item.getImagen().get(0).getSmall().isEmpty()) {
                    Picasso.with(context).load(item.getImagen().get(0).getSmall()).into(holder.image);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("lala", "--> " + e.getMessage());
        }
    }

    /**
     * A null list counts as zero rows, so the adapter can be attached before any data exists.
     */
    @Override
    public int getItemCount() {
        if (valores != null) {
            if (valores.size() > 0) {
                return valores.size();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Returns null for NO_POSITION, which a holder reports once its item is no longer in the
     * adapter; any other position is read straight from the list.
     */
    private Programa obtenerItem(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        return valores.get(position);
    }

    /**
     * Upper-cases only the first character and keeps the rest; null gives "".
     */
    private String capitalize(String s) {
        if (s != null) {
            return Character.toUpperCase(s.charAt(0)) + s.substring(1);
        } else return "";
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextViewCustom nombre;
        public final TextViewCustom descripcion;
        public final ImageView image;

        public ViewHolder(View view) {
            super(view);

            nombre = view.findViewById(R.id.nombre);
            descripcion = view.findViewById(R.id.descripcion);
            image = view.findViewById(R.id.image);

            nombre.setType(TextViewCustom.LIGHT);

            // Set once per holder, with the position looked up at click time so it follows the row
            // after items move. A null external listener means clicks do nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Programa programa = obtenerItem(getAdapterPosition());
                    if (escuchaClicksExterna != null) {
                        escuchaClicksExterna.onClick(ViewHolder.this, programa);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {

        }
    }
}
