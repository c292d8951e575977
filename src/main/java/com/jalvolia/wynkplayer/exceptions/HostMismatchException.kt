package com.jalvolia.wynkplayer.exceptions

import java.io.IOException

class HostMismatchException(message: String, val itemId: String?) : IOException(message)
