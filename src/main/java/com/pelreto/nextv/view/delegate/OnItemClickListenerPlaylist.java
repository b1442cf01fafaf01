/*
 * Two separate callbacks, onClick and onClickMore, for a RecyclerView row, each receiving the
 * row's holder and the UserPost item it shows.
 */
package com.pelreto.nextv.view.delegate;

import android.support.v7.widget.RecyclerView;

import com.pelreto.nextv.view.viewmodel.UserPost;

public interface OnItemClickListenerPlaylist {
    void onClick(RecyclerView.ViewHolder viewHolder, final UserPost data);
    void onClickMore(RecyclerView.ViewHolder viewHolder, final UserPost data);
}
