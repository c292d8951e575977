package com.jalvolia.wynkplayer.player

import java.io.IOException

class DataSourceInitException : IOException("Failed to create the data source")
