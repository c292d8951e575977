package com.dalvetix.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalvetix.core.model.Config;
import com.dalvetix.core.model.Lang;
import com.dalvetix.core.model.Profile;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CorePrefManagerTest {
    private CorePrefManager prefs;

    @Before
    public void setUp() {
        prefs = CorePrefManager.getInstance();
        prefs.init(RuntimeEnvironment.getApplication());
        prefs.clearAll();
    }

    @Test
    public void savedConfigIsReadBackWithProfileAndLanguages() {
        Profile profile = new Profile();
        profile.setToken("token-1");
        profile.setRegistered(true);
        profile.setSongQuality("h");
        Config config = new Config();
        config.setProfile(profile);
        config.setLangs(new ArrayList<>(Arrays.asList(new Lang("hi", "Hindi", true), new Lang("en", "English", false))));

        assertNull(prefs.getConfig());
        prefs.saveConfig(config);

        Config stored = prefs.getConfig();
        assertEquals("token-1", stored.getProfile().getToken());
        assertTrue(stored.getProfile().isRegistered());
        assertEquals("h", stored.getProfile().getSongQuality());
        assertEquals(new Lang("hi", "Hindi", true), stored.getLangs().get(0));
        assertFalse(stored.getLangs().get(1).getSelected());
    }
}
