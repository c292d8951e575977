/*
 * Bus event carrying one expand flag; equal flags compare equal as data.
 */
package com.dalvetix.music.video.events

import app.eventbus.BaseModel

data class OnExpansionToggledEvent(val expand : Boolean):BaseModel()
