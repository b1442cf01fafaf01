/*
 * Lists NewsModel items in a RecyclerView, each in an item_row_categoria row with a title,
 * optional extract, first image and play icon. getItemViewType splits items by getRudo: 1 gives
 * TYPE_PROGRAM, and anything else, including null, gives TYPE_NEWS. Both types inflate the same
 * layout into the same ViewHolder. Clicks resolve the item at the row's current position and pass
 * it, with the holder, to the OnItemClickListenerNews from the constructor.
 */
package com.pelreto.nextv.view.adapter;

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

public class CategoryNewsAdapter extends RecyclerView.Adapter<CategoryNewsAdapter.ViewHolder> {

    private List<NewsModel> valores;
    private OnItemClickListenerNews escuchaClicksExterna;
    private final Activity context;

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    final static int TYPE_PROGRAM = 0;
    final static int TYPE_NEWS = 1;

    public CategoryNewsAdapter(List<NewsModel> valores, Activity context, OnItemClickListenerNews escuchaClicksExterna) {
        this.valores = valores;
        this.context = context;
        this.escuchaClicksExterna = escuchaClicksExterna;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only these two codes, so this adapter's own types never reach
        // the default branch.
        switch (viewType) {
            case TYPE_PROGRAM:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_categoria, parent, false);
                return new ViewHolder(v);
            case TYPE_NEWS:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_categoria, parent, false);
                return new ViewHolder(v1);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewsModel dataModel = valores.get(position);
        try {
            // Concatenating with "" converts the title to text, and a null title shows as the text
            // "null" instead of throwing.
            holder.nombre.setText("" + dataModel.getTitle());
            // The extract is shown only when it is non-null and non-empty. Otherwise the view is
            // hidden, so a recycled row never keeps a previous item's text.
            if (dataModel.getExtracto() != null) {
                if (!dataModel.getExtracto().isEmpty()) {
                    holder.descripcion.setVisibility(View.VISIBLE);
                    holder.descripcion.setText(dataModel.getExtracto());
                } else {
                    holder.descripcion.setVisibility(View.GONE);
                }
            } else {
                holder.descripcion.setVisibility(View.GONE);
            }
            // A recycled row first drops the picture, or the pending load, of its last item.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
            if (dataModel.getImagenes() != null) {
                if (!dataModel.getImagenes().isEmpty()) {
                    // Only the first image's medium URL is loaded, and only when it is not empty.
                    if (!dataModel.getImagenes().get(0).getMedium().isEmpty()) {
                        Picasso.with(context).load(dataModel.getImagenes().get(0).getMedium()).into(holder.image);
                    }
                }
            }
            // Same rule as getItemViewType: a getRudo of 1 shows the play icon, while 0, any other
            // number or null hides it.
            if (dataModel.getRudo() != null) {
                if (dataModel.getRudo() == 1) {
                    holder.ic_play.setVisibility(View.VISIBLE);
                } else {
                    holder.ic_play.setVisibility(View.GONE);
                }
            } else {
                holder.ic_play.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Errors while binding are logged, and the row is left as far as it got.
            e.printStackTrace();
            Log.e("lala", "--> " + e.getMessage());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, getRudo() of 1 gives TYPE_PROGRAM (0), and 2 or null gives TYPE_NEWS (1).
        // The null check comes first, so the comparison never unboxes a null.
        return (valores.get(position).getRudo() != null && valores.get(position).getRudo() == 1) ? TYPE_PROGRAM : TYPE_NEWS;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows; a non-null list gives its size.
        if (valores != null)
            return (valores.size() > 0) ? valores.size() : 0;
        else return 0;
    }

    private NewsModel obtenerItem(int posicion) {
        // Returns null for NO_POSITION, such as a click on a row whose item is being removed, and
        // the listener then gets null.
        return (posicion != RecyclerView.NO_POSITION) ? valores.get(posicion) : null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextViewCustom nombre, descripcion;
        public final ImageView image, ic_play;

        public ViewHolder(View itemView) {
            super(itemView);
            nombre = itemView.findViewById(R.id.nombre);
            descripcion = itemView.findViewById(R.id.descripcion);

            image = itemView.findViewById(R.id.image);
            ic_play = itemView.findViewById(R.id.play);

            // Only the title gets the light type; descripcion keeps its default.
            nombre.setType(TextViewCustom.LIGHT);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so a reused row reports its current
                    // item.
                    NewsModel dataModel = obtenerItem(getAdapterPosition());
                    if (escuchaClicksExterna != null) {
                        escuchaClicksExterna.onClick(ViewHolder.this, dataModel);
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Holder with the same views as ViewHolder; its click listener only looks up the item at the
     * clicked position.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public final TextViewCustom nombre, descripcion;
        public final ImageView image, ic_play;

        public NewsViewHolder(View itemView) {
            super(itemView);
            nombre = itemView.findViewById(R.id.nombre);

            image = itemView.findViewById(R.id.image);
            ic_play = itemView.findViewById(R.id.play);

            nombre.setType(TextViewCustom.LIGHT);

            descripcion = itemView.findViewById(R.id.descripcion);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    obtenerItem(getAdapterPosition());
                }
            });
        }
    }

    private String capitalize(String str) {
        // A null string gives ""; otherwise the first character is upper-cased, so "noticias"
        // becomes "Noticias".
        if (str != null)
            return Character.toUpperCase(str.charAt(0)) + str.substring(1);
        else return "";
    }
}
