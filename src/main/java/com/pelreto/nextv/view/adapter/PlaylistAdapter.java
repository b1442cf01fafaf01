/*
 * Binds a list of UserPost items to rows inflated from item_row_playlist, filling in a title, an
 * optional excerpt, a thumbnail loaded with Picasso and a play badge for video posts. The list,
 * the Activity and the click delegate are fixed at construction, and every bind and count reads
 * that stored list. Each ViewHolder attaches two click listeners when it is created, one on the
 * whole row and one on the ic_more icon. Each listener resolves the post at the holder's current
 * adapter position and passes it to the delegate's onClick or onClickMore.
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
import com.pelreto.nextv.view.delegate.OnItemClickListenerPlaylist;
import com.pelreto.nextv.view.viewmodel.UserPost;
import com.pelreto.nextv.view.widget.TextViewCustom;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ViewHolder>{

    /**
     * Backing list read on every bind, count and click. It may be null, and then getItemCount
     * reports 0 so no row is ever bound.
     */
    private List<UserPost> valores;
    /**
     * Activity used as the Picasso context for loading and cancelling image requests.
     */
    private final Activity context;
    /**
     * Optional receiver for row and ic_more clicks. Each listener checks it for null before
     * forwarding.
     */
    private OnItemClickListenerPlaylist escuchaClicksExterna;

    public PlaylistAdapter(List<UserPost> valores, Activity activity, OnItemClickListenerPlaylist delegate) {
        this.valores = valores;
        this.context = activity;
        this.escuchaClicksExterna = delegate;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType){
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row root's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_playlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position){
        // This lookup sits outside the try block, so only failures while filling the views are
        // caught and logged.
        UserPost userPost = valores.get(position);
        try {

            holder.nombre.setText(userPost.getTitulo());
            // An empty excerpt hides the description with GONE so it takes no space. Setting
            // VISIBLE in the other branch restores rows recycled from a post without an excerpt.
            if (!userPost.getExtracto().isEmpty()){
                holder.descripcion.setText(userPost.getExtracto());
                holder.descripcion.setVisibility(View.VISIBLE);
            }else {
                holder.descripcion.setVisibility(View.GONE);
            }

            // A recycled row first drops the picture, or the pending load, of its last item.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
            // The image is loaded only when the list exists, has an entry, and the first entry's
            // small URL is non-empty. Otherwise the view stays empty.
            if (userPost.getImages() != null){
                if (!userPost.getImages().isEmpty()){
                    if (!userPost.getImages().get(0).getSmall().isEmpty()){
                        Picasso.with(context).load(userPost.getImages().get(0).getSmall()).into(holder.image);
                    }
                }
            }

            // The comparison ignores case, so "Video" and "VIDEO" also show the badge. Both
            // branches set visibility so a recycled row never keeps a stale badge.
            if (userPost.getTipo().equalsIgnoreCase("video")){
                holder.play.setVisibility(View.VISIBLE);
            }else {
                holder.play.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e("lala", "--> " + e.getMessage());
        }
    }

    @Override
    public int getItemCount(){
        // A null list counts as 0. Otherwise the ternary returns the list size in both cases,
        // because size is never negative.
        if (valores != null)
            return (valores.size() > 0) ? valores.size() : 0;
        else
            return 0;
    }

    /**
     * ListView.INVALID_POSITION is -1, the same value as RecyclerView.NO_POSITION, which
     * getAdapterPosition returns while a holder is being removed. In that case the delegate
     * receives null.
     */
    private UserPost obtenerItem(int position){
        if (position != ListView.INVALID_POSITION)
            return valores.get(position);
        else
            return null;
    }

    /**
     * Upper-cases only the first character, so "hola" becomes "Hola". A null input gives back an
     * empty string.
     */
    private String capitalize(String cadena){
        if (cadena != null)
            return Character.toUpperCase(cadena.charAt(0)) + cadena.substring(1);
        else
            return "";
    }

    /**
     * Caches the row's views once per inflated layout. Clicks are handled by the anonymous
     * listeners set in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        // Campos respectivos de un item
        public final TextViewCustom nombre;
        public final TextViewCustom descripcion;
        public final ImageView image;
        public final ImageView play;
        public final ImageView ic_more;

        public ViewHolder(View view){
            super(view);
            nombre = (TextViewCustom) view.findViewById(R.id.nombre);
            descripcion = (TextViewCustom) view.findViewById(R.id.descripcion);
            image = (ImageView) view.findViewById(R.id.image);
            play = (ImageView) view.findViewById(R.id.play);
            ic_more = (ImageView) view.findViewById(R.id.ic_more);

            // Fonts are set once when the holder is created because they do not vary by item.
            nombre.setType(TextViewCustom.BOLD);
            descripcion.setType(TextViewCustom.LIGHT);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    // The position is read when the click happens, not captured at bind time, so
                    // it follows items that have moved in the list.
                    UserPost userPost = obtenerItem(getAdapterPosition());
                    // Notificar si se escucha un click en la vista deseada
                    if (escuchaClicksExterna != null)
                        escuchaClicksExterna.onClick(ViewHolder.this, userPost);
                }
            });

            ic_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This uses the same click-time lookup as the row listener, but reports the
                    // click through onClickMore.
                    UserPost userPost = obtenerItem(getAdapterPosition());
                    // Notificar si se escucha un click en la vista deseada
                    if (escuchaClicksExterna != null)
                        escuchaClicksExterna.onClickMore(ViewHolder.this, userPost);
                }
            });
        }

        @Override
        public void onClick(View v){

        }
    }
}
