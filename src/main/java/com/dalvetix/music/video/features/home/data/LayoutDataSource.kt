/*
 * Empty type that LayoutRepositoryImpl implements. It declares no members.
 */
package com.dalvetix.music.video.features.home.data

interface LayoutDataSource {

}
