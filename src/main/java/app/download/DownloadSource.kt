/*
 * Joins four interfaces into one type that declares no members of its own.
 */
package app.download

import app.content.repository.ItemRepositoryDefaults
import app.content.repository.LocalPackageListener
import app.download.di.DownloadMarker
import app.ondevice.data.OnDeviceMapper

interface DownloadSource : ItemRepositoryDefaults, DownloadMarker, OnDeviceMapper, LocalPackageListener
