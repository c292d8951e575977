/*
 * Common base for the settings list holders, built on BaseRailViewHolder, with T naming the bound
 * item type.
 */
package com.dalvetix.music.video.di.settings.download

import android.view.View
import com.dalvetix.music.video.analytics.tracking.model.BaseRailViewHolder

abstract class PremiumItemViewHolder<in T>(itemView: View) : BaseRailViewHolder(itemView)
