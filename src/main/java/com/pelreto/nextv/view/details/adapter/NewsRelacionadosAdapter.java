/*
 * Fills rows of related news, each showing the title prefixed with "#", its excerpt, the medium
 * picture of its first image and a play icon for some items. Row clicks are mapped back to the
 * item at the holder's current position and passed to the listener given at construction, which
 * decides what happens next. Each bind runs inside a try block that logs any exception and leaves
 * the rest of that row as it was.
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
import com.pelreto.nextv.view.delegate.OnItemClickListenerNews;
import com.pelreto.nextv.view.viewmodel.NewsModel;
import com.pelreto.nextv.view.widget.TextViewCustom;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsRelacionadosAdapter extends RecyclerView.Adapter<NewsRelacionadosAdapter.ViewHolder> {

    private final Activity context;
    private OnItemClickListenerNews escuchaClicksExterna;
    private List<NewsModel> valores;

    public NewsRelacionadosAdapter(List<NewsModel> items, Activity context, OnItemClickListenerNews escuchaClicksExterna) {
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
        final NewsModel item = valores.get(position);
        try {
            // A title "Final" shows as "#Final".
            holder.nombre.setText("#" + item.getTitle());
            holder.descripcion.setText(item.getExtracto());

            // A recycled row first drops the picture, or the pending load, of its last item.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
            // The picture loads only when the first image has a medium URL; otherwise the row
            // stays blank after the clearing above.
            if (item.getImagenes() != null && !item.getImagenes().isEmpty()) {
                if (item.getImagenes().get(0).getMedium() != null) {
                    Picasso.with(context).load(item.getImagenes().get(0).getMedium()).into(holder.image);
                }
            }

            // The icon shows only when rudo equals 1; null or any other value hides it. Both
            // states are set explicitly because a recycled holder may still show the icon from its
            // last item.
            if (item.getRudo() != null) {
                if (item.getRudo() == 1) {
                    holder.play.setVisibility(View.VISIBLE);
                } else {
                    holder.play.setVisibility(View.GONE);
                }
            } else {
                holder.play.setVisibility(View.GONE);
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
    private NewsModel obtenerItem(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        return valores.get(position);
    }

    /**
     * Upper-cases only the first character and keeps the rest, so "final" becomes "Final"; null
     * gives "".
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
        public final ImageView play;

        public ViewHolder(View view) {
            super(view);

            nombre = view.findViewById(R.id.nombre);
            descripcion = view.findViewById(R.id.descripcion);
            image = view.findViewById(R.id.image);
            play = view.findViewById(R.id.play);

            nombre.setType(TextViewCustom.LIGHT);

            // The listener is set once per holder and looks up the position at click time, so it
            // follows the row after items move. A null external listener means clicks do nothing,
            // and a null item from NO_POSITION is passed on as is.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsModel item = obtenerItem(getAdapterPosition());
                    if (escuchaClicksExterna != null) {
                        escuchaClicksExterna.onClick(ViewHolder.this, item);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {

        }
    }
}
