/*
 * Resolves an id from the URI through the item repository and always reports it with onParsed on
 * the HOME screen, so this path never reaches onFallback.
 */
package com.dalvetix.music.video.deeplinkhandling

import android.app.Application
import android.net.Uri
import android.os.Bundle
import com.dalvetix.music.video.deeplink.model.DeeplinkParseResponse
import com.dalvetix.music.video.screen.Screen

internal class ParseUriAction(
    private val dlParser: DeepLinkParser,
    private val callback: DeepLinkParser.ParseCallback,
    private val application: Application?,
    private val uri: Uri?,
    private val bundle: Bundle
) :
    () -> Unit {

    override fun invoke() {
        // The callback runs on the invoking thread, so that thread must be the main thread when
        // the callback writes to LiveData.
        callback.onParsed(DeeplinkParseResponse(dlParser.itemRepository.parseId(application, uri), Screen.HOME, bundle))
    }
}
