package com.jalvolia.wynkplayer.exceptions

import java.io.IOException

class CryptoFailedException(message: String, cause: Throwable?, val itemId: String?) : IOException(message, cause)
