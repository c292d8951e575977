package com.jalvolia.wynkplayer.exceptions

import java.io.IOException

class SpecNotFoundException(message: String, val itemId: String?) : IOException(message)
