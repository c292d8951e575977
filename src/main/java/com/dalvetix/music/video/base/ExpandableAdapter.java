/*
 * Adapter that turns a list of parents into the flat row list the RecyclerView shows. Each parent
 * gets a node in parentNodes, indexed by parent position. flatItems holds each node followed by
 * its children while it is expanded. Parent holders receive this adapter as their
 * ExpansionHandler, so expanding or collapsing splices child rows into or out of flatItems with
 * range notifications. The adapter keeps the attached RecyclerView so the parent's holder can be
 * brought in line.
 */
package com.dalvetix.music.video.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.music.video.base.item.ExpandableItem;
import com.dalvetix.music.video.base.item.NodeWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of parents, each showing its children below it while expanded.
 * Parent view types are the parents' {@link ExpandableItem#getType()} ordinals.
 */
public abstract class ExpandableAdapter<P extends ExpandableItem<C>, C, PVH extends BaseViewHolder<P, C>, CVH extends ChildViewHolder<C>>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BaseViewHolder.ExpansionHandler {

    /**
     * Parent view types are enum ordinals and must stay below this value, or parent rows would be
     * built as children.
     */
    private static final int CHILD_VIEW_TYPE = 1000;

    private List<P> parentList = new ArrayList<>();
    /**
     * One node per parent, in the order of parentList.
     */
    private final List<NodeWrapper<P, C>> parentNodes = new ArrayList<>();
    /**
     * Each parent node is immediately followed by its children while expanded, and only then.
     */
    private final List<NodeWrapper<P, C>> flatItems = new ArrayList<>();
    private RecyclerView recyclerView;

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, C child);

    public List<P> getParentList() {
        return parentList;
    }

    /**
     * Shows the given parents. With preserveExpansion, parents equal to an expanded one stay
     * expanded; otherwise each starts as its isInitiallyExpanded says.
     */
    public void setParentList(List<P> parents, boolean preserveExpansion) {
        // Expanded parents are collected before the lists are cleared. contains uses equals, so a
        // new parent equal to an old expanded one is still expanded after reload.
        List<P> expandedParents = new ArrayList<>();
        for (NodeWrapper<P, C> node : parentNodes) {
            if (node.isExpanded()) expandedParents.add(node.getParent());
        }
        parentList = parents;
        parentNodes.clear();
        flatItems.clear();
        for (P parent : parents) {
            NodeWrapper<P, C> node = new NodeWrapper<>(parent);
            node.setExpanded(preserveExpansion ? expandedParents.contains(parent) : parent.isInitiallyExpanded());
            parentNodes.add(node);
            flatItems.add(node);
            if (node.isExpanded()) flatItems.addAll(node.getChildren());
        }
        // Both lists were rebuilt, so a full refresh is sent.
        notifyDataSetChanged();
    }

    @Override
    public boolean isParentExpanded(int parentPosition) {
        // An out-of-range index reads as collapsed instead of throwing.
        return parentPosition >= 0 && parentPosition < parentNodes.size() && parentNodes.get(parentPosition).isExpanded();
    }

    @Override
    public void expandParent(int parentPosition) {
        setExpanded(parentPosition, true);
    }

    @Override
    public void collapseParent(int parentPosition) {
        setExpanded(parentPosition, false);
    }

    private void setExpanded(int parentPosition, boolean expand) {
        if (parentPosition < 0 || parentPosition >= parentNodes.size()) return;
        NodeWrapper<P, C> node = parentNodes.get(parentPosition);
        // Ends here when the state already matches. This is also why the holder's expand or
        // collapse below does not call back in.
        if (node.isExpanded() == expand) return;
        int flatPosition = flatPositionOf(node);
        // The holder is found at the parent's position before inserts or removals shift positions.
        RecyclerView.ViewHolder holder = recyclerView != null ? recyclerView.findViewHolderForAdapterPosition(flatPosition) : null;
        // State is set before the holder is told, so its isParentExpanded check already sees the
        // change and skips calling back.
        node.setExpanded(expand);
        List<NodeWrapper<P, C>> children = node.getChildren();
        if (expand) {
            // For example, a parent at flat position 3 with 2 children inserts rows 4 and 5 and
            // notifies range (4, 2).
            flatItems.addAll(flatPosition + 1, children);
            notifyItemRangeInserted(flatPosition + 1, children.size());
        } else {
            // Removes the run of children that the flat layout keeps right after the parent.
            flatItems.subList(flatPosition + 1, flatPosition + 1 + children.size()).clear();
            notifyItemRangeRemoved(flatPosition + 1, children.size());
        }
        // The parent's row, if shown, follows the change it did not start.
        if (holder instanceof BaseViewHolder) {
            if (expand) ((BaseViewHolder<?, ?>) holder).expand();
            else ((BaseViewHolder<?, ?>) holder).collapse();
        }
    }

    private int flatPositionOf(NodeWrapper<P, C> node) {
        for (int i = 0; i < flatItems.size(); i++) {
            // Nodes are compared by identity; the scan is linear in the number of rows.
            if (flatItems.get(i) == node) return i;
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    public int getItemCount() {
        return flatItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        NodeWrapper<P, C> node = flatItems.get(position);
        return node.isWrapped() ? node.getParent().getType().ordinal() : CHILD_VIEW_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == CHILD_VIEW_TYPE) {
            return onCreateChildViewHolder(viewGroup, viewType);
        }
        PVH holder = onCreateParentViewHolder(viewGroup, viewType);
        // Only parent holders get the handler; child holders cannot toggle expansion.
        holder.setExpansionHandler(this);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NodeWrapper<P, C> node = flatItems.get(position);
        int parentPosition = -1;
        // The parent index counts parent nodes up to this row. For example, rows [P0, c, c, P1]
        // give 1 at position 3.
        for (int i = 0; i <= position; i++) {
            if (flatItems.get(i).isWrapped()) parentPosition++;
        }
        if (node.isWrapped()) {
            PVH parentHolder = (PVH) holder;
            parentHolder.setParentPosition(parentPosition);
            // Applies this node's state without animation, so a recycled holder does not keep an
            // earlier parent's expansion.
            parentHolder.onCollapseChanged(node.isExpanded());
            onBindParentViewHolder(parentHolder, parentPosition, node.getParent());
        } else {
            // The child index is the distance from its parent's row. For example, a parent at 4
            // and a row at 6 give child 1.
            int childPosition = position - flatPositionOf(parentNodes.get(parentPosition)) - 1;
            onBindChildViewHolder((CVH) holder, parentPosition, childPosition, node.getData());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Held only while attached; when it is null, setExpanded skips the holder update.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
