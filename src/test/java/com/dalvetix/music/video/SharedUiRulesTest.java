/*
 * Checks small shared UI rules, each test on its own. These cover duration and phone number
 * formatting, https handling in the image helper's resized urls, and ToastLayout's action routing
 * and colours. They also check that cancelling one PreciseCountDownTimer leaves another running.
 * The timers run on Robolectric's main looper, whose clock idleFor advances.
 */
package com.dalvetix.music.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import app.image2.ImageHelper;
import com.dalvetix.core.util.MobileNumberUtils;
import com.dalvetix.music.video.util.PreciseCountDownTimer;
import com.dalvetix.music.video.util.TimeFormatter;
import com.dalvetix.music.video.view.widget.ToastLayout;
import com.dalvetix.music.video.view.widget.ToastType;
import com.dalvetix.music.video.view.widget.ToastViewType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules the shared UI pieces decide. */
@RunWith(RobolectricTestRunner.class)
public class SharedUiRulesTest {

    @Test
    public void formatsDurationsAndPhoneNumbers() {
        // 3,725,000 ms is 1 h 2 min 5 s: hours and minutes show without padding, and seconds take
        // two digits.
        assertEquals("1:2:05", TimeFormatter.INSTANCE.formatDuration(3_725_000L));
        assertEquals("1:05", TimeFormatter.INSTANCE.formatDuration(65_000L));
        // 9,999 ms becomes 9 s, cut down rather than rounded up to 10.
        assertEquals("0:09", TimeFormatter.INSTANCE.formatDuration(9_999L));
        // The +91 prefix and separators are dropped and the ten digits are split five and five; a
        // five-digit number comes back as it was.
        assertEquals("98765 43210", MobileNumberUtils.format("+91 98765-43210"));
        assertEquals("12345", MobileNumberUtils.format("12345"));
    }

    @Test
    public void anHttpsImageUrlIsRewrittenForTheImageResizerAsAnHttpOneIs() {
        String http = ImageHelper.INSTANCE.getThumborImageUrl("http://img.example/art/1.png",
                ImageHelper.ImageType.SQUARE, ImageHelper.ImageSize.LARGE, RuntimeEnvironment.getApplication());
        String https = ImageHelper.INSTANCE.getThumborImageUrl("https://img.example/art/1.png",
                ImageHelper.ImageType.SQUARE, ImageHelper.ImageSize.LARGE, RuntimeEnvironment.getApplication());
        // The two results differ only in the scheme of the source url, so an https source goes
        // through the same rewriting as an http one.
        assertEquals(http.replace("http://img.example/", "https://img.example/"), https);
    }

    @Test
    public void toastSendsItsActionByViewTypeAndIsColouredByToastType() {
        ToastLayout toast = new ToastLayout(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        toast.setDownloadActionClickListener(new ToastLayout.ActionClickListener() {
            @Override public void openPlaylistSection() { calls.add("playlist"); }
            @Override public void openUnfinishedSection() { calls.add("unfinished"); }
            @Override public void onNetworkUnavailableAction() { calls.add("offline"); }
        });
        // values() runs in declaration order and each view type fires one listener call, giving
        // the order asserted below.
        for (ToastViewType type : ToastViewType.values()) {
            toast.setViewType(type);
            toast.onCtaClick();
        }
        assertEquals(Arrays.asList("unfinished", "playlist", "offline"), calls);

        toast.setToastType(ToastType.WARNING);
        // The background becomes a ColorDrawable in the toast type's background colour.
        assertEquals(ToastType.WARNING.getBackgroundColor(), ((ColorDrawable) toast.getBackground()).getColor());
        toast.setCtaTitle("");
        // An empty CTA title hides the child at index 2.
        assertEquals(View.GONE, toast.getChildAt(2).getVisibility());
    }

    @Test
    public void countDownTimerCancelStopsOnlyItsOwnTicks() {
        List<String> ticks = new ArrayList<>();
        PreciseCountDownTimer first = timer(1_000, 100, "a", ticks);
        PreciseCountDownTimer second = timer(5_000, 1_000, "b", ticks);
        first.start();
        second.start();
        // After 250 ms both timers have started ticking; the first is then cancelled and the ticks
        // so far are cleared, so only later ones count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        first.cancel();
        ticks.clear();
        // The first timer's 1 s would end inside these 2 s, so a missing a:finish shows the cancel
        // held, while the 1 s interval timer ticks twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_000));
        // The cancelled timer neither ticks nor finishes; the other keeps ticking on its own interval.
        assertEquals(Arrays.asList("b:tick", "b:tick"), ticks);
        second.cancel();
    }

    /**
     * An anonymous timer that appends name:tick and name:finish to the shared list.
     */
    private static PreciseCountDownTimer timer(long millis, long interval, String name, List<String> out) {
        return new PreciseCountDownTimer(millis, interval) {
            @Override public void onTick(long millisUntilFinished) { out.add(name + ":tick"); }
            @Override public void onFinish() { out.add(name + ":finish"); }
        };
    }

}
