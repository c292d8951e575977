/*
 * List that copies the given list into its own ArrayList and serves size and get from it with
 * constant-time access. AbstractList's add, set and remove throw UnsupportedOperationException, so
 * the list cannot be changed through this object.
 */
package com.squareup.wire.util;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

final class ImmutableList<T> extends AbstractList<T> implements RandomAccess, Serializable {
    final List<T> items;

    ImmutableList(List<T> list) {
        this.items = new ArrayList<>(list);
    }

    @Override
    public int size() {
        return this.items.size();
    }

    @Override
    public T get(int i) {
        return this.items.get(i);
    }
}
