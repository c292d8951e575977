package com.dalvetix.music.video.base.item;

import java.util.ArrayList;
import java.util.List;

/**
 * Node wrapper for the expandable logic - single/multi level
 *
 */
public class NodeWrapper<P extends ExpandableItem<C>, C> {

    /**
     * The data for the item.
     */
    private C data;
    /**
     * The parent item, set when this node wraps an {@link ExpandableItem}.
     */
    private P parent;
    /**
     * The children, only needed if {@link #isWrapped} is true. Otherwise this data doesn't exist.
     */
    private List<NodeWrapper<P, C>> children;
    /**
     * Whether this node is expanded.
     */
    private boolean expanded;
    /**
     * Whether this data is a wrapped encompassing an {@link ExpandableItem} or just a data item of
     * type {@link C}
     */
    private boolean wrapped;

    /**
     * Children are built once, here, from parent.getItems(), so later changes to that item's list
     * are not reflected. The parent must be non-null.
     */
    public NodeWrapper(P parent) {
        this.parent = parent;
        this.wrapped = true;
        this.expanded = false;
        children = buildChildren(parent);
    }

    /**
     * A leaf node has no child list, so getChildren() throws for it.
     */
    public NodeWrapper(C data) {
        this.data = data;
        this.wrapped = false;
        this.expanded = false;
    }

    public C getData() {
        return data;
    }

    public P getParent() {
        return parent;
    }

    public List<NodeWrapper<P, C>> getChildren() {
        // Leaf nodes never get a child list, so asking for one is an error rather than an empty
        // result.
        if (!wrapped) throw new IllegalStateException("Parent not wrapped");
        return children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isWrapped() {
        return wrapped;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || NodeWrapper.class != obj.getClass()) return false;
        NodeWrapper<P, C> parentWrapper = (NodeWrapper<P, C>) obj;
        // Equality looks only at parent and data. Expanded state and the wrapped flag are ignored,
        // so an expanded node equals its collapsed twin.
        return (parent != null ? parent.equals(parentWrapper.parent) : parentWrapper.parent == null)
                && (data != null ? data.equals(parentWrapper.data) : parentWrapper.data == null);
    }

    @Override
    public int hashCode() {
        int parentHash = parent != null ? parent.hashCode() : 0;
        // Uses the same fields as equals. For example, parent hash 2 and null data give 2 * 31 + 0
        // = 62.
        return parentHash * 31 + (data != null ? data.hashCode() : 0);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * for a given node, build a list of NodeWrapper<P, C> to indicate a hierarchy
     *
     * @param parent parent ExpandableItem object
     * @return List of NodeWrapper
     */
    private List<NodeWrapper<P, C>> buildChildren(P parent) {
        List<NodeWrapper<P, C>> childrenWrappers = new ArrayList<>();
        // A null item list yields an empty child list, never null.
        if (parent.getItems() != null) {
            for (C childData : parent.getItems()) {
                NodeWrapper<P, C> item = new NodeWrapper<>(childData);
                childrenWrappers.add(item);
            }
        }
        return childrenWrappers;
    }

}
