/*
 * Base drawable whose subclasses draw with one shared filled, anti-aliased Paint. The alpha, color
 * and color filter setters all write into that Paint.
 */
package com.obnoza.drawable

import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

abstract class PaintDrawable : Drawable() {
    var mPaint: Paint

    init {
        mPaint = Paint()
        mPaint.style = Paint.Style.FILL
        mPaint.isAntiAlias = true
        mPaint.color = -5592406
    }

    /**
     * Always reports translucent, whatever the Paint's alpha or color.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        mPaint.alpha = alpha
    }

    fun setColor(color: Int) {
        mPaint.color = color
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mPaint.colorFilter = colorFilter
    }
}
