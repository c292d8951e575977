/*
 * Checks two CoreDB stores against an in-memory Room database. AuthUrlRepository keeps one url per
 * song id, replaces it on a second save and ignores a null url. The etag DAO keeps one ETag per
 * url and drops them all on clear. allowMainThreadQueries lets the DAOs run on the test thread,
 * and each test gets a fresh database that tearDown closes.
 */
package com.dalvetix.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import app.auth.AuthUrlRepository;
import com.dalvetix.core.db.dao.ResponseCache;
import com.dalvetix.core.db.entity.UrlCacheEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreDbStoresTest {
    private CoreDB db;

    @Before
    public void setUp() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CoreDB.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void authUrlIsSavedReplacedAndDeleted() {
        AuthUrlRepository store = new AuthUrlRepository(db.authResponseDao());
        store.saveAuthUrl("song1", "https://media.example/1?t=a");
        // A second save for song1 replaces the first entry rather than adding another.
        store.saveAuthUrl("song1", "https://media.example/1?t=b");
        store.saveAuthUrl("song2", "https://media.example/2");
        assertEquals("https://media.example/1?t=b", store.getAuthUrl("song1"));

        // A null url is ignored; the stored one stays.
        store.saveAuthUrl("song1", null);
        assertEquals("https://media.example/1?t=b", store.getAuthUrl("song1"));

        store.deleteAuthUrl("song1");
        assertNull(store.getAuthUrl("song1"));
        // Deleting song1 leaves the entry for song2 in place.
        assertEquals("https://media.example/2", store.getAuthUrl("song2"));
    }

    @Test
    public void eTagIsReplacedPerUrlAndClearedForAll() {
        ResponseCache etags = db.etagDao();
        etags.insert(new UrlCacheEntry("url-a", "\"v1\"", 1L));
        // Inserting url-a again replaces its entry, so v2 is read back; a url never inserted gives
        // null.
        etags.insert(new UrlCacheEntry("url-a", "\"v2\"", 2L));
        etags.insert(new UrlCacheEntry("url-b", "\"w1\"", 3L));
        assertEquals("\"v2\"", etags.findETag("url-a"));
        assertNull(etags.findETag("url-c"));

        etags.clear();
        assertNull(etags.findETag("url-a"));
        assertNull(etags.findETag("url-b"));
    }
}
