/*
 * Declares an empty navigation listener interface with no methods to implement.
 */
package com.dalvetix.music.video.helper

interface NavigationListener {
}
