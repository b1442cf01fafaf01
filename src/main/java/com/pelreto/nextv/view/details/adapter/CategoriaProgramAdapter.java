/*
 * Lists program categories, each row showing the category name above a horizontal carousel of that
 * category's notes. Tapping the name opens CategoryActivity for that category. Tapping a note
 * opens DetailNewsActivity with the note's title, first image and id plus the category name. Each
 * row is bound inside one try block, so an exception thrown partway is logged and leaves the rest
 * of that row as it already was.
 */
package com.pelreto.nextv.view.details.adapter;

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
import com.pelreto.nextv.view.adapter.NewsItemAdapter;
import com.pelreto.nextv.view.delegate.OnItemClickListenerNews;
import com.pelreto.nextv.view.details.DetailNewsActivity;
import com.pelreto.nextv.view.navigation.programas.delegate.OnItemClickListenerPrograma;
import com.pelreto.nextv.view.viewmodel.CategoriaPrograma;
import com.pelreto.nextv.view.viewmodel.NewsModel;
import com.pelreto.nextv.view.widget.TextViewCustom;

import java.util.List;

public class CategoriaProgramAdapter extends RecyclerView.Adapter<CategoriaProgramAdapter.ViewHolder> {

    /**
     * An Activity rather than a plain Context is needed because the click handlers call
     * overridePendingTransition right after starting the next screen.
     */
    private final Activity context;
    private OnItemClickListenerPrograma escuchaClicksExterna;
    private List<CategoriaPrograma> valores;

    /**
     * The list is kept by reference, so the adapter shows whatever that list holds when a row is
     * bound.
     */
    public CategoriaProgramAdapter(List<CategoriaPrograma> items, Activity context) {
        valores = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row_video_horizontal_programa, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The lookup sits outside the try block, so an out-of-range position throws instead of
        // being logged.
        final CategoriaPrograma item = valores.get(position);
        try {
            holder.nombre.setText(item.getNombre());

            // A fresh listener is attached on every bind and captures this row's item, so a
            // recycled holder always opens the category it now shows; "title" and "name" both
            // carry the category name and "id" carries its id.
            holder.nombre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CategoryActivity.class);
                    intent.putExtra("title", item.getNombre());
                    intent.putExtra("name", item.getNombre());
                    intent.putExtra("id", item.getId());
                    context.startActivity(intent);

                    context.overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
                }
            });

            // Only categories with a non-null note list get an inner adapter and layout manager;
            // a recycled row of one without drops the adapter of its last category.
            holder.recyclerView.setAdapter(null);
            if (item.getNotas() != null) {
                // A new inner adapter is built on every bind, so the carousel always reflects the
                // notes of the category this row now shows.
                NewsItemAdapter newsAdapter = new NewsItemAdapter(item.getNotas(), context, new OnItemClickListenerNews() {
                    @Override
                    public void onClick(RecyclerView.ViewHolder holder, NewsModel news) {
                        Intent intent = new Intent(context, DetailNewsActivity.class);
                        intent.putExtra("title_news", news.getTitle());
                        // "rudo" is sent as a boolean that is true only when the note's value
                        // equals 1.
                        intent.putExtra("rudo", news.getRudo() == 1);
                        // With no images the "image_news" extra is simply not added, so the
                        // receiving screen finds nothing under that key.
                        if (news.getImagenes() != null && !news.getImagenes().isEmpty())
                            intent.putExtra("image_news", news.getImagenes().get(0).getMedium());
                        intent.putExtra("id_news", news.getId());
                        intent.putExtra("categoria_title", item.getNombre());
                        context.startActivity(intent);

                        context.overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
                    }
                });

                // Horizontal and not reversed, so the first note appears at the left edge of the
                // carousel.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                holder.recyclerView.setLayoutManager(linearLayoutManager);
                holder.recyclerView.setAdapter(newsAdapter);
            }

            // Every branch, and so every position including those past 5, applies the same
            // transparent background and text_color to the name.
            if (position == 0) {
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.nombre.setTextColor(context.getResources().getColor(R.color.text_color));
                holder.nombre.setTextColor(context.getResources().getColor(R.color.text_color));
            } else if (position == 1) {
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.nombre.setTextColor(context.getResources().getColor(R.color.text_color));
            } else if (position == 2) {
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.nombre.setTextColor(context.getResources().getColor(R.color.text_color));
            } else if (position == 3) {
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.nombre.setTextColor(context.getResources().getColor(R.color.text_color));
            } else if (position == 4) {
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.nombre.setTextColor(context.getResources().getColor(R.color.text_color));
            } else if (position == 5) {
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.nombre.setTextColor(context.getResources().getColor(R.color.text_color));
            } else {
                holder.wrapper_back.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.nombre.setTextColor(context.getResources().getColor(R.color.text_color));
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
    private CategoriaPrograma obtenerItem(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        return valores.get(position);
    }

    /**
     * Upper-cases only the first character and keeps the rest, so "drama" becomes "Drama"; null
     * gives "".
     */
    private String capitalize(String s) {
        if (s != null) {
            return Character.toUpperCase(s.charAt(0)) + s.substring(1);
        } else return "";
    }

    /**
     * Looks up the name, carousel and background views once per inflated row, and sets the name in
     * bold.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextViewCustom nombre;
        public final RecyclerView recyclerView;
        public final LinearLayout wrapper_back;

        public ViewHolder(View view) {
            super(view);

            nombre = view.findViewById(R.id.nombre);
            recyclerView = view.findViewById(R.id.recyclerView);
            wrapper_back = view.findViewById(R.id.wrapper_back);

            nombre.setType(TextViewCustom.BOLD);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
