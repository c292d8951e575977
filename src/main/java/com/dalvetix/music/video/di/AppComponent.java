package com.dalvetix.music.video.di;

import android.app.Application;
import com.dalvetix.music.video.WynkApplication;
import dagger.android.AndroidInjector;

/**
 * The application graph; DaggerAppComponent implements it and injects WynkApplication.
 */
public interface AppComponent extends AndroidInjector<WynkApplication> {

    interface Builder {
        Builder application(Application application);

        AppComponent build();
    }
}
