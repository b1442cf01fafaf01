/*
 * Lists Productos in a RecyclerView, one item_row_beneficio row each, showing the title, extract,
 * first image and stock state. onBindViewHolder fills a recycled row. Each row's click looks up
 * its current item through obtenerItem and passes it, with the holder, to the
 * OnItemClickListenerBeneficio given to the constructor. The adapter keeps the list reference it
 * was given, so changes to that list appear after the caller notifies the adapter.
 */
package com.pelreto.nextv.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.delegate.OnItemClickListenerBeneficio;
import com.pelreto.nextv.view.viewmodel.Productos;
import com.pelreto.nextv.view.widget.TextViewCustom;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BeneficioAdapter extends RecyclerView.Adapter<BeneficioAdapter.ViewHolder> {

    private List<Productos> valores;
    private OnItemClickListenerBeneficio escuchaClicksExterna;
    private final Activity context;

    public BeneficioAdapter(List<Productos> valores, Activity context, OnItemClickListenerBeneficio escuchaClicksExterna) {
        this.valores = valores;
        this.context = context;

        this.escuchaClicksExterna = escuchaClicksExterna;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_beneficio, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Exceptions inside the try below, such as from a null stock, are caught and logged. The
        // row is left partly filled instead of crashing the list.
        Productos dataModel = valores.get(position);
        try {
            holder.nombre.setText(dataModel.getTitulo());
            holder.content_text.setText(dataModel.getExtracto());
            // A recycled row first drops the picture, or the pending load, of its last item.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
            if (dataModel.getImagen() != null) {
                if (dataModel.getImagen() != null) {
                    if (!dataModel.getImagen().isEmpty()) {
                        // Only the medium size of the first image is loaded. An empty image list
                        // or an empty first medium URL leaves the row without a picture.
                        if (!dataModel.getImagen().get(0).getMedium().isEmpty()) {
                            Picasso.with(context).load(dataModel.getImagen().get(0).getMedium()).into(holder.image);
                        }
                    }
                }
            }
            // Stock is compared as text: "0" shows the lock overlay and the red discount badge,
            // while any other value, such as "3", hides the overlay and shows the green badge.
            if (dataModel.getStock().equalsIgnoreCase("0")) {
                holder.wrapper_lock.setVisibility(View.VISIBLE);
                holder.image_descuento.setImageResource(R.drawable.descuento_rojo);
            } else {
                holder.wrapper_lock.setVisibility(View.GONE);
                holder.image_descuento.setImageResource(R.drawable.descuento_verde);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("lala", "--> " + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (valores != null)
            return (valores.size() > 0) ? valores.size() : 0;
        else return 0;
    }

    private Productos obtenerItem(int posicion) {
        // NO_POSITION comes up when a row is clicked after its item was removed but before the
        // layout updated; the listener then receives null.
        return (posicion != RecyclerView.NO_POSITION) ? valores.get(posicion) : null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextViewCustom nombre, content_text;
        public final ImageView image, image_descuento;
        public final RelativeLayout wrapper_lock;

        public ViewHolder(View itemView) {
            super(itemView);
            nombre = itemView.findViewById(R.id.title);
            content_text = itemView.findViewById(R.id.content_text);

            image = itemView.findViewById(R.id.image);
            image_descuento = itemView.findViewById(R.id.image_descuento);
            wrapper_lock = itemView.findViewById(R.id.wrapper_lock);

            // Fonts are set once per holder rather than on each bind, since they do not depend on
            // the item.
            content_text.setType(TextViewCustom.LIGHT);
            nombre.setType(TextViewCustom.BOLD);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so a row reused for another item reports
                    // the item it shows now.
                    Productos productos = obtenerItem(getAdapterPosition());
                    if (escuchaClicksExterna != null) {
                        escuchaClicksExterna.onClick(ViewHolder.this, productos);
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {

        }
    }

    private String capitalize(String str) {
        // A null string gives an empty string; otherwise only the first character is upper-cased,
        // so "oferta" becomes "Oferta".
        if (str != null)
            return Character.toUpperCase(str.charAt(0)) + str.substring(1);
        else return "";
    }
}
