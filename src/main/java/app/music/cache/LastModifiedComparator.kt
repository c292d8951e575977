/*
 * Orders files by last-modified time, oldest first, returning -1, 0 or 1 from the raw timestamps.
 */
package app.music.cache

import java.io.File

object LastModifiedComparator: Comparator<File> {
    override fun compare(first: File, second: File): Int {
        val firstFileLm = first.lastModified()
        val secondFileLm = second.lastModified()
        return if(firstFileLm < secondFileLm) -1 else if(firstFileLm == secondFileLm) 0 else 1
    }

}
