/*
 * Bus event with no fields, posted when a download must wait for the user to register.
 */
package com.dalvetix.music.video.events

import app.eventbus.BaseModel

class DownloadConfirmEvent : BaseModel(){

}
