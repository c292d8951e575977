package app.download.di

/**
 * Has no members. Implementing it only tags a type.
 */
interface DownloadMarker
