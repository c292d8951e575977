/*
 * Base holder for child rows; subclasses fill the row in bindItem from one child value.
 */
package com.dalvetix.music.video.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Child row of an {@link ExpandableAdapter}.
 */
public abstract class ChildViewHolder<C> extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindItem(C item);
}
