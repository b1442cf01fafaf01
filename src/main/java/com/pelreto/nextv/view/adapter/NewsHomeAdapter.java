/*
 * Builds the home screen as one row per NewsHome section, each showing a bold section name, a link
 * to CategoryActivity for that section, and a horizontal strip of its notes through a new
 * NewsItemAdapter. A note tap starts DetailNewsActivity with the note's fields and the section
 * name. Each launch is followed by the slide-left and fade-out transition on the same Activity.
 * The row background is tinted at position 1 only.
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
import com.pelreto.nextv.view.delegate.OnItemClickListenerNewHome;
import com.pelreto.nextv.view.delegate.OnItemClickListenerNews;
import com.pelreto.nextv.view.details.DetailNewsActivity;
import com.pelreto.nextv.view.viewmodel.NewsHome;
import com.pelreto.nextv.view.viewmodel.NewsModel;
import com.pelreto.nextv.view.widget.TextViewCustom;

import java.util.List;

public class NewsHomeAdapter extends RecyclerView.Adapter<NewsHomeAdapter.ViewHolder> {
    /**
     * The caller's section list; each NewsHome supplies the name and id used by the link and the
     * notes for the inner strip.
     */
    private List<NewsHome> valores;
    private final Activity context;

    // Escucha al ser pulsado el usuario
    private OnItemClickListenerNewHome escuchaClicksExterna;

    /**
     * Only the list and the Activity are taken; the Activity starts both target screens and runs
     * their transitions, so it has to be the one hosting this list.
     */
    public NewsHomeAdapter(List<NewsHome> VALORES, Activity context) {
        this.valores = VALORES;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextViewCustom nombre, ver_mas;
        public final RecyclerView recyclerView;
        public final LinearLayout wrapper_back;

        /**
         * The row views are found once here and reused on every bind; nothing here depends on the
         * item.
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
        final NewsHome item = valores.get(position);
        try {
            holder.nombre.setText(item.getNombre());

            // Rebuilt on each bind because the captured item changes when the row is recycled; the
            // CategoryActivity extras are "title" and "name", both the section name, and "id", the
            // section id.
            holder.ver_mas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent goCategoria = new Intent(context, CategoryActivity.class);
                    goCategoria.putExtra("title", item.getNombre());
                    goCategoria.putExtra("name", item.getNombre());
                    goCategoria.putExtra("id", item.getId());
                    context.startActivity(goCategoria);
                    context.overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
                }
            });

            // A recycled row of a section without notes drops the adapter of its last one.
            holder.recyclerView.setAdapter(null);
            if (item.getNotas() != null) {
                // The listener names its note a_item so that item keeps referring to the section,
                // whose name becomes "categoria_title".
                NewsItemAdapter adapter = new NewsItemAdapter(item.getNotas(), context, new OnItemClickListenerNews() {
                    @Override
                    public void onClick(RecyclerView.ViewHolder holder_acc, NewsModel a_item) {
                        Intent goDetailNews = new Intent(context, DetailNewsActivity.class);
                        goDetailNews.putExtra("title_news", a_item.getTitle());
                        // "rudo" is true exactly when getRudo() returns 1; any other value, such
                        // as 0 or 2, sends false.
                        goDetailNews.putExtra("rudo", a_item.getRudo() == 1 ? true : false);
                        // The image goes only when the note has one; this line runs on tap,
                        // outside the bind's try block, so a failure here is not caught there.
                        if (a_item.getImagenes() != null && !a_item.getImagenes().isEmpty())
                            goDetailNews.putExtra("image_news", a_item.getImagenes().get(0).getMedium());
                        goDetailNews.putExtra("id_news", a_item.getId());
                        goDetailNews.putExtra("categoria_title", item.getNombre());
                        context.startActivity(goDetailNews);
                        context.overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
                    }
                });
                // A new horizontal layout manager goes with each new adapter, so each bind starts
                // the strip from its first note.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                holder.recyclerView.setLayoutManager(layoutManager);
                holder.recyclerView.setAdapter(adapter);

            }
            // Only position 1 receives colorPrimaryAlpha; positions 0, 2 to 5 and beyond all set
            // transparent, which also clears the tint a recycled row may carry.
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
            // Errors while binding are logged and swallowed, so one broken section does not stop
            // the rest of the list; its row may show leftovers from a previous section.
            ex.printStackTrace();
            Log.e("lala", "--> " + ex.getMessage());
        }
    }

    // Devuelve la cantidad de elementos visualizados
    @Override
    public int getItemCount() {
        if (valores != null) {
            // Yields the section count; a null list gives 0.
            return valores.size() > 0 ? valores.size() : 0;
        }
        return 0;
    }

    private NewsHome obtenerItem(int i) {
        // Returns null for NO_POSITION rather than failing on index -1.
        if (i != RecyclerView.NO_POSITION) {
            return valores.get(i);
        }
        return null;
    }

    private String capitalize(final String text) {
        if (text != null) {
            // For example, "noticias" becomes "Noticias"; null returns "", and an empty string
            // throws at charAt(0).
            return Character.toUpperCase(text.charAt(0)) + text.substring(1);
        }
        return "";
    }
}
