/*
 * A marker interface with no members; ActivityRouter implements it.
 */
package com.dalvetix.music.video.helper

interface Router
