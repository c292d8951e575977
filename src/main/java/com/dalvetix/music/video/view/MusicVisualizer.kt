package com.dalvetix.music.video.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dalvetix.music.video.player.PlayerConnection

/**
 * Three bouncing bars beside the playing song; they move only while the player is playing.
 */
class MusicVisualizer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private var playing = false
    private var frame = 0
    private val animator = object : Runnable {
        override fun run() {
            frame++
            invalidate()
            if (playing) postDelayed(this, FRAME_MS)
        }
    }

    /**
     * Reads the player's state and starts or stops the bars.
     */
    fun updatePlayingState() {
        playing = PlayerConnection.isPlaying()
        removeCallbacks(animator)
        if (playing) post(animator) else invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val barWidth = width / 5f
        for (i in 0..2) {
            val level = if (playing) ((frame + i * 3) % 7 + 2) / 9f else 0.3f
            val left = barWidth * (i * 2)
            canvas.drawRect(left, height * (1 - level), left + barWidth, height.toFloat(), paint)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(animator)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val FRAME_MS = 150L
    }
}
