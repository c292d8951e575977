/*
 * Builds a free-form speech recognition intent that asks for a single result, and returns it only
 * when some activity can handle it. The other two functions return the same thing.
 */
package com.dalvetix.music.video.search.session

import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent

/**
 * The speech recognizer intent for voice search, or null when no activity can take it.
 */
object VoiceSearchIntents {
    fun getIntent(context: Context?): Intent? {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
        // A null context also yields null, since there is then no package manager to resolve the
        // intent against.
        val packageManager = context?.packageManager ?: return null
        return if (intent.resolveActivity(packageManager) != null) intent else null
    }

    fun getSearchIntent(context: Context?) = getIntent(context)

    fun createVoiceSearchIntent(context: Context?) = getIntent(context)
}
