/*
 * Binds Programa items to item_row_programas rows, showing each program's title and the
 * medium-size URL of its first image, loaded with Picasso. Each ViewHolder sets a row click
 * listener in its constructor. The listener looks up the program at the holder's current adapter
 * position and forwards it to the delegate passed at construction.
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

public class ProgramasAdapter extends RecyclerView.Adapter<ProgramasAdapter.ViewHolder>{

    /**
     * Backing list. A null list yields a count of 0, so onBindViewHolder is never called on it.
     */
    private List<Programa> valores;
    private final Activity context;
    /**
     * Optional click receiver. It is checked for null on each click.
     */
    private OnItemClickListenerPrograma escuchaClicksExterna;

    public ProgramasAdapter(List<Programa> valores, Activity activity, OnItemClickListenerPrograma delegate) {
        this.valores = valores;
        this.context = activity;
        this.escuchaClicksExterna = delegate;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType){
        // The row is inflated unattached because RecyclerView adds it to parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_programas, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position){
        // This read happens before the try block, so an index error here is not caught below.
        Programa programa = valores.get(position);
        try {
            holder.nombre.setText(programa.getTitulo());
            // A recycled row first drops the picture, or the pending load, of its last item.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
            // Three checks must all pass before a load starts: the image list exists, it has an
            // entry, and the first entry's medium URL is non-empty. Otherwise the view stays
            // cleared.
            if (programa.getImagen() != null){
                if (!programa.getImagen().isEmpty()){
                    if (!programa.getImagen().get(0).getMedium().isEmpty()){
                        Picasso.with(context).load(programa.getImagen().get(0).getMedium()).into(holder.image);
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
     * -1 from getAdapterPosition, while a holder is detached or being removed, maps to a null
     * program passed to the delegate.
     */
    private Programa obtenerItem(int position){
        if (position != ListView.INVALID_POSITION)
            return valores.get(position);
        else
            return null;
    }

    /**
     * "tv" becomes "Tv". Only the first character changes.
     */
    private String capitalize(String cadena){
        if (cadena != null)
            return Character.toUpperCase(cadena.charAt(0)) + cadena.substring(1);
        else
            return "";
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        // Campos respectivos de un item
        public final TextViewCustom nombre;
        public final TextViewCustom descripcion;
        public final ImageView image;

        public ViewHolder(View view){
            super(view);
            nombre = (TextViewCustom) view.findViewById(R.id.nombre);
            descripcion = (TextViewCustom) view.findViewById(R.id.descripcion);
            image = (ImageView) view.findViewById(R.id.image);

            // The light font is applied once per created holder, not per bind.
            nombre.setType(TextViewCustom.LIGHT);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    // The program is resolved when the click happens, so it matches the item
                    // currently shown in this row.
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
}
