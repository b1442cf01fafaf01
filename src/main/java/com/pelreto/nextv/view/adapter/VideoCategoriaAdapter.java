/*
 * Lays out a vertical list of Categoria rows, each showing a title above a nested horizontal
 * RecyclerView of that category's programs. Every bind builds a new VideoItemAdapter for the
 * category, with a listener that starts DetailNewsActivity for the tapped program and plays a
 * slide and fade transition. The row's title visibility and background color are then chosen from
 * its position in the outer list.
 */
package com.pelreto.nextv.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.details.DetailNewsActivity;
import com.pelreto.nextv.view.navigation.programas.delegate.OnItemClickListenerPrograma;
import com.pelreto.nextv.view.viewmodel.Categoria;
import com.pelreto.nextv.view.viewmodel.Programa;
import com.pelreto.nextv.view.widget.TextViewCustom;

import java.util.List;

public class VideoCategoriaAdapter extends RecyclerView.Adapter<VideoCategoriaAdapter.ViewHolder>{

    /**
     * Activity used to start DetailNewsActivity, to call overridePendingTransition and to read
     * colors. overridePendingTransition requires an Activity rather than a plain Context.
     */
    private final Activity context;
    private OnItemClickListenerPrograma escuchaClicksExterna;
    /**
     * Outer list of categories. A null list counts as zero rows.
     */
    private List<Categoria> valores;

    public VideoCategoriaAdapter(List<Categoria> valores, Activity activity) {
        this.valores = valores;
        this.context = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType){
        // Each row inflates the horizontal layout containing the title, wrapper_back and the
        // nested RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_video_horizontal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position){
        // The category is read before the try block, so only view-filling errors are logged.
        Categoria categoria = valores.get(position);
        try {
            holder.nombre.setText(categoria.getNombre());

            /**
             * Recyclerview de items de video
             */

            // A recycled row of a category without programs drops the adapter of its last one.
            holder.recyclerView.setAdapter(null);
            if (categoria.getProgramaList() != null){
                // A new adapter and listener are built on every bind, so a recycled row never
                // shows the previous category's programs.
                VideoItemAdapter adapter = new VideoItemAdapter(categoria.getProgramaList(), context,
                        new OnItemClickListenerPrograma() {
                    @Override
                    public void onClick(RecyclerView.ViewHolder holder, Programa t) {
                        // The program's title and id are passed under these string keys, and any
                        // reader of the intent must use the same names.
                        Intent intent = new Intent(context, DetailNewsActivity.class);
                        intent.putExtra("title_news", t.getTitulo());
                        // The image extra is added only when the program has at least one image.
                        // Otherwise the intent carries no image_news entry.
                        if (t.getImagen() != null){
                            if (!t.getImagen().isEmpty()){
                                intent.putExtra("image_news", t.getImagen().get(0).getNormal());
                            }
                        }
                        intent.putExtra("id_news", t.getId());
                        context.startActivity(intent);
                        // Called right after startActivity so that slide_left and fade_out replace
                        // the default animation for this transition.
                        context.overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
                    }
                });
                // A fresh horizontal, non-reversed layout manager on each bind lays items out left
                // to right. It also means the nested scroll offset is not carried over when a row
                // is recycled.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                holder.recyclerView.setLayoutManager(layoutManager);
                holder.recyclerView.setAdapter(adapter);
            }

            // Row 0 has its title hidden and a transparent background. Row 1 gets
            // colorPrimaryAlpha. Every other row is transparent and shows its title, also when
            // recycled from row 0.
            holder.nombre.setVisibility(View.VISIBLE);
            if (position == 0){
                holder.nombre.setVisibility(View.GONE);
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }else if (position == 1){
                // Only position 1 differs. Because every branch sets the background, a view
                // recycled from row 1 does not carry colorPrimaryAlpha to other positions.
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryAlpha));
            }else if (position == 2){
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }else if (position == 3){
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }else if (position == 4){
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }else if (position == 5){
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }else {
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.e("lala", "--> " + e.getMessage());
        }
    }

    @Override
    public int getItemCount(){
        // Returns 0 for a null list and the size otherwise.
        if (valores != null)
            return (valores.size() > 0) ? valores.size() : 0;
        else
            return 0;
    }

    /**
     * Maps -1 (INVALID_POSITION) to null and otherwise indexes the list directly.
     */
    private Categoria obtenerItem(int position){
        if (position != ListView.INVALID_POSITION)
            return valores.get(position);
        else
            return null;
    }

    /**
     * Example: "deportes" gives "Deportes". A null input gives an empty string.
     */
    private String capitalize(String cadena){
        if (cadena != null)
            return Character.toUpperCase(cadena.charAt(0)) + cadena.substring(1);
        else
            return "";
    }

    /**
     * Holds the title, the background wrapper and the nested list. Program clicks come from the
     * nested adapter's listener, not from this holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        // Campos respectivos de un item
        public final TextViewCustom nombre;
        public final LinearLayout wrapper_back;
        public final RecyclerView recyclerView;

        public ViewHolder(View view){
            super(view);
            nombre = (TextViewCustom) view.findViewById(R.id.nombre);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            wrapper_back = (LinearLayout) view.findViewById(R.id.wrapper_back);

            // A bold title is set once per created holder.
            nombre.setType(TextViewCustom.BOLD);
        }

        @Override
        public void onClick(View v){

        }
    }
}
