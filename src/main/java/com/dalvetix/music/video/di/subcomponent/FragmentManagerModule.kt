/*
 * Dagger module exposing the support FragmentManager of the injected BaseActivity.
 */
package com.dalvetix.music.video.di.subcomponent

import androidx.fragment.app.FragmentManager
import com.dalvetix.music.video.events.BaseActivity
import dagger.Module
import dagger.Provides

@Module
class FragmentManagerModule {

    /**
     * Unscoped, so each injection reads the activity's current manager.
     */
    @Provides
    fun provideSupportFragmentManager(baseActivity: BaseActivity): FragmentManager {
        return baseActivity.supportFragmentManager
    }
}
