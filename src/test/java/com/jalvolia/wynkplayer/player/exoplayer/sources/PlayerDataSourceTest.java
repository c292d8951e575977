/*
 * Sends a generated 70,000-byte song through the caching path: an on-device source feeds an
 * encrypting sink that writes an AES/CTR cache file, and a CipherDataSource with the same key and
 * IV reads it back, both whole and from an offset. A second test checks that a fallback source
 * reads that cache file when it exists and otherwise reads the other source. The key, IV and song
 * are instance fields, and JUnit makes a new instance for each test. transfersEnded counts the
 * onTransferEnd calls from the on-device sources.
 */
package com.jalvolia.wynkplayer.player.exoplayer.sources;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import app.audio.cache.DataSpecUtils;
import app.cache.sink.EncryptingDataSink;
import app.cache.sink.FileDataSink;
import app.player.core.task.Cancellable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerDataSourceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The writing cipher and the reader share this key and IV. CTR mode needs the same pair to
     * turn the stored bytes back into the song.
     */
    private final SecretKeySpec key = new SecretKeySpec("0123456789abcdef".getBytes(), "AES");
    /**
     * 16 bytes, the AES block size, all set to 1.
     */
    private final IvParameterSpec iv = new IvParameterSpec(filled(16, (byte) 1));
    /**
     * Much larger than the 4096-byte read buffer, so a read takes many calls. An offset of 40,000
     * leaves 30,000 bytes.
     */
    private final byte[] song = new byte[70_000];
    private int transfersEnded;

    {
        // Each byte is i*31+7 cut to a byte (i=1 gives 38), so the content varies and a wrong
        // offset shows up as a mismatch.
        for (int i = 0; i < song.length; i++) song[i] = (byte) (i * 31 + 7);
    }

    private static byte[] filled(int size, byte value) {
        byte[] b = new byte[size];
        Arrays.fill(b, value);
        return b;
    }

    private Cipher cipher(int mode) throws Exception {
        // CTR with no padding gives ciphertext as long as the plaintext, which the stored-size
        // assertion relies on.
        Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
        c.init(mode, key, iv);
        return c;
    }

    private CipherDataSource reader() throws Exception {
        // Each call builds a new reader with its own uninitialised cipher, so reads share no
        // cipher state.
        return new CipherDataSource(Cipher.getInstance("AES/CTR/NoPadding"), key, iv);
    }

    private final TransferListener listener = new TransferListener() {
        @Override public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) { }
        @Override public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) { }
        @Override public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytes) { }
        // Only the end of a transfer is counted. The other callbacks do nothing.
        @Override public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) { transfersEnded++; }
    };

    private final Cancellable notCancelled = new Cancellable() {
        @Override public boolean isCancelled() { return false; }
        @Override public void cancel() { }
    };

    private static byte[] readAll(AbstractDataSource source) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = source.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private File plainFile(String name, byte[] bytes) throws IOException {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** Copies the song through the app's caching path into an encrypted cache file. */
    private File cacheSong() throws Exception {
        File plain = plainFile("song.mp3", song);
        // The file is not created beforehand. The DataSpec given to the transfer names it as the
        // destination.
        File cached = new File(tmp.getRoot(), "audio_cache/s1/128/segment1");
        // The copy must report success. notCancelled never asks it to stop.
        boolean copied = DataSpecUtils.INSTANCE.transfer(
                new OnDeviceDataSource("s1", plain.getPath(), listener),
                new EncryptingDataSink("s1", cipher(Cipher.ENCRYPT_MODE), new FileDataSink()),
                new DataSpec(Uri.fromFile(cached)),
                notCancelled);
        assertTrue(copied);
        return cached;
    }

    @Test
    public void cachedSongIsStoredEncryptedAndReadsBackWholeAndFromAPosition() throws Exception {
        File cached = cacheSong();
        byte[] stored = Files.readAllBytes(cached.toPath());
        assertEquals(song.length, stored.length);
        // The same length but different bytes shows that the file holds ciphertext and not the
        // song.
        assertFalse(Arrays.equals(song, stored));
        // Exactly one transfer end means the on-device source reported one finished read.
        assertEquals(1, transfersEnded);

        CipherDataSource reader = reader();
        // open returns the number of bytes readable from the spec's position.
        assertEquals(song.length, reader.open(new DataSpec(Uri.fromFile(cached))));
        assertArrayEquals(song, readAll(reader));
        reader.close();

        // Opening at 40,000 with no set length gives 70,000 − 40,000 = 30,000, and the bytes read
        // must be the song from that point on.
        assertEquals(30_000L, reader.open(new DataSpec(Uri.fromFile(cached), 40_000, C.LENGTH_UNSET)));
        assertArrayEquals(Arrays.copyOfRange(song, 40_000, song.length), readAll(reader));
        reader.close();
    }

    @Test
    public void fallbackReadsTheCacheWhenPresentAndTheOtherSourceWhenTheCacheIsMissing() throws Exception {
        byte[] other = Arrays.copyOfRange(song, 0, 1000);
        File plain = plainFile("other.mp3", other);
        // This path is never written, so the fallback has no cache file to read.
        File missing = new File(tmp.getRoot(), "audio_cache/s2/segment1");
        FallbackDataSource fromOther = new FallbackDataSource(reader(), new OnDeviceDataSource("s2", plain.getPath(), listener));
        // With no cache file, the fallback opens the other source and reports its 1000 bytes.
        assertEquals(1000L, fromOther.open(new DataSpec(Uri.fromFile(missing))));
        assertArrayEquals(other, readAll(fromOther));
        fromOther.close();

        // The fallback now returns 70,000 bytes, not the other source's 1000, which shows the
        // cache answered.
        File cached = cacheSong();
        FallbackDataSource fromCache = new FallbackDataSource(reader(), new OnDeviceDataSource("s2", plain.getPath(), listener));
        assertEquals(song.length, fromCache.open(new DataSpec(Uri.fromFile(cached))));
        assertArrayEquals(song, readAll(fromCache));
        fromCache.close();
    }
}
