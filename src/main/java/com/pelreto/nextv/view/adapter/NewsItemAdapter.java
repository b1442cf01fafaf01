/*
 * Displays a horizontal strip of NewsModel notes and chooses one of two row layouts per note:
 * getItemViewType maps getRudo() equal to 1 to TYPE_PROGRAM and any other value to TYPE_NEWS, and
 * onCreateViewHolder inflates the matching layout. Both layouts share one ViewHolder, which binds
 * a light-weight title and the first image's medium picture through Picasso. Taps go, with the
 * holder and the item, to the OnItemClickListenerNews given at construction.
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

public class NewsItemAdapter extends RecyclerView.Adapter<NewsItemAdapter.ViewHolder> {
    private List<NewsModel> valores;
    private final Activity context;

    /**
     * These view-type codes are returned by getItemViewType and switched on in onCreateViewHolder,
     * so the two must stay in step.
     */
    static final int TYPE_PROGRAM = 0;
    static final int TYPE_NEWS = 1;

    // Escucha al ser pulsado el usuario
    private OnItemClickListenerNews escuchaClicksExterna;

    /**
     * The listener may be null, and then taps do nothing; NewsCategoriaAdapter and NewsHomeAdapter
     * each pass one that opens the note's detail screen.
     */
    public NewsItemAdapter(List<NewsModel> VALORES, Activity context, OnItemClickListenerNews escuchaClicksExterna) {
        this.valores = VALORES;
        this.context = context;
        this.escuchaClicksExterna = escuchaClicksExterna;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Choose the layout according to the viewType.
        switch (viewType) {
            case TYPE_PROGRAM:
                View view_1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_news_video, parent, false);
                return new ViewHolder(view_1);
            case TYPE_NEWS:
                View view_2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_video_adapter, parent, false);
                return new ViewHolder(view_2);
        }

        // Not reached for the types getItemViewType produces, since it returns only the two codes
        // handled above.
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextViewCustom nombre;
        public final ImageView image, ic_play;

        public ViewHolder(View view) {
            super(view);
            nombre = (TextViewCustom) view.findViewById(R.id.nombre);
            image = (ImageView) view.findViewById(R.id.image);
            ic_play = (ImageView) view.findViewById(R.id.ic_play);
            nombre.setType(TextViewCustom.LIGHT);
            // Passes this holder along with the item so the listener can reach the row's views;
            // the item is null when the row has no adapter position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsModel item = obtenerItem(getAdapterPosition());
                    if (escuchaClicksExterna != null) {
                        escuchaClicksExterna.onClick(NewsItemAdapter.ViewHolder.this, item);
                    }
                }
            });

        }

        @Override
        public void onClick(View v) {
        }
    }

    // Reemplaza los contenidos de la vista
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final NewsModel item = valores.get(position);
        try {
            // Concatenating with "" turns a null title into the text "null" instead of passing
            // null to setText.
            holder.nombre.setText("" + item.getTitle());

            // A recycled row first drops the picture, or the pending load, of its last item.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
            // Load the images into the ImageView using the Picasso library.
            if (item.getImagenes() != null && !item.getImagenes().isEmpty() && !item.getImagenes().get(0).getMedium().isEmpty()) {
                Picasso.with(context).load(item.getImagenes().get(0).getMedium()).into(holder.image);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("lala", "--> " + ex.getMessage());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Get the current note and check whether it carries a video.
        int viewType;
        NewsModel currentNews = valores.get(position);
        // For example, getRudo() 1 gives TYPE_PROGRAM and item_row_news_video, while 0 or 2 gives
        // TYPE_NEWS and item_row_video_adapter.
        boolean isVideo = currentNews.getRudo() == 1 ? true : false;
        if (isVideo) {
            viewType = TYPE_PROGRAM;
        } else {
            viewType = TYPE_NEWS;
        }
        return viewType;
    }


    // Devuelve la cantidad de elementos visualizados
    @Override
    public int getItemCount() {
        // The note count, or 0 when the list is null.
        if (valores != null) {
            return valores.size() > 0 ? valores.size() : 0;
        }
        return 0;
    }

    private NewsModel obtenerItem(int i) {
        // NO_POSITION gives null, so the listener can receive a null note.
        if (i != RecyclerView.NO_POSITION) {
            return valores.get(i);
        }
        return null;
    }

    private String capitalize(final String text) {
        // Upper-cases only the first character; null returns "", and an empty string throws at
        // charAt(0).
        if (text != null) {
            return Character.toUpperCase(text.charAt(0)) + text.substring(1);
        }
        return "";
    }


    /**
     * Holds the same views as ViewHolder, but its click only looks up the item at the current
     * position.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public final TextViewCustom nombre;
        public final ImageView image, ic_play;

        public NewsViewHolder(View view) {
            super(view);
            nombre = (TextViewCustom) view.findViewById(R.id.nombre);
            image = (ImageView) view.findViewById(R.id.image);
            ic_play = (ImageView) view.findViewById(R.id.ic_play);
            nombre.setType(TextViewCustom.LIGHT);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    obtenerItem(getAdapterPosition());
                }
            });
        }
    }

}
