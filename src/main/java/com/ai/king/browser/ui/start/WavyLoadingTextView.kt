/*
 * Shows its text in uppercase white and draws each character on its own, moved up or down by that
 * character's entry in waveOffsets. startWave gives every character its own endlessly repeating
 * ValueAnimator, registered with a WaveAnimatorListener that gets the view and the character's
 * index. The animators are held so that they can all be cancelled when the view leaves the window.
 * init sizes waveOffsets to the text as it stands at construction, and onDraw reads one entry per
 * character drawn.
 */
package com.ai.king.browser.ui.start

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.launch.WaveAnimatorListener
import java.util.Locale

class WavyLoadingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    val waveOffsets = mutableListOf<Float>()
    private val animators = mutableListOf<ValueAnimator>()

    init {
        setTextColor(Color.WHITE)
        val rawText = text.toString().uppercase(Locale.getDefault())
        setText(rawText)

        // 初始化波动数组
        for (i in text.indices) {
            waveOffsets.add(0f)
        }
    }

    fun start() = startWave()

    fun startWave() {

        var charIndex = 0
        for (i in text.indices) {
            val thisCharIndex = charIndex
            val keyFrames = mutableListOf<Float>().apply {
                // 第一帧：基准位置
                add(0f)
                // 中间帧：波动效果
                for (j in 0..text.length) {
                    // Every keyframe is zero except a single -20 at the character's own position.
                    // For a four-character text and index 1 the frames are 0, 0, -20, 0, 0, 0,
                    // played over (4 - 1) * 200 = 600 ms, so the dip comes later in the cycle for
                    // later characters.
                    add(if (thisCharIndex == j) -20f else 0f)
                }
            }
            val animator = ValueAnimator.ofFloat(*keyFrames.toFloatArray()).apply {
                duration = (text.length - 1) * 200L
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener(WaveAnimatorListener(this@WavyLoadingTextView, thisCharIndex))
            }
            animators.add(animator)
            animator.start()

            charIndex++
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The animators repeat without end, so they are cancelled here; otherwise they would keep
        // running after the view is gone.
        animators.forEach { it.cancel() }
    }

    override fun onDraw(canvas: Canvas) {
        // 设置画笔颜色（每次绘制前调用）
        paint.color = Color.WHITE

        val textPaint = paint
        val text = text.toString()
        val x = paddingLeft.toFloat()
        val y = baseline.toFloat()

        canvas.save()

        var currentX = x
        var charIndex = 0
        for (char in text) {
            val charStr = char.toString()
            val charWidth = textPaint.measureText(charStr)
            // This needs an entry in waveOffsets for every character. Each character is advanced
            // by its own measured width, so kerning between pairs is not applied.
            canvas.drawText(charStr, currentX, y + waveOffsets[charIndex], textPaint)
            currentX += charWidth
            charIndex++
        }

        canvas.restore()
    }
}
