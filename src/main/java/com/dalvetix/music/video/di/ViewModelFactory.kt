/*
 * Creates ViewModels as a ViewModelProvider.Factory from a map of providers keyed by class. An
 * exact key match is tried first, then an assignable one. If neither matches, create throws
 * IllegalArgumentException.
 */
package com.dalvetix.music.video.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(private val creators: Map<Class<out ViewModel>, Provider<ViewModel>>) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<out ViewModel>? = creators[modelClass]
        if (creator == null) {
            // Fall back to the first registered class the requested one can be assigned from
            creator = creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
        }
        if (creator == null) throw IllegalArgumentException("unknown model class $modelClass")
        // Class-cast errors propagate unchanged, while any other exception from the provider is
        // wrapped in a RuntimeException.
        try {
            @Suppress("UNCHECKED_CAST") return creator.get() as T
        } catch (e: ClassCastException) {
            throw e
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
