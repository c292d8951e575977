/*
 * Turns audio track ids and content or document URIs into file-system paths by reading the
 * MediaStore data column. Ids can carry an on-device prefix: getBluetoothId adds it, and the
 * resolver strips it before querying. deleteFile combines path resolution, removal of the
 * MediaStore row for prefixed ids, and recursive file deletion. Small helpers check MIME type and
 * duration.
 */
package com.dalvetix.core.util

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import timber.log.Timber
import java.io.File

object MediaUriResolver {
        /**
         * Track ids are appended to this URI as a path segment to address a single audio row.
         */
        private val audioExternalUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        fun getBluetoothId(id: String): String {
            // An empty id is returned unchanged, so it never gains the prefix.
            return if (!TextUtils.isEmpty(id)) "ondevice_wynk_basic$id" else id
        }

        fun isOnDeviceId(id: String): Boolean {
            // This checks for the prefix anywhere in the id, not only at its start.
            return isNonEmpty(id) && id.contains("ondevice_wynk_basic")
        }

        private fun getBluetoothTrackId(id: String): String {
            // Drops the first 19 characters, the length of the prefix that getBluetoothId puts at
            // the front.
            return if (!TextUtils.isEmpty(id) && id.contains("ondevice_wynk_basic")) id.substring(19) else id
        }

        /**
         * For example, a prefixed id ending in "42" queries the external audio URI with "/42"
         * appended; an empty result becomes null.
         */
        fun resolvePath(context: Context, id: String): String? {
            if (!TextUtils.isEmpty(id)) {
                val newId = if (isOnDeviceId(id)) getBluetoothTrackId(id) else id
                val uri = Uri.withAppendedPath(audioExternalUri, newId)
                return queryDataColumn(context, uri).takeIf { it.isNotEmpty() }
            }
            return null
        }

        private fun isBluetoothPath(filePath: String): Boolean {
            return filePath.contains("/bluetooth/bluetooth/")
        }
        @Suppress("DEPRECATION")
        private fun queryDataColumn(context: Context, uri: Uri): String {
            var cursor: Cursor? = null

            var path = ""
            try {
                cursor = context.contentResolver.query(uri, null, null, null, null)

                if (cursor == null) {
                    return uri.path
                }

                // The moveToFirst result is not checked, so an empty cursor makes getString throw;
                // the catch below then makes the result "".
                cursor.moveToFirst()
                return cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))
            } catch (ignored: Exception) {
                Timber.e(ignored, "[Error while reading media row]")

            } finally {
                cursor?.close()
            }
            return path
        }

        /**
         * Document URIs are routed by provider authority. Other URIs go through Bluetooth path
         * rewriting or a content query. Any exception gives null.
         */
        fun getPathFromUri(context: Context, uri: Uri): String? {
            try {
                if (DocumentsContract.isDocumentUri(context, uri)) {

                    // ExternalStorageProvider
                    when {
                        isExternalStorageUri(uri) -> {
                            val docId = DocumentsContract.getDocumentId(uri)
                            // For example, "primary:Music/a.mp3" splits into ["primary",
                            // "Music/a.mp3"]. Other volumes skip this branch and reach the final
                            // return null.
                            val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                            if ("primary".equals(split[0], ignoreCase = true)) {
                                return "${Environment.getExternalStorageDirectory()}/${split[1]}"
                            }
                        }
                        isDownloadsDocumentUri(uri) -> {
                            // A document id that is not numeric makes toLong throw, and the outer
                            // catch turns that into null.
                            val id = DocumentsContract.getDocumentId(uri)

                            val contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"),
                                id.toLong()
                            )

                            return queryDataColumnWithSelection(context, contentUri, null, null)
                        }
                        isMediaDocumentUri(uri) -> {
                            val docId = DocumentsContract.getDocumentId(uri)
                            val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                            // Only audio media documents are handled. For example, "audio:1234"
                            // queries the row with _id 1234, and any other type returns null.
                            val contentUri = when (split[0]) {
                                "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                else -> null
                            } ?: return null

                            val selection = "_id=?"
                            val selectionArgs = arrayOf(split[1])

                            return queryDataColumnWithSelection(context, contentUri, selection, selectionArgs)
                        }
                        else -> {
                            return null
                        }
                    }
                }
                else {
                    return when {
                        // The !! on path and scheme throw when these are absent, which the catch
                        // turns into null.
                        isBluetoothFileProviderUri(uri) || isBluetoothPath(uri.path!!) -> {
                            // For example, "/bluetooth/bluetooth/x.mp3" becomes
                            // "/sdcard/bluetooth/x.mp3".
                            val subPath = uri.path!!.replace("/bluetooth/bluetooth", "/bluetooth")
                            val filePath = "/sdcard$subPath"
                            filePath
                        }
                        "content".equals(uri.scheme!!, ignoreCase = true) -> queryDataColumnWithSelection(
                            context,
                            uri,
                            null,
                            null
                        )
                        else -> null
                    }
                }

            } catch (e: Exception) {
                // Only the message is logged, not the exception.
                Timber.e("[Error while content uri parsing]")
            }
            return null
        }

        /**
         * Reads only the data column of the first matching row and returns null when there is no
         * row. getColumnIndexOrThrow errors are not caught here, so they reach getPathFromUri's
         * catch. The cursor is closed in every case.
         */
        private fun queryDataColumnWithSelection(
            context: Context,
            uri: Uri,
            selection: String?,
            selectionArgs: Array<String>?
        ): String? {
            var cursor: Cursor? = null
            val column = MediaStore.Audio.Media.DATA
            val projection = arrayOf(column)
            return try {
                cursor = context.contentResolver.query(
                    uri, projection, selection, selectionArgs, null
                )
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex: Int = cursor.getColumnIndexOrThrow(column)
                    val data = cursor.getString(columnIndex)
                    return data
                } else {
                    null
                }
            } finally {
                cursor?.close()
            }
        }

        private fun isExternalStorageUri(uri: Uri): Boolean {
            return "com.android.externalstorage.documents" == uri.authority
        }

        private fun isDownloadsDocumentUri(uri: Uri): Boolean {
            return "com.android.providers.downloads.documents" == uri.authority
        }

        private fun isMediaDocumentUri(uri: Uri): Boolean {
            return "com.android.providers.media.documents" == uri.authority
        }

        fun getWhatsAppMediaPaths(): Array<String> {
            return arrayOf("WhatsApp/Media/")
        }

        private fun isBluetoothFileProviderUri(uri: Uri): Boolean {
            return "com.google.android.bluetooth.fileprovider" == uri.authority
        }

        fun isMp3Mime(mimeType: String): Boolean {
            return mimeType.equals("audio/mpeg", ignoreCase = true)
        }

        /**
         * Returns false when the id does not resolve to a path. The MediaStore delete result is
         * ignored, so the return value reflects only the file deletion.
         */
        fun deleteFile(context: Context, id: String): Boolean {
            val path = resolvePath(context, id) ?: return false
            if (isOnDeviceId(id)) {
                // Delete entry from mediastore
                val audioContentUri = MediaStore.Audio.Media.getContentUriForPath(path)
                // The stripped id is placed straight into the where clause rather than passed as a
                // selection argument.
                val whereClause = "${MediaStore.Audio.Media._ID} = ${getBluetoothTrackId(id)}"
                context.contentResolver.delete(audioContentUri, whereClause, null)
            }

            // Delete file from storage
            return StorageHelper.deleteFileTree(File(path))
        }

        fun isDurationOver30s(durationInMs: Long): Boolean {
            // The check is strict: exactly 30,000 ms gives false.
            return durationInMs > 1000 * 30
        }

}
