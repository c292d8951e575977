/*
 * Gives each ConnectionQuality constant a small integer code from 1 to 5, stored by ordinal.
 */
package app.data.remote.headers;

import com.facebook.network.connectionclass.ConnectionQuality;

// Switch table mapping ConnectionQuality ordinals to case labels.
public final class NetworkQualityMapping {
    /**
     * The table is sized from values().length so every ordinal has a slot; any constant not set
     * below keeps the default value 0.
     */
    public static final int[] $SwitchMap$com$facebook$network$connectionclass$ConnectionQuality =
            new int[ConnectionQuality.values().length];

    static {
        // Because the table is indexed by ordinal, the entry at ConnectionQuality.GOOD.ordinal()
        // yields 3 no matter where GOOD sits in the enum.
        $SwitchMap$com$facebook$network$connectionclass$ConnectionQuality[ConnectionQuality.POOR.ordinal()] = 1;
        $SwitchMap$com$facebook$network$connectionclass$ConnectionQuality[ConnectionQuality.MODERATE.ordinal()] = 2;
        $SwitchMap$com$facebook$network$connectionclass$ConnectionQuality[ConnectionQuality.GOOD.ordinal()] = 3;
        $SwitchMap$com$facebook$network$connectionclass$ConnectionQuality[ConnectionQuality.EXCELLENT.ordinal()] = 4;
        $SwitchMap$com$facebook$network$connectionclass$ConnectionQuality[ConnectionQuality.UNKNOWN.ordinal()] = 5;
    }
}
