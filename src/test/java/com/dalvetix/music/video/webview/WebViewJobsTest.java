/*
 * Starts the web view screen under Robolectric with the extras it reads, then checks that the
 * toolbar title comes from one extra, that the WebView was asked to load the URL from another, and
 * that clicking the toolbar's button finishes the activity. The URL points at the test server's
 * /terms path.
 */
package com.dalvetix.music.video.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageButton;
import androidx.appcompat.widget.Toolbar;
import app.network.NetworkTestSupport;
import com.dalvetix.music.video.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web page (Terms, Privacy, FAQ) opens in the app's own web view screen. */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobsTest {

    @Test
    public void aWebPageOpensInAppAndCloses() {
        String url = NetworkTestSupport.server().baseUrl() + "/terms";
        // The extras ActivityNavigator.openWebView puts on its intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url_web_view", url).putExtra("toolbar_title", "Terms of use").putExtra("source_screen", "settings");
        // setup() takes the activity through create, start and resume, so the toolbar and WebView
        // exist and the load has been requested before the checks run.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar_web_view);
        assertEquals("Terms of use", String.valueOf(toolbar.getTitle()));
        // Robolectric's shadow WebView records the last URL given to it and fetches nothing.
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        // the toolbar's close button
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton child is clicked, so the check holds whichever of them finishes
            // the activity.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }
}
