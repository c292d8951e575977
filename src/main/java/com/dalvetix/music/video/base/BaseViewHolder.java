package com.dalvetix.music.video.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.music.video.base.item.ExpandableItem;

/**
 * Parent row of an {@link ExpandableAdapter}. It keeps its expanded state; the adapter sets it
 * without animation through {@link #onCollapseChanged(boolean)} on every bind, and
 * {@link #onExpandChanged(boolean)} is told the state held before a toggle.
 */
public class BaseViewHolder<P extends ExpandableItem<C>, C> extends RecyclerView.ViewHolder {

    /** Expansion of the adapter's parent rows, by parent index. */
    public interface ExpansionHandler {
        boolean isParentExpanded(int parentPosition);

        void expandParent(int parentPosition);

        void collapseParent(int parentPosition);
    }

    private ExpansionHandler expansionHandler;
    private boolean expanded;
    private int parentPosition = RecyclerView.NO_POSITION;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(P parent, int position) {
    }

    public ExpansionHandler getExpansionHandler() {
        return expansionHandler;
    }

    void setExpansionHandler(ExpansionHandler expansionHandler) {
        this.expansionHandler = expansionHandler;
    }

    void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        if (expanded) return;
        onCollapseChanged(true);
        onExpandChanged(false);
        if (expansionHandler != null && !expansionHandler.isParentExpanded(parentPosition)) {
            expansionHandler.expandParent(parentPosition);
        }
    }

    public void collapse() {
        if (!expanded) return;
        onCollapseChanged(false);
        onExpandChanged(true);
        if (expansionHandler != null && expansionHandler.isParentExpanded(parentPosition)) {
            expansionHandler.collapseParent(parentPosition);
        }
    }

    /** Called after a toggle with the state held before it. */
    public void onExpandChanged(boolean expanded) {
    }

    /** Sets the expanded state without animation. */
    public void onCollapseChanged(boolean expanded) {
        this.expanded = expanded;
    }
}
