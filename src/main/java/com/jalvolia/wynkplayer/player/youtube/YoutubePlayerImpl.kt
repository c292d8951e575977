/*
 * Runs a YouTube player fragment for PlayerBase. loadMedia stores the item and then either starts
 * initialising the fragment or asks it to load or cue the video. The fragment reports back through
 * callbacks: a successful initialisation can reload the current item, onLoaded restores the item's
 * stored position or plays from it, and failures are mapped to PlayerStates and passed to the
 * listener. The videoLoadedSuccessfully flag decides how playAt, currentDuration and
 * isTaskCompleted behave. A RetryScheduler starts after each load that plays, and when its task
 * fails the fragment is released and the video replayed.
 */
package com.jalvolia.wynkplayer.player.youtube

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.core.ParamLazy
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.core.util.Scheduler
import app.player.MediaType
import app.player.PlayerSdk
import app.player.PlayerType
import com.jalvolia.wynkplayer.R
import app.player.PlayerController
import com.jalvolia.wynkplayer.data.PlayerItem
import com.jalvolia.wynkplayer.player.PlayerBase
import com.jalvolia.wynkplayer.player.MediaNotFoundException
import com.jalvolia.wynkplayer.player.PlayerEvents
import com.jalvolia.wynkplayer.player.PlayerStates
import app.audio.cache.RetryScheduler
import com.jalvolia.wynkplayer.view.WynkPlayerView
import com.jalvolia.wynkplayer.view.YoutubeFragmentCallback
import com.jalvolia.wynkplayer.view.YoutubePlayerFragment
import timber.log.Timber

class YoutubePlayerImpl(context: Context):PlayerBase(), RetryScheduler.RetryListener,YoutubeFragmentCallback{
    private val wynkPlayer: PlayerController = PlayerSdk.getInstance(context)
    /**
     * attachView may replace this with the fragment found in the activity layout.
     */
    private var youTubePlayerFragment: YoutubePlayerFragment = YoutubePlayerFragment.create()
    /**
     * Set by onLoaded and cleared by loadVideo and onStopped. While it is false, positions come
     * from the item instead of the fragment.
     */
    private var videoLoadedSuccessfully: Boolean = false
    private val mainThreadScheduler: Scheduler = AppSchedulers.getInstance().mainThread()
    /**
     * Id from the last onLoaded. loadMedia compares the new item against it to choose between
     * reloading and only repositioning.
     */
    private var loadedVideoID: String? = null
    /**
     * Play flag from the latest loadMedia, read once the fragment reports that the video has
     * loaded.
     */
    private var playVideo: Boolean = false
    private var retryer = RetryScheduler()

    companion object : ParamLazy<PlayerBase, Context>(::YoutubePlayerImpl)


    /**
     * Both registrations happen again later: loadMedia reattaches the retry listener after release
     * clears it, and attachView sets the callback on the new fragment.
     */
    init {
        retryer.setRetryerListener(this)
        youTubePlayerFragment.callback = this
    }



    override fun <T> getPlayerInstance(): T {
        return youTubePlayerFragment.player as T
    }

    override fun isPlaying(): Boolean {
        // Any exception from the fragment counts as not playing rather than being propagated.
        return try {
            youTubePlayerFragment.isPlaying()
        }catch (e:Exception){
            false
        }
    }

    override fun bufferedDuration(): Long {
        return youTubePlayerFragment.currentTimestamp
    }

    override fun totalDuration(): Long {
        return youTubePlayerFragment.durationMillis()
    }

    override fun getCurrentMedia() = currentItem


    override fun stop() {
        if (!youTubePlayerFragment.isReleased){
            youTubePlayerFragment.pause()
        }
    }

    /**
     * Pause runs while the fragment is still live. The item is dropped next, so onAppResume has
     * nothing to reload.
     */
    override fun release() {
        pause()
        currentItem = null
        releaseYoutubePlayer()
        retryer.clearListener()
    }

    /**
     * With a released fragment, playback waits for asynchronous re-initialisation.
     */
    override fun play() {
        //throw exception when we don't have any media to play on youtube player
        currentItem ?:
        throw MediaNotFoundException(MediaType.VIDEO)

        if (youTubePlayerFragment.isReleased){
            initYoutube(true)
        }else{
            // The guard avoids restarting a video that is already playing.
            if (!youTubePlayerFragment.isPlaying()) {
                youTubePlayerFragment.play()
            }

        }
    }

    /**
     * Does nothing on a released fragment. Otherwise it forgets the item and leaves the fragment
     * paused at 0.
     */
    override fun reset() {
        if (youTubePlayerFragment.isReleased){
            return
        }
        currentItem = null
        youTubePlayerFragment.pause()
        youTubePlayerFragment.seekToMillis(0)
    }

    /**
     * Reports completed whenever no video has loaded yet, and otherwise only while the fragment is
     * playing.
     */
    override fun isTaskCompleted(): Boolean {
         if (!videoLoadedSuccessfully)
             return true

        return youTubePlayerFragment.isPlaying()
    }

    override fun currentDuration(): Long {
        // Before a load, the item's stored position is returned, e.g. 30000 after playAt(30000).
        // With no item it returns 0.
        return try {
            if (videoLoadedSuccessfully)
                 youTubePlayerFragment.currentTimestamp
            else
                currentItem?.playbackPos?:0
        }catch (e:Exception){
            0
        }
    }

    // resume from the stored position only when it lies within the video
    private fun getCurrentPosition():Long{
       // With a duration of 120000, a stored 90000 is kept and 150000 becomes 0. If the fragment
       // reports 0, any positive position becomes 0.
       val position = getCurrentMedia()?.playbackPos?:0
        return if (youTubePlayerFragment.durationMillis() >= position){
            position
        }else
            0
    }

    /**
     * Only a released fragment needs this. The item is cued with play = false and forceLoad, so
     * the video loads again after initialisation.
     */
    override fun onAppResume() {
        if (youTubePlayerFragment.isReleased){
            currentItem?.let {
                loadMedia(it,false, forceLoad = true)
            }
        }

    }

    override fun exitFullScreen() {
        if (youTubePlayerFragment.isReleased)
            return
        PlayerSdk.setYoutubeFullScreen(false)
        youTubePlayerFragment.setFullscreen(false)
    }

    override fun showControl(show: Boolean) {
        if (youTubePlayerFragment.isReleased)
            return
        if (show)
            youTubePlayerFragment.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
        else
        youTubePlayerFragment.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS)
    }

    override fun onStopped() {
        // Clearing the flag makes the next playAt reload the video instead of seeking.
        videoLoadedSuccessfully = false
    }

    override fun playAt(positionInMillis: Long) {
         // Before a load, the position is saved on the item and the video is force-loaded, and
         // playVideo later resumes from it. With no item, seekTo and play run, and play throws
         // MediaNotFoundException.
         if (!videoLoadedSuccessfully){
             getCurrentMedia()?.let {
                 it.playbackPos = positionInMillis
                 loadMedia(it, play = true, forceLoad = true)
                 return
             }
         }
        seekTo(positionInMillis)
        play()

    }

    override fun loadMedia(playerItem: PlayerItem, play: Boolean,forceLoad:Boolean) {
        this.playVideo = play
        // release() detaches the retry listener, so it is reattached here before the retryer is
        // used again.
        if (!retryer.isListenerAttached()) retryer.setRetryerListener(this)
        // Pending retries are cancelled before the current item changes.
        retryer.cancelPending()
        currentItem = playerItem
        if (youTubePlayerFragment.isReleased) {
            initYoutube(true)
        } else if (youTubePlayerFragment.player != null) {
            // For example, loading id A while A is already loaded with forceLoad false only seeks
            // or plays from the stored position.
            if (playerItem.youtubeVideoId != loadedVideoID || forceLoad) {
                loadVideo(playerItem.youtubeVideoId, play)
            } else {//we are setting the same video, just change the playback position
                if (play)
                   playAt(getCurrentPosition())
                else
                    seekTo(getCurrentPosition())

            }
        } else {
            initYoutube(true)
        }

    }

    private fun initYoutube(play: Boolean = false) {
        // Initialisation runs on the main-thread scheduler after 500 ms. Its outcome comes back
        // through the callbacks set on the fragment.
        mainThreadScheduler.schedule(500) {
            youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY")
        }

    }

    override fun onInitialisationSuccess(reload: Boolean) {
        // Returns early if the fragment still has no player. Otherwise a fresh fullscreen listener
        // is installed on each success.
        val youTubePlayer: YouTubePlayer = youTubePlayerFragment.player ?: return
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
        youTubePlayer.setOnFullscreenListener(PlaybackStateListener(youTubePlayer,this,reload))
        if (reload) {
            currentItem?.let {
                loadMedia(it, play = true, forceLoad = true)
            }
        }

    }

    override fun onLoaded(videoId: String?) {
        Timber.d("youtube video loaded, videoId: $videoId")
         playVideo(videoId)
    }

     override fun onVideoEnded() {
        Timber.d("onVideoEnded()")
        updateState(PlayerEvents.STATE_ENDED)
    }

      override fun onInitializationFailure(result: YouTubeInitializationResult?) {
        result?.let {
            processErrorForInitialisation(it)
        }
        Timber.e("Youtube Player View initialization failed")
    }


    /**
     * Each listed initialisation failure maps to its own PlayerStates value and anything else maps
     * to ERROR_DEFAULT. The enum name becomes the exception message.
     */
    private fun processErrorForInitialisation(error: YouTubeInitializationResult){

        val state = when(error){
            YouTubeInitializationResult.CLIENT_LIBRARY_UPDATE_REQUIRED->{
                 PlayerStates.getStateClientLibraryUpdate()
            }
            YouTubeInitializationResult.DEVELOPER_KEY_INVALID -> {
                PlayerStates.getStateDeveloperKeyInvalid()
            }
            YouTubeInitializationResult.SERVICE_DISABLED ->{
                PlayerStates.getStateServiceDisabled()
            }
            YouTubeInitializationResult.SERVICE_INVALID ->{
                PlayerStates.getStateServiceInvalid()
            }
            YouTubeInitializationResult.SERVICE_MISSING -> {
                PlayerStates.getStateServiceMissing()
            }
            YouTubeInitializationResult.SERVICE_VERSION_UPDATE_REQUIRED ->{
                PlayerStates.getStateServiceVersionUpdate()
            }
            else -> {
                PlayerStates.ERROR_DEFAULT
            }
        }
        listener?.onError(IllegalStateException(error.name),state,PlayerType.YOUTUBE_PLAYER)


    }

    override fun onInternalError() {
        releaseYoutubePlayer()
        // Unlike initYoutube, this re-initialises at once, without the scheduler delay.
        youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY")
    }

     override fun pause() {
        if (!youTubePlayerFragment.isReleased)
        youTubePlayerFragment.pause()
    }

     override fun onError(reason: YouTubePlayer.ErrorReason) {
        // The state change goes out first, in video mode only, followed by the mapped error.
        updateState(PlayerEvents.STATE_ERROR)
        processErrorForPlayback(reason)
    }


    /**
     * A null reason maps to ERROR_DEFAULT and gives the exception a null message.
     */
    private fun processErrorForPlayback(error: YouTubePlayer.ErrorReason?){
        val t = when(error){
            YouTubePlayer.ErrorReason.INTERNAL_ERROR->PlayerStates.getStateInternalError()
            YouTubePlayer.ErrorReason.NOT_PLAYABLE->PlayerStates.getStateNotPlayable()
            YouTubePlayer.ErrorReason.USER_DECLINED_RESTRICTED_CONTENT->PlayerStates.getStateUserDeclinedRestrictedContent()
            YouTubePlayer.ErrorReason.USER_DECLINED_HIGH_BANDWIDTH->PlayerStates.getStateUserDeclinedHighBandwidth()
            YouTubePlayer.ErrorReason.PLAYER_VIEW_NOT_VISIBLE->PlayerStates.getStatePlayerViewNotVisible()
            else->PlayerStates.ERROR_DEFAULT
        }
        listener?.onError(IllegalStateException(error?.name),t,PlayerType.YOUTUBE_PLAYER)
    }

    override fun  attachView(container: View) {
        // The container's context must be an AppCompatActivity holding a YoutubePlayerFragment
        // with id youtube_player_fragment, or one of the casts throws.
        val activity = container.context as AppCompatActivity
       val fragment =  activity.supportFragmentManager.findFragmentById(R.id.youtube_player_fragment)
        youTubePlayerFragment =  fragment as YoutubePlayerFragment
        youTubePlayerFragment.callback = this
        if (youTubePlayerFragment.player==null||youTubePlayerFragment.isReleased) {
            initYoutube()
        }

    }

    private fun loadVideo(youtubeVideoId:String?,play: Boolean){
        // The loaded flag stays false until onLoaded fires. loadVideo is used to play and cueVideo
        // to prepare without playing.
        videoLoadedSuccessfully = false
         if (play)
           youTubePlayerFragment.loadVideo(youtubeVideoId)
         else
             youTubePlayerFragment.cueVideo(youtubeVideoId)
    }

    private fun playVideo(videoId: String?){
        videoLoadedSuccessfully = true
        loadedVideoID = videoId
        // When the latest loadMedia did not ask to play, only the position is restored.
        if (!playVideo){
            seekTo(getCurrentPosition())
            return
        }
        // Playback resumes only if the loaded id still matches the current item, so a late
        // onLoaded for an older id is not played, although the retryer still starts for it.
        if (currentItem != null && currentItem!!.youtubeVideoId == videoId)
            playAt(getCurrentPosition())
        retryer.start(videoId)
    }


    override fun onTaskFailed() {
       releaseYoutubePlayer()
        currentItem?.let {
            // After the release, playVideo runs again with the current item's id.
            playVideo(it.youtubeVideoId)
        }
    }

    private fun releaseYoutubePlayer(){
         youTubePlayerFragment.release()
    }

    override fun detachPlayerView(wynkPlayerView: WynkPlayerView) {
        super.detachPlayerView(wynkPlayerView)
        releaseYoutubePlayer()
    }

    override fun seekTo(positionInMillis: Long) {
        if (!youTubePlayerFragment.isReleased) {
            // Keeps the item's playbackPos in step so later reloads resume here. The Long is
            // narrowed to Int for the fragment.
            getCurrentMedia()?.playbackPos = positionInMillis
            youTubePlayerFragment.seekToMillis(positionInMillis.toInt())
        }

    }

    private fun updateState(state:Int){
        // Events are forwarded only while the PlayerSdk controller is in VIDEO mode and dropped in
        // any other mode.
        if (wynkPlayer.getPlayerMode() == MediaType.VIDEO)
            listener?.onPlayerStateChange(state)
    }




}
