// Stand-in for the app's backend media: generates, in code, the HLS master and variant
// playlists, the MP3 segments of a short tone and the cover images the stand-in server serves.
package server;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;
import javax.imageio.ImageIO;

final class StandInMedia {
    static final int RATE = 48000, FRAMES = 100, SEGMENTS = 3, GAIN = 204;
    /** MPEG-1 Layer III bitrate table (kbps by index); the app knows 32, 64, 128, 256 and 320. */
    private static final int[] BITRATE_INDEX = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    static final int[] KBPS = {32, 64, 128, 256, 320};

    private StandInMedia() {
    }

    /** The app's song quality codes (SongQuality: l, m, h, hd) to kbps; auto or none lists all. */
    static int[] bitrates(String quality) {
        if (quality == null) return KBPS;
        switch (quality.toLowerCase(Locale.ROOT)) {
            case "l": return new int[]{32};
            case "m": return new int[]{64};
            case "h": return new int[]{128};
            case "hd": return new int[]{320};
            default: return KBPS;
        }
    }

    static String master(int[] kbps) {
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        for (int k : kbps) {
            b.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(k * 1000).append(",CODECS=\"mp4a.40.34\"\n")
                    .append(k).append("/index.m3u8\n");
        }
        return b.toString();
    }

    static String variant() {
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n"
                + "#EXT-X-TARGETDURATION:3\n#EXT-X-MEDIA-SEQUENCE:0\n");
        String d = String.format(Locale.ROOT, "%.3f", FRAMES * 1152.0 / RATE);
        for (int n = 0; n < SEGMENTS; n++) b.append("#EXTINF:").append(d).append(",\n").append(n).append(".mp3\n");
        return b.append("#EXT-X-ENDLIST\n").toString();
    }

    /**
     * Segment n of the song's stream: FRAMES mono MPEG-1 Layer III frames at 48 kHz. Each granule
     * holds one spectral line of subband 0 (pitch 229-396 Hz picked from the song id), coded in the
     * count1 region with table B, its sign following the line's phase step so the tone runs on.
     * Returns null for a bitrate Layer III lacks or a segment past the end.
     */
    static byte[] segment(String songId, int kbps, int n) {
        int bi = -1;
        for (int i = 1; i < BITRATE_INDEX.length; i++) if (BITRATE_INDEX[i] == kbps) bi = i;
        if (bi < 0 || n < 0 || n >= SEGMENTS) return null;
        int len = 144000 * kbps / RATE, line = 5 + Math.floorMod(songId.hashCode(), 5);
        byte[] out = new byte[len * FRAMES];
        for (int f = 0; f < FRAMES; f++) {
            Bits w = new Bits(out, f * len * 8);
            w.put(0xFFFB, 16).put(bi, 4).put(1, 2).put(0, 2).put(3, 2).put(0, 6); // 48 kHz, mono
            w.put(0, 9).put(0, 5).put(0, 4); // main_data_begin, private bits, scfsi
            for (int gr = 0; gr < 2; gr++) {
                w.put(line / 4 * 4 + 5, 12).put(0, 9).put(GAIN, 8).put(0, 4).put(0, 1); // no big values
                w.put(0, 15).put(0, 4).put(0, 3).put(0, 1).put(0, 1).put(1, 1); // count1 table B
            }
            for (int gr = 0; gr < 2; gr++) {
                long g = ((long) n * FRAMES + f) * 2 + gr;
                for (int q = 0; q < line / 4; q++) w.put(15, 4); // all-zero quads
                w.put(15 - (8 >> (line % 4)), 4).put((int) (g >> 1) & 1, 1);
            }
        }
        return out;
    }

    static byte[] png(String id) throws IOException {
        BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int c = id.hashCode() & 0xFFFFFF;
        Graphics2D g = im.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(c), 64, 64, new Color(~c & 0xFFFFFF)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(im, "png", b);
        return b.toByteArray();
    }

    private static final class Bits {
        private final byte[] buf;
        private int pos;

        Bits(byte[] buf, int pos) {
            this.buf = buf;
            this.pos = pos;
        }

        Bits put(int value, int n) {
            for (int i = n - 1; i >= 0; i--, pos++) {
                if (((value >> i) & 1) != 0) buf[pos >> 3] |= (byte) (0x80 >> (pos & 7));
            }
            return this;
        }
    }
}
