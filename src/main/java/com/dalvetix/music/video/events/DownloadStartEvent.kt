/*
 * Bus event with no fields, so subscribers learn only that it was posted.
 */
package com.dalvetix.music.video.events

import app.eventbus.BaseModel

class DownloadStartEvent : BaseModel(){

}
