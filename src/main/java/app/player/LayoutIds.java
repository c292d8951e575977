package app.player;

import com.dalvetix.music.video.R;

/**
 * Layout ids of the player screens.
 */
public final class LayoutIds {
    public static final int activity_pip = R.layout.activity_pip;

    private LayoutIds() {
    }
}
