/*
 * Merges local and server recently-played entries in a LinkedHashSet and checks that
 * NewestFirstMergeComparator orders them by descending timestamp, with one entry per song.
 */
package rpl.sync;

import static org.junit.Assert.assertEquals;

import com.dalvetix.data.content.model.RplItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class RecentlyPlayedOrderTest {
    private static RplItem played(String id, long timestamp) {
        // Only the id and the timestamp matter here. The other two fields are left blank.
        return new RplItem(id, timestamp, "", null);
    }

    private static List<String> ids(List<RplItem> items) {
        List<String> ids = new ArrayList<>();
        for (RplItem item : items) ids.add(item.getId());
        return ids;
    }

    @Test
    public void mergedLocalAndServerEntriesSortNewestFirstOncePerSong() {
        // Local plays come first, so a song also listed by the server keeps its local entry.
        Set<RplItem> merged = new LinkedHashSet<>(Arrays.asList(played("a", 100L), played("b", 80L)));
        // addAll keeps the element already in the set when an equal one arrives, so the server's b
        // at 90 is dropped and the local b at 80 stays.
        merged.addAll(Arrays.asList(played("b", 90L), played("c", 95L), played("d", 50L)));

        List<RplItem> sorted = new ArrayList<>(merged);
        Collections.sort(sorted, new NewestFirstMergeComparator<RplItem>());

        // Timestamps a 100, c 95, b 80 and d 50 give the order a, c, b, d.
        assertEquals(Arrays.asList("a", "c", "b", "d"), ids(sorted));
        // The b in third place is the local entry, so its timestamp is 80, not 90.
        assertEquals(80L, sorted.get(2).getTimestamp());
    }
}
