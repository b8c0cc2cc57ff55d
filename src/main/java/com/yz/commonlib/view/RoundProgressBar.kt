/*
 * Draws a ring: a full background circle in roundColor and, over it, an arc that starts at the top
 * and sweeps clockwise by progress / max of 360 degrees in roundProgressColor. Colors, stroke
 * width, max and starting progress come from XML attributes when present, otherwise from the field
 * initializers. setProgress and setMax may be called from any thread and request a redraw with
 * postInvalidate, and setProgress can animate the change over one second.
 */
package com.yz.commonlib.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.yz.commonlib.R

class RoundProgressBar(context: Context, attr: AttributeSet?) : View(context, attr) {

    private object Config {
        /** 圆心起始角度  */
        const val startAngle = -90f
        /** 圆的 休闲样式  */
        const val style_stroke = 0
        /** 圆环 默认所画角度  */
        const val defaultSweepAngle = 360f
        /** 值变化动画的时间  */
        const val value_animator_duration = 1000L
    }

    /* 当前进度 */
    private var progress: Float = 0f
    /* 样式 */
    private var style: Int = Config.style_stroke

    /** 画笔  */
    private val paint: Paint = Paint()
    /** 进度画笔  */
    private val progressPaint: Paint = Paint()
    /** 环的颜色  */
    @ColorInt
    private var roundColor: Int = ContextCompat.getColor(context, R.color.color_EEEEEE)
    /** 进度 颜色  */
    @ColorInt
    private var roundProgressColor: Int = ContextCompat.getColor(context, R.color.color_D5462B)
    /** 宽度  */
    private var roundWidth: Float = resources.getDimension(R.dimen.dp_4)
    /* 最大进程 */
    private var max: Float = 100f
    /** 圆的范围  */
    private val circleRectF: RectF = RectF()

    init {
        initAttr(attr)
    }

    /** 初始化 属性数据  */
    private fun initAttr(attr: AttributeSet?) {
        // Without an attribute set the field initializers stay in effect; with one, attributes
        // left out fall back to the values here, which differ from those initializers, e.g. a
        // width of dp_2 rather than dp_4.
        if (attr != null) {
            val attribute = context.obtainStyledAttributes(attr, R.styleable.RoundProgressBar)
            // 圆形颜色
            roundColor = attribute.getColor(R.styleable.RoundProgressBar_roundColor, Color.GRAY)
            // 圆形进度条颜色
            roundProgressColor = attribute.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.RED)
            // 圆弧的宽度
            roundWidth = attribute.getDimension(R.styleable.RoundProgressBar_roundWidth, resources.getDimension(R.dimen.dp_2))
            // 最大进度
            max = attribute.getFloat(R.styleable.RoundProgressBar_max, 100f)
            // 当前进度
            progress = attribute.getFloat(R.styleable.RoundProgressBar_progress, 0f)
            // 进度的风格
            style = attribute.getInt(R.styleable.RoundProgressBar_style, Config.style_stroke)

            attribute.recycle()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The circle uses the shorter side and sits in the top-left corner; its bounds are inset
        // by the full stroke width, e.g. a 200 x 150 view with a 12 px stroke gives a rect from 12
        // to 138 on both axes.
        val radius = width.coerceAtMost(height) / 2
        circleRectF.apply {
            left = roundWidth
            top = roundWidth
            right = (radius * 2).toFloat() - roundWidth
            bottom = (radius * 2).toFloat() - roundWidth
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // 画最外层的大圆环
        paint.apply {
            color = roundColor // 设置圆环的颜色
            style = Paint.Style.STROKE // 设置空心
            strokeCap = Paint.Cap.ROUND // 设置画笔样式
            strokeWidth = roundWidth // 设置圆环的宽度
            isAntiAlias = true // 消除锯齿
            isDither = true
        }
        // 画进度条
        progressPaint.apply {
            strokeWidth = roundWidth
            color = roundProgressColor
            strokeCap = Paint.Cap.ROUND // 来设置画笔样式
            style = Paint.Style.STROKE // 设置空心
            isAntiAlias = true // 消除锯齿
            isDither = true
        }

        // 背景圆
        canvas?.drawArc(circleRectF, Config.startAngle, Config.defaultSweepAngle, false, paint)

        // 进度条
        val arcLength = progress * Config.defaultSweepAngle / max
        canvas?.drawArc(circleRectF, Config.startAngle, arcLength, false, progressPaint)
        canvas?.save()
    }

    private fun setAnimation(last: Float, current: Float) {
        val progressAnimator = ValueAnimator.ofFloat(last, current)
        progressAnimator.duration = Config.value_animator_duration
        progressAnimator.addUpdateListener {
            progress = it.animatedValue as Float
            postInvalidate()
        }

        // progress holds the target until the posted animator's frames overwrite it with
        // intermediate values; start is posted so the animator is started from the view's message
        // queue.
        progress = current
        post { progressAnimator.start() }
    }

    /**
     *
     * 设置进度的主方法
     * 此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    @Synchronized
    fun setProgress(progress: Float, isAnimation: Boolean = true) {
        // Negative progress throws, but there is no upper bound, so values above max pass through
        // unchanged; @Synchronized locks on this view instance for the whole call.
        if (progress < 0) throw IllegalArgumentException("progress < 0")
        if (isAnimation) {
            setAnimation(this.progress, progress)
        } else {
            this.progress = progress
            postInvalidate()
        }
    }

    /**
     * 最大进度
     */
    @Synchronized
    fun setMax(max: Float) {
        // Negative max throws; the new max only changes the arc length at the next draw.
        if (max < 0) throw IllegalArgumentException("max < 0")
        this.max = max
        postInvalidate()
    }
}
