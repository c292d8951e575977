/*
 * Empty BaseModel subclass that declares no fields or behaviour of its own.
 */
package app.download

import app.eventbus.BaseModel

class DownloadStateHolder: BaseModel()
