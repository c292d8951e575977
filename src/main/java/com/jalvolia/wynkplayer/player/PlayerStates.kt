/*
 * Integer error codes for the players, each held in a private STATE_n constant whose value is n,
 * from 1 to 42. Codes 1 to 16 are named @JvmField fields, and codes 20 to 30 are returned by
 * getState* functions. The stateN getters expose 29 of the values: some overlap the named codes,
 * while others, such as 31 to 42, are reachable only through them. Because one int can be read
 * under several names, each value must stay unique, and renumbering a constant changes every name
 * built on it.
 */
package com.jalvolia.wynkplayer.player

/**
 * Defines player states
 *
 */
object PlayerStates {
    private val STATE_1 = 1
    private  val STATE_2 = 2
    private val STATE_3 = 3
    private val STATE_4 = 4
    private val STATE_5 = 5
    private val STATE_6 = 6
    private val STATE_7 = 7
    private val STATE_8 = 8
    private val STATE_9 = 9
    private val STATE_10 = 10
    private val STATE_11 = 11
    private val STATE_12 = 12
    private val STATE_13 = 13
    private val STATE_14 = 14
    private val STATE_15 = 15
    private val STATE_16 = 16
    private val STATE_17 = 17
    private val STATE_18 = 18
    private val STATE_19 = 19
    private val STATE_20 = 20
    private val STATE_21 = 21
    private val STATE_22 = 22
    private val STATE_23 = 23
    private val STATE_24 = 24
    private val STATE_25 = 25
    private val STATE_26 = 26
    private val STATE_27 = 27
    private val STATE_28 = 28
    private val STATE_29 = 29
    private val STATE_30 = 30
    private val STATE_31 = 31
    private val STATE_32 = 32
    private val STATE_33 = 33
    private val STATE_34 = 34
    private val STATE_35 = 35
    private val STATE_36 = 36
    private val STATE_37 = 37
    private val STATE_38 = 38
    private val STATE_39 = 39
    private val STATE_40 = 40
    private val STATE_41 = 41
    private val STATE_42 = 42

    /**
     * Getters are listed in no numeric order. state4 and ERROR_PARSER are both 4, and state20
     * equals getStateClientLibraryUpdate(), so comparisons across the two names agree.
     */
    val state37: Int
        get() = STATE_37

    val state40: Int
        get() = STATE_40

    val state41: Int
        get() = STATE_41

    /**
     * state18 and state19 have no named counterpart; they sit between
     * EXO_BEHIND_LIVE_WINDOW_EXCEPTION at 16 and the getState* codes from 20.
     */
    val state18: Int
        get() = STATE_18

    val state4: Int
        get() = STATE_4

    val state16: Int
        get() = STATE_16

    val state14: Int
        get() = STATE_14

    val state7: Int
        get() = STATE_7

    val state1: Int
        get() = STATE_1

    val state20: Int
        get() = STATE_20

    val state21: Int
        get() = STATE_21

    val state24: Int
        get() = STATE_24

    val state23: Int
        get() = STATE_23

    val state19: Int
        get() = STATE_19

    val state26: Int
        get() = STATE_26

    val state22: Int
        get() = STATE_22

    val state28: Int
        get() = STATE_28

    val state27: Int
        get() = STATE_27

    val state11: Int
        get() = STATE_11

    val state30: Int
        get() = STATE_30

    val state31: Int
        get() = STATE_31

    val state32: Int
        get() = STATE_32

    val state38: Int
        get() = STATE_38

    val state39: Int
        get() = STATE_39

    val state42: Int
        get() = STATE_42

    val state33: Int
        get() = STATE_33

    val state34: Int
        get() = STATE_34

    val state35: Int
        get() = STATE_35

    val state36: Int
        get() = STATE_36

    // Named error codes. ExoPlayerAdapter reports ERROR_* and PlayerSdk recovers by them. YouTube
    // errors (getState*) follow from 20.
    @JvmField val ERROR_DEFAULT = STATE_1
    @JvmField val ERROR_SOURCE = STATE_2
    @JvmField val ERROR_UNRECOGNIZED_INPUT_FORMAT = STATE_3
    @JvmField val ERROR_PARSER = STATE_4
    @JvmField val ERROR_HTTP_DATA_SOURCE = STATE_5
    @JvmField val ERROR_RENDERER = STATE_6
    @JvmField val ERROR_AUDIO_SINK_CONFIGURATION = STATE_7
    @JvmField val ERROR_AUDIO_SINK_INITIALIZATION = STATE_8
    @JvmField val ERROR_AUDIO_SINK_WRITE = STATE_9
    @JvmField val ERROR_DECODER_QUERY = STATE_10
    @JvmField val ERROR_DECODER_INITIALIZATION = STATE_11
    @JvmField val ERROR_UNEXPECTED = STATE_12
    @JvmField val ERROR_SPEC_NOT_FOUND = STATE_13
    @JvmField val ERROR_CRYPTO_FAILED = STATE_14
    @JvmField val ERROR_HOST_MISMATCH = STATE_15
    @JvmField val EXO_BEHIND_LIVE_WINDOW_EXCEPTION = STATE_16
    fun getStateClientLibraryUpdate() = STATE_20
    fun getStateDeveloperKeyInvalid() = STATE_21
    fun getStateInternalError() = STATE_22
    fun getStateNotPlayable() = STATE_23
    fun getStatePlayerViewNotVisible() = STATE_24
    fun getStateServiceDisabled() = STATE_25
    fun getStateServiceInvalid() = STATE_26
    fun getStateServiceMissing() = STATE_27
    fun getStateServiceVersionUpdate() = STATE_28
    fun getStateUserDeclinedHighBandwidth() = STATE_29
    /**
     * 30 is the last getState* code; state30 returns the same value.
     */
    fun getStateUserDeclinedRestrictedContent() = STATE_30
}
