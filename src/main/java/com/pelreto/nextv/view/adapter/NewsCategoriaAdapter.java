/*
 * Renders one row per CategoriaNews, with a bold category name, a link that opens
 * CategoryActivity, and a horizontal RecyclerView of that category's notes driven by a fresh
 * NewsItemAdapter. Tapping a note opens DetailNewsActivity with the note's title, flag, first
 * image and id plus the category name. Both launches use the same slide-left and fade-out
 * transition. Only the row at position 1 gets a tinted background, and every other row is
 * transparent.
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

import com.pelreto.nextv.R;
import com.pelreto.nextv.view.activity.CategoryActivity;
import com.pelreto.nextv.view.delegate.OnItemClickListenerNews;
import com.pelreto.nextv.view.details.DetailNewsActivity;
import com.pelreto.nextv.view.navigation.programas.delegate.OnItemClickListenerPrograma;
import com.pelreto.nextv.view.viewmodel.CategoriaNews;
import com.pelreto.nextv.view.viewmodel.NewsModel;
import com.pelreto.nextv.view.widget.TextViewCustom;

import java.util.List;

public class NewsCategoriaAdapter extends RecyclerView.Adapter<NewsCategoriaAdapter.ViewHolder> {
    /**
     * The caller's list reference; each entry is one category row, and its getNotas list feeds
     * that row's inner adapter.
     */
    private List<CategoriaNews> valores;
    private final Activity context;

    // Escucha al ser pulsado el usuario
    private OnItemClickListenerPrograma escuchaClicksExterna;

    /**
     * No click listener is taken here; all navigation is built from this Activity, whose
     * startActivity and overridePendingTransition are called on tap, so it must be the one showing
     * the list.
     */
    public NewsCategoriaAdapter(List<CategoriaNews> VALORES, Activity context) {
        this.valores = VALORES;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextViewCustom nombre, ver_mas;
        public final RecyclerView recyclerView;
        public final LinearLayout wrapper_back;

        /**
         * The inner RecyclerView is looked up once per holder and kept across binds;
         * onBindViewHolder swaps its adapter and layout manager each time.
         */
        public ViewHolder(View view) {
            super(view);
            nombre = (TextViewCustom) view.findViewById(R.id.nombre);
            ver_mas = (TextViewCustom) view.findViewById(R.id.ver_mas);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            wrapper_back = (LinearLayout) view.findViewById(R.id.wrapper_back);
            nombre.setType(TextViewCustom.BOLD);
        }

        @Override
        public void onClick(View v) {
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_video_horizontal, parent, false);
        return new ViewHolder(view);
    }

    // Reemplaza los contenidos de la vista
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CategoriaNews itemCategoria = valores.get(position);
        try {
            holder.nombre.setText(itemCategoria.getNombre_categoria());

            // Set again on every bind so that a recycled row opens the category it now shows;
            // "title" and "name" both carry the category name, and "id" carries its id.
            holder.ver_mas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent goCategoria = new Intent(context, CategoryActivity.class);
                    goCategoria.putExtra("title", itemCategoria.getNombre_categoria());
                    goCategoria.putExtra("name", itemCategoria.getNombre_categoria());
                    goCategoria.putExtra("id", itemCategoria.getId_categoria());
                    context.startActivity(goCategoria);
                    context.overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
                }
            });

            // A recycled row of a category without notes drops the adapter of its last one.
            holder.recyclerView.setAdapter(null);
            if (itemCategoria.getNotas() != null) {
                // A new inner adapter is built on each bind. The anonymous listener captures
                // itemCategoria, so "categoria_title" always names the row the note was tapped in,
                // even after scrolling.
                NewsItemAdapter adapter = new NewsItemAdapter(itemCategoria.getNotas(), context, new OnItemClickListenerNews() {
                    @Override
                    public void onClick(RecyclerView.ViewHolder holder_acc, NewsModel item) {
                        Intent goDetailNews = new Intent(context, DetailNewsActivity.class);
                        goDetailNews.putExtra("title_news", item.getTitle());
                        // "rudo" is true only when getRudo() equals 1, the same test
                        // NewsItemAdapter uses to choose the video row layout.
                        goDetailNews.putExtra("rudo", item.getRudo() == 1 ? true : false);
                        // The image goes only when the note has one; this runs at tap time,
                        // outside the bind's try block.
                        if (item.getImagenes() != null && !item.getImagenes().isEmpty())
                            goDetailNews.putExtra("image_news", item.getImagenes().get(0).getMedium());
                        goDetailNews.putExtra("id_news", item.getId());
                        goDetailNews.putExtra("categoria_title", itemCategoria.getNombre_categoria());
                        context.startActivity(goDetailNews);
                        context.overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
                    }
                });
                // The horizontal, non-reversed layout manager is replaced together with the
                // adapter, so a recycled row never keeps the previous row's scroll state.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                holder.recyclerView.setLayoutManager(layoutManager);
                holder.recyclerView.setAdapter(adapter);

            }
            // Every branch sets a color, so a recycled row never keeps the tint of its former
            // position; for example, position 1 becomes colorPrimaryAlpha while positions 0, 2 and
            // 7 become transparent.
            if (position == 0) {
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            } else if (position == 1) {
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryAlpha));
            } else if (position == 2) {
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            } else if (position == 3) {
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            } else if (position == 4) {
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            } else if (position == 5) {
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            } else {
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }

        } catch (Exception ex) {
            // An exception anywhere in the bind is only logged; the steps after it are skipped, so
            // the row can keep the background of the item it showed before.
            ex.printStackTrace();
            Log.e("lala", "--> " + ex.getMessage());
        }
    }

    // Devuelve la cantidad de elementos visualizados
    @Override
    public int getItemCount() {
        if (valores != null) {
            // The number of categories, or 0 when the list is null.
            return valores.size() > 0 ? valores.size() : 0;
        }
        return 0;
    }

    private CategoriaNews obtenerItem(int i) {
        // Maps NO_POSITION to null instead of indexing the list with -1.
        if (i != RecyclerView.NO_POSITION) {
            return valores.get(i);
        }
        return null;
    }

    private String capitalize(final String text) {
        if (text != null) {
            // Upper-cases the first character and keeps the rest; null gives "", and an empty
            // string throws at charAt(0).
            return Character.toUpperCase(text.charAt(0)) + text.substring(1);
        }
        return "";
    }
}
