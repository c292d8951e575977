/*
 * Carries an item id, its type and an optional download start time.
 */
package app.analytics

data class DownloadEventMeta(val itemId:String,val type:String, val downloadStartTime:Long?)
