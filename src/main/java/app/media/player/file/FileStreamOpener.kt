package app.media.player.file

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * Opens a local file for reading.
 */
class FileStreamOpener(private val file: File) {
    fun open(): InputStream = FileInputStream(file)
}
