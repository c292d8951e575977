/*
 * Relays a language-selection response into a PreferenceSelectionViewModel. Each status is
 * mirrored into the owner's getLanguageResult LiveData. On success the owner's items are updated,
 * the layout parameters handled, the content language saved, an event sent and MoEngage updated.
 */
package com.dalvetix.music.video.di.injectors

import androidx.lifecycle.Observer

import app.core.Resource
import app.data.resource.Status

import com.dalvetix.music.video.features.onboarding.models.LanguageSelectionResponse
import com.dalvetix.music.video.util.MoEngageManager

class LanguageListObserver(private val owner: PreferenceSelectionViewModel) : Observer<Resource<LanguageSelectionResponse>> {
    override fun onChanged(it: Resource<LanguageSelectionResponse>) {
        when(it.status){
            Status.LOADING -> {
                owner.getLanguageResult().value = Resource.loading()
            }
            Status.SUCCESS -> {
                // Items are replaced only when present, so a success without items keeps the
                // previous list.
                it.data?.items?.let { items ->
                    owner.preferenceItems = items
                }
                // Success is published before the save and event calls that follow.
                owner.getLanguageResult().value = Resource.success(it.data)
                owner.handlePreferenceResponse(it.data?.layoutParams)
                owner.saveContentLanguage()
                owner.sendLanguageSelectedEvent()
                MoEngageManager.trackLanguageChanged()
                MoEngageManager.setLanguagePreference(owner.app)
            }
            Status.ERROR -> {
                owner.getLanguageResult().value = Resource.error()
            }
        }
    }
}
