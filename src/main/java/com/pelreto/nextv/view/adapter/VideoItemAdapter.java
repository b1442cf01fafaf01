/*
 * Binds Programa items to the cells of a horizontal list, such as the one VideoCategoriaAdapter
 * nests in each category row. Each cell shows the title and the first image's small URL, loaded
 * with Picasso. getItemViewType returns TYPE_PROGRAM for every position, so each cell is inflated
 * from item_row_video_program and held by ViewHolder. A cell click resolves the program at the
 * holder's current position and forwards it to the delegate given at construction.
 */
package com.pelreto.nextv.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.navigation.programas.delegate.OnItemClickListenerPrograma;
import com.pelreto.nextv.view.viewmodel.Programa;
import com.pelreto.nextv.view.widget.TextViewCustom;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoItemAdapter extends RecyclerView.Adapter<VideoItemAdapter.ViewHolder>{

    private List<Programa> valores;
    private final Activity context;
    private OnItemClickListenerPrograma escuchaClicksExterna;

    /**
     * View-type codes compared in onCreateViewHolder. Each value selects a different row layout.
     */
    static final int TYPE_PROGRAM = 0;
    static final int TYPE_NEWS = 1;

    public VideoItemAdapter(List<Programa> valores, Activity activity, OnItemClickListenerPrograma delegate) {
        this.valores = valores;
        this.context = activity;
        this.escuchaClicksExterna = delegate;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType){
        // viewType comes from getItemViewType, which returns TYPE_PROGRAM for every position, so
        // the first case is the one taken.
        switch (viewType)
        {
            case TYPE_PROGRAM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_video_program, parent, false);
                return new ViewHolder(view);
            case TYPE_NEWS:
                View view_news = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_video_adapter, parent, false);
                return new ViewHolder(view_news);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position){
        // Read outside the try block, so a bad index is not caught and logged.
        Programa programa = valores.get(position);

        try {

            // Concatenating with "" makes a null title show as the text null rather than being
            // passed as null to setText.
            holder.nombre.setText("" + programa.getTitulo());
            // A recycled row first drops the picture, or the pending load, of its last item.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
            // The small URL is used here, whereas ProgramasAdapter loads the medium one. A missing
            // list, an empty list or an empty URL leaves the cleared view blank.
            if (programa.getImagen() != null){
                if (!programa.getImagen().isEmpty()){
                    if (!programa.getImagen().get(0).getSmall().isEmpty()){
                        Picasso.with(context).load(programa.getImagen().get(0).getSmall()).into(holder.image);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e("lala", "--> " + e.getMessage());
        }
    }

    @Override
    public int getItemCount(){
        // Returns 0 for a null list and the list size otherwise.
        if (valores != null)
            return (valores.size() > 0) ? valores.size() : 0;
        else
            return 0;
    }

    /**
     * A -1 position, from a holder being removed, resolves to null for the click delegate.
     */
    private Programa obtenerItem(int position){
        if (position != ListView.INVALID_POSITION)
            return valores.get(position);
        else
            return null;
    }

    private String capitalize(String cadena){
        if (cadena != null)
            return Character.toUpperCase(cadena.charAt(0)) + cadena.substring(1);
        else
            return "";
    }

    /**
     * Returns the same type for every position. Returning TYPE_NEWS for some positions would make
     * onCreateViewHolder inflate item_row_video_adapter for them.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_PROGRAM;
    }

    /**
     * Caches the title, image and ic_play views. The row click listener is attached once, in the
     * constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        // Campos respectivos de un item
        public final TextViewCustom nombre;
        public final ImageView image;
        public final ImageView ic_play;

        public ViewHolder(View view){
            super(view);
            nombre = (TextViewCustom) view.findViewById(R.id.nombre);
            image = (ImageView) view.findViewById(R.id.image);
            ic_play = (ImageView) view.findViewById(R.id.ic_play);

            // The light font is applied once when the holder is created.
            nombre.setType(TextViewCustom.LIGHT);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    // The lookup happens at click time, so the program matches the row's current
                    // adapter position.
                    Programa programa = obtenerItem(getAdapterPosition());
                    // Notificar si se escucha un click en la vista deseada
                    if (escuchaClicksExterna != null)
                        escuchaClicksExterna.onClick(ViewHolder.this, programa);
                }
            });
        }

        @Override
        public void onClick(View v){

        }
    }

    /**
     * Has the same fields, font setup and view lookups as ViewHolder, but it does not extend
     * ViewHolder.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder{
        // Campos respectivos de un item
        public final TextViewCustom nombre;
        public final ImageView image;
        public final ImageView ic_play;

        public NewsViewHolder(View view){
            super(view);
            nombre = (TextViewCustom) view.findViewById(R.id.nombre);
            image = (ImageView) view.findViewById(R.id.image);
            ic_play = (ImageView) view.findViewById(R.id.ic_play);

            nombre.setType(TextViewCustom.LIGHT);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    obtenerItem(getAdapterPosition());
                }
            });
        }
    }
}
