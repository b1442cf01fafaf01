/*
 * Callback for a click on a Programa row; it receives the clicked ViewHolder and the item that row
 * shows.
 */
package com.pelreto.nextv.view.navigation.programas.delegate;

import android.support.v7.widget.RecyclerView;

import com.pelreto.nextv.view.viewmodel.Programa;

public interface OnItemClickListenerPrograma {
    void onClick(RecyclerView.ViewHolder viewHolder, Programa item);
}
