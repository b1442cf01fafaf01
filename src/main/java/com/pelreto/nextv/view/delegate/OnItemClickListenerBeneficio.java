/*
 * Callback for a tap on a RecyclerView row, receiving the row's holder and the Productos item it
 * shows.
 */
package com.pelreto.nextv.view.delegate;

import android.support.v7.widget.RecyclerView;

import com.pelreto.nextv.view.viewmodel.Productos;

public interface OnItemClickListenerBeneficio {
    void onClick(RecyclerView.ViewHolder viewHolder, final Productos data);
}
