/*
 * An HttpDataSourceException type whose fixed arguments name no request: a DataSpec over Uri.EMPTY
 * and type 0.
 */
package com.jalvolia.wynkplayer.exceptions

import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource

class ForbiddenResponseCodeException protected constructor() : HttpDataSource.HttpDataSourceException("", DataSpec(android.net.Uri.EMPTY), 0)
