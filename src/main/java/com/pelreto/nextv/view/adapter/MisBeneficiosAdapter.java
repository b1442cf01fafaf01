/*
 * Shows a list of MisCanjes as RecyclerView rows, each with a bold title, a light-weight extract
 * and the medium-size picture of the item's first image, loaded through Picasso. The caller
 * supplies the list, the Activity that Picasso loads with, and an optional
 * clickListenerMisBeneficio. Each row's constructor wires a click that looks up the item at the
 * row's current adapter position and hands it to that listener.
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
import com.pelreto.nextv.view.viewmodel.MisCanjes;
import com.pelreto.nextv.view.widget.TextViewCustom;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MisBeneficiosAdapter extends RecyclerView.Adapter<MisBeneficiosAdapter.ViewHolder> {
    /**
     * Holds the caller's list reference, so rows reflect changes to that list only after the
     * caller notifies the adapter.
     */
    private List<MisCanjes> valores;
    private final Activity context;

    // Escucha al ser pulsado el usuario
    private clickListenerMisBeneficio escuchaClicksExterna;

    public MisBeneficiosAdapter(List<MisCanjes> VALORES, Activity context, clickListenerMisBeneficio escuchaClicksExterna) {
        this.valores = VALORES;
        this.context = context;
        this.escuchaClicksExterna = escuchaClicksExterna;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextViewCustom nombre, content_text;
        public final ImageView image, image_descuento;
        public final RelativeLayout wrapper_lock;

        public ViewHolder(View view) {
            super(view);
            nombre = (TextViewCustom) view.findViewById(R.id.title);
            content_text = (TextViewCustom) view.findViewById(R.id.content_text);
            image = (ImageView) view.findViewById(R.id.image);
            image_descuento = (ImageView) view.findViewById(R.id.image_descuento);
            wrapper_lock = (RelativeLayout) view.findViewById(R.id.wrapper_lock);
            content_text.setType(TextViewCustom.LIGHT);
            nombre.setType(TextViewCustom.BOLD);
            // The position is read at tap time, not captured at bind time, so a row that was
            // recycled for another item reports the item it shows now.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MisCanjes item = obtenerItem(getAdapterPosition());
                    if (escuchaClicksExterna != null) {
                        escuchaClicksExterna.onClick(item);
                    }
                }
            });

        }

        /**
         * Empty; taps are handled by the anonymous listener set in the constructor.
         */
        @Override
        public void onClick(View v) {
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infla la vista que define la apariencia de cada elemento en la lista
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_beneficio, parent, false);
        // crea un ViewHolder para almacenar la referencia a los componentes de la vista
        return new ViewHolder(view);
    }

    // Reemplaza los contenidos de la vista
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MisCanjes item = valores.get(position);
        try {
            holder.nombre.setText(item.getTitulo());
            holder.content_text.setText(item.getExtracto());
            // A recycled row first drops the picture, or the pending load, of its last item.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
            if (item.getImages() != null) {
                // Only the first image is loaded, and only when its medium URL is non-empty; a
                // null medium URL throws inside the try, and the row is left without a picture.
                if (item.getImages() != null && !item.getImages().isEmpty() && !item.getImages().get(0).getMedium().isEmpty()) {
                    Picasso.with(context).load(item.getImages().get(0).getMedium()).into(holder.image);
                }
            }

        } catch (Exception ex) {
            // Any failure while binding is only logged; fields set before the failing step keep
            // their new values and later ones keep the recycled row's old ones.
            ex.printStackTrace();
            Log.e("lala", "--> " + ex.getMessage());
        }
    }

    // Devuelve la cantidad de elementos visualizados
    @Override
    public int getItemCount() {
        if (valores != null) {
            // size() is never negative, so this yields the list size, or 0 for a null list.
            return valores.size() > 0 ? valores.size() : 0;
        }
        return 0;
    }

    private MisCanjes obtenerItem(int i) {
        // NO_POSITION is reported while the row is being removed or not yet laid out; returning
        // null avoids indexing the list with -1.
        if (i != RecyclerView.NO_POSITION) {
            return valores.get(i);
        }
        return null;
    }

    private String capitalize(final String text) {
        if (text != null) {
            // Upper-cases only the first character, e.g. "canje" becomes "Canje"; null gives "",
            // and an empty string throws at charAt(0).
            return Character.toUpperCase(text.charAt(0)) + text.substring(1);
        }
        return "";
    }

    /**
     * Implemented by the owner of the list to react to a tapped MisCanjes, which may be null.
     */
    public interface clickListenerMisBeneficio {
        void onClick(MisCanjes item);
    }

}
