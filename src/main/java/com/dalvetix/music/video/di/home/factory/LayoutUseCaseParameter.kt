/*
 * Holds the page id, the optional JSON layout params, and the network flag for LayoutUseCase.
 */
package com.dalvetix.music.video.di.home.factory

import com.google.gson.JsonObject

data class LayoutUseCaseParameter(val pageId: String, val layoutParam: JsonObject?, val forceLoadFromNetwork: Boolean)
