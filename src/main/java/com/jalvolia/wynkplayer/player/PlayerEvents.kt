/*
 * Integer event codes for the player. Each is held once in a private EVENT_n constant whose value
 * is n, and is exposed twice: through an eventN getter and through a named @JvmField. Values run
 * from 0 to 19, with 3, 4 and 13 never defined. The named fields compile to static Java fields,
 * while Java callers reach the getters through PlayerEvents.INSTANCE.
 */
package com.jalvolia.wynkplayer.player

object PlayerEvents {
    private val EVENT_0 = 0
    private val EVENT_1 = 1
    private val EVENT_2 = 2
    private val EVENT_5 = 5
    private val EVENT_6 = 6
    private val EVENT_7 = 7
    private val EVENT_8 = 8
    private val EVENT_9 = 9
    private val EVENT_10 = 10
    private val EVENT_11 = 11
    private val EVENT_12 = 12
    private val EVENT_14 = 14
    private val EVENT_15 = 15
    private val EVENT_16 = 16
    private val EVENT_17 = 17
    private val EVENT_18 = 18
    private val EVENT_19 = 19

    /**
     * Each getter returns the same int as a named field, e.g. event6 and STATE_READY are both 6,
     * so either name matches the same event.
     */
    val event6: Int
        get() = EVENT_6

    val event10: Int
        get() = EVENT_10

    val event2: Int
        get() = EVENT_2

    val event8: Int
        get() = EVENT_8

    val event12: Int
        get() = EVENT_12

    val event1: Int
        get() = EVENT_1

    val event7: Int
        get() = EVENT_7

    val event17: Int
        get() = EVENT_17

    val event19: Int
        get() = EVENT_19

    val event18: Int
        get() = EVENT_18

    val event5: Int
        get() = EVENT_5

    val event14: Int
        get() = EVENT_14

    val event15: Int
        get() = EVENT_15

    val event16: Int
        get() = EVENT_16

    val event11: Int
        get() = EVENT_11

    val event9: Int
        get() = EVENT_9

    val event0: Int
        get() = EVENT_0

    // Named events: the player states, the commands PlayerSdk sends to its listeners (NEXT …
    // PAUSE_VIDEO) and the PiP screen events.
    @JvmField val STATE_INITIAL = EVENT_0
    @JvmField val STATE_IDLE = EVENT_1
    @JvmField val STATE_PREPARING = EVENT_2
    @JvmField val STATE_BUFFERING = EVENT_5
    @JvmField val STATE_READY = EVENT_6
    @JvmField val STATE_PLAYING = EVENT_7
    @JvmField val STATE_PAUSED = EVENT_8
    @JvmField val STATE_ENDED = EVENT_9
    @JvmField val STATE_STOPPED = EVENT_10
    @JvmField val STATE_ERROR = EVENT_11
    @JvmField val STATE_TRACK_CHANGED = EVENT_12
    @JvmField val IN_SCREEN = EVENT_14
    @JvmField val OUT_SCREEN = EVENT_15
    /**
     * NEXT is 16, the first command code, right after the PiP screen codes 14 and 15.
     */
    @JvmField val NEXT = EVENT_16
    @JvmField val PREVIOUS = EVENT_17
    @JvmField val PLAY_VIDEO = EVENT_18
    @JvmField val PAUSE_VIDEO = EVENT_19
    // Whether the PiP player counts as released after a play or pause control: it stays in use.
    fun handlePlay() = false
    /**
     * Like handlePlay, it always returns false.
     */
    fun handlePause() = false
}
