/*
 * Compares two RplItem values so later timestamps come first; equal ones compare as 0.
 */
package rpl.sync

import com.dalvetix.data.content.model.RplItem

class NewestFirstMergeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as RplItem).timestamp, (o1 as RplItem).timestamp)
    }

}
