/*
 * Contract for a search session that holds a transaction id and a session id.
 */
package com.dalvetix.music.video.search.session

interface SearchSession {
    fun setTid(tid: String?)
    fun getTid(): String?
    fun resetTid()
    fun getSessionId(): String?
    fun start()
    fun stop()
}
