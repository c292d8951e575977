/*
 * Builds the ordered renderer array a player uses. It always contains one MediaCodec video
 * renderer, one MediaCodec audio renderer and one metadata renderer, and adds extension renderers
 * through reflection when their classes can be loaded. createRenderers calls the builders in a
 * fixed order, and each builder appends to one shared list, so all video renderers come first,
 * then audio, then metadata. The extension mode decides where extensions go: 0 skips them, 2 puts
 * them before the matching default renderer, and any other value puts them after it. If an
 * extension class is found but cannot be built, the whole build fails with
 * RendererInstantiationException.
 */
package com.jalvolia.wynkplayer.player.exoplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.audio.AudioCapabilities
import com.google.android.exoplayer2.audio.AudioProcessor
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.metadata.MetadataRenderer
import com.google.android.exoplayer2.text.TextOutput
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer
import com.google.android.exoplayer2.video.VideoRendererEventListener
import app.log.Logger

/**
 * The one mediaCodecSelector is given to both MediaCodec renderers, and allowedVideoJoiningTimeMs
 * is passed to every video renderer this factory creates.
 */
internal class SimpleRenderersFactory(
    private val context: Context,
    @field:ExtensionRendererMode
    private val extensionRendererMode: Int,
    private val allowedVideoJoiningTimeMs: Long,
    private val mediaCodecSelector: MediaCodecSelector
) :
    RenderersFactory {

    companion object {
        private const val logTag = "DefaultRenderersFactory"
        /**
         * Passed as the first, primitive boolean argument to the LibvpxVideoRenderer constructor.
         */
        private var enableVideoDecoderFallback = true

        private const val playClearVideoWithoutKeys = false
        private var playClearAudioWithoutKeys = true
    }

    // Marks an int that holds an extension renderer mode.
    @Retention(AnnotationRetention.SOURCE)
    annotation class ExtensionRendererMode

    override fun createRenderers(
        eventHandler: Handler,
        videoRendererEventListener: VideoRendererEventListener,
        audioRendererEventListener: AudioRendererEventListener,
        textRendererOutput: TextOutput,
        metadataRendererOutput: MetadataOutput
    ): Array<Renderer> {
        // The builders share this list, so the order of their calls sets the order of renderers in
        // the returned array.
        val renderersList = arrayListOf<Renderer>()
        buildVideoRenderers(
            context, allowedVideoJoiningTimeMs,
            eventHandler, videoRendererEventListener, extensionRendererMode, renderersList
        )
        buildAudioRenderers(
            context, buildAudioProcessors(),
            eventHandler, audioRendererEventListener, extensionRendererMode, renderersList
        )
        // The metadata renderer delivers its output on the looper of the same handler that
        // receives video and audio events.
        buildMetadataRenderers(metadataRendererOutput, eventHandler.looper, renderersList)
        buildMiscellaneousRenderers()
        return renderersList.toTypedArray()
    }

    private fun buildMiscellaneousRenderers() {
        // Do nothing.
    }

    private fun buildVideoRenderers(
        context: Context,
        allowedVideoJoiningTimeMs: Long,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        @ExtensionRendererMode extensionRendererMode: Int,
        out: MutableList<Renderer>
    ) {
        var videoRenderer: Renderer = MediaCodecVideoRenderer(
            context, mediaCodecSelector, allowedVideoJoiningTimeMs,
            eventHandler, eventListener, 50
        )
        out.add(videoRenderer)

        // Mode 0: no extension renderers.
        if (extensionRendererMode == 0) {
            return
        }
        // The insert position depends on what is already in the list. Here only the video renderer
        // has been added, so the size is 1. Mode 1 gives index 1, producing [MediaCodec, Libvpx];
        // mode 2 gives index 0, producing [Libvpx, MediaCodec].
        var extensionRendererIndex = out.size
        // Mode 2: extension renderers go before the default one.
        if (extensionRendererMode == 2) {
            extensionRendererIndex--
        }

        try {
            // If the extension is absent, forName throws ClassNotFoundException, which is caught
            // below, and the default renderer is used alone.
            val clazz = Class.forName("com.google.android.exoplayer2.ext.vp9.LibvpxVideoRenderer")
            // getConstructor needs exact parameter types, so the primitive parameters are given as
            // boolean, long and int types. A signature mismatch throws NoSuchMethodException,
            // which the generic catch turns into RendererInstantiationException.
            val constructor = clazz.getConstructor(
                java.lang.Boolean.TYPE,
                java.lang.Long.TYPE,
                android.os.Handler::class.java,
                VideoRendererEventListener::class.java,
                Int::class.javaPrimitiveType
            )
            // The 50 passed here matches the last int argument given to the MediaCodec video
            // renderer above.
            videoRenderer = constructor.newInstance(
                enableVideoDecoderFallback, allowedVideoJoiningTimeMs, eventHandler, eventListener, 50
            ) as Renderer
            out.add(extensionRendererIndex, videoRenderer)
            Logger.info("Loaded LibvpxVideoRenderer.")
        } catch (e: ClassNotFoundException) {
            // The extension class is not present.
        } catch (e: Exception) {
            // The extension is present, but instantiation failed.
            throw RendererInstantiationException("LibvpxVideoRenderer", e)
        }

    }

    private fun buildAudioRenderers(
        context: Context,
        audioProcessors: Array<AudioProcessor>,
        eventHandler: Handler,
        eventListener: AudioRendererEventListener,
        @ExtensionRendererMode extensionRendererMode: Int,
        out: MutableList<Renderer>
    ) {
        out.add(
            MediaCodecAudioRenderer(
                context, mediaCodecSelector,
                eventHandler, eventListener,
                AudioCapabilities.getCapabilities(context), *(audioProcessors.copyOf())
            )
        )

        // Mode 0: no extension renderers.
        if (extensionRendererMode == 0) {
            return
        }
        // The video renderers are already in the list. For example, out is [V, A], so the size is
        // 2, and mode 2 lowers the index to 1. Extensions then go after the video renderer but
        // before the MediaCodec audio renderer.
        var extensionRendererIndex = out.size
        // Mode 2: extension renderers go before the default one.
        if (extensionRendererMode == 2) {
            extensionRendererIndex--
        }

        try {
            val clazz = Class.forName("com.google.android.exoplayer2.ext.opus.LibopusAudioRenderer")
            val constructor = clazz.getConstructor(
                android.os.Handler::class.java,
                AudioRendererEventListener::class.java,
                Array<AudioProcessor>::class.java
            )
            val renderer = constructor.newInstance(eventHandler, eventListener, audioProcessors) as Renderer
            // The index is advanced only after a successful insert. This keeps the extensions in
            // the order Opus, Flac, Ffmpeg. With mode 2 and all three present, the list becomes
            // [V, Opus, Flac, Ffmpeg, A]. If Opus is missing, Flac takes Opus's position.
            out.add(extensionRendererIndex++, renderer)
            Logger.info("Loaded LibopusAudioRenderer.")
        } catch (e: ClassNotFoundException) {
            // The extension class is not present.
        } catch (e: Exception) {
            // The extension is present, but instantiation failed.
            throw RendererInstantiationException("LibopusAudioRenderer", e)
        }

        try {
            val clazz = Class.forName("com.google.android.exoplayer2.ext.flac.LibflacAudioRenderer")
            val constructor = clazz.getConstructor(
                android.os.Handler::class.java,
                AudioRendererEventListener::class.java,
                Array<AudioProcessor>::class.java
            )
            val renderer = constructor.newInstance(eventHandler, eventListener, audioProcessors) as Renderer
            out.add(extensionRendererIndex++, renderer)
            Logger.info("Loaded LibflacAudioRenderer.")
        } catch (e: ClassNotFoundException) {
            // The extension class is not present.
        } catch (e: Exception) {
            // The extension is present, but instantiation failed.
            throw RendererInstantiationException("LibflacAudioRenderer", e)
        }

        try {
            val clazz = Class.forName("com.google.android.exoplayer2.ext.ffmpeg.FfmpegAudioRenderer")
            val constructor = clazz.getConstructor(
                android.os.Handler::class.java,
                AudioRendererEventListener::class.java,
                Array<AudioProcessor>::class.java
            )
            val renderer = constructor.newInstance(eventHandler, eventListener, audioProcessors) as Renderer
            // There is no increment here because no later insert uses the index.
            out.add(extensionRendererIndex, renderer)
            Logger.info("Loaded FfmpegAudioRenderer.")
        } catch (e: ClassNotFoundException) {
            // The extension class is not present.
        } catch (e: Exception) {
            // The extension is present, but instantiation failed.
            throw RendererInstantiationException("FfmpegAudioRenderer", e)
        }

    }

    private fun buildMetadataRenderers(
        metadataOutput: MetadataOutput, outputLooper: Looper,
        out: MutableList<Renderer>
    ) {
        out.add(MetadataRenderer(metadataOutput, outputLooper))
    }

    /**
     * An empty array, so neither the MediaCodec nor the extension audio renderers get any audio
     * processors.
     */
    private fun buildAudioProcessors(): Array<AudioProcessor> {
        return arrayOf()
    }

    /**
     * The exception is unchecked, so it propagates out of createRenderers with the reflection
     * failure attached as its cause.
     */
    class RendererInstantiationException internal constructor(rendererName: String, cause: Throwable) : RuntimeException(
        "Unable to instantiate renderer " + rendererName, cause
    )
}
