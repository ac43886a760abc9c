/*
 * Renders a ContentLayer onto a SurfaceView from a background coroutine loop, and sends touch
 * input and page navigation calls to that same layer. The constructors create the layer first and
 * then the gesture manager that wraps it, so both share one layer instance. Surface callbacks
 * drive the loop. Creation runs the optional callback and starts a new DrawThread, and size
 * changes pass the new width and height to the layer. Destruction, release() or a lifecycle stop
 * close the loop and wait for it to end.
 */
package com.jalvetec.business.ppt

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.jalvetec.business.R
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.enum_.GestureType
import com.jalvetec.business.ppt.enum_.PPTModel
import com.jalvetec.business.ppt.layer.BaseLayer
import com.jalvetec.business.ppt.layer.ContentLayer
import com.jalvetec.business.ppt.manage.GestureEventManage
import com.jalvetec.laihuapublic.ext.getClr

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class PPTSurfaceView : SurfaceView, SurfaceHolder.Callback,LifecycleObserver {

    private val surfaceHolder: SurfaceHolder by lazy { holder }
    private var mDrawThread: DrawThread? = null
    private lateinit var mContentLayer: BaseLayer
    lateinit var mGestureEventManage: GestureEventManage
    private var mSurfaceCreateCallback: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        surfaceHolder.addCallback(this)
        // initLayer must run before initGestureTouch, because the gesture manager is built from
        // mContentLayer; in the other order the lateinit field would be read before it is set and
        // would throw.
        initLayer()
        initGestureTouch()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        surfaceHolder.addCallback(this)
        initLayer()
        initGestureTouch()
    }

    /**
     * The cast holds because initLayer is the only place mContentLayer is assigned, and it always
     * assigns a ContentLayer.
     */
    fun setPPTModel(model: PPTModel) {
        (mContentLayer as ContentLayer).setPPTModel(model)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // The layer gets the surface size in pixels; for example, a 1080 by 1920 surface becomes
        // 1080f and 1920f.
        mContentLayer.setViewBox(width.toFloat(), height.toFloat())
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // close() blocks this thread until the loop has stopped, so no frame is drawn after the
        // surface is gone.
        mDrawThread?.close()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The callback runs before the loop starts, so anything it sets up is in place for the
        // first frame.
        mSurfaceCreateCallback?.invoke()
        mDrawThread = DrawThread(this)
        mDrawThread?.start()
    }

    fun setSurfaceCreateCallback(cb: (() -> Unit)) {
        mSurfaceCreateCallback = cb
    }

    private fun initLayer() {
        mContentLayer = ContentLayer()
    }

    private fun initGestureTouch() {
        mGestureEventManage = GestureEventManage(context,mContentLayer)
    }


    /**
     * Uses a hardware-accelerated canvas on API 26 and above, and a software canvas below that.
     */
    private fun onDrawFrame() {
        var canvas: Canvas? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas = surfaceHolder.lockHardwareCanvas()
        } else {
            canvas = surfaceHolder.lockCanvas()
        }
        // A null canvas means the surface could not be locked, so the frame is skipped.
        if (canvas != null) {
            try {
                canvas.drawColor(context.getClr(R.color.color_EBEDF2))
                mContentLayer.onRender(canvas)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Unlocking happens in finally so the surface is released even when rendering
                // throws. Its own catch keeps a failed unlock from escaping onDrawFrame and ending
                // the loop.
                try {
                    surfaceHolder.unlockCanvasAndPost(canvas)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    class DrawThread(surfaceView: PPTSurfaceView) {
        /**
         * A weak reference keeps the loop from holding the view; if the view has already been
         * collected, start() does nothing.
         */
        private val weakReference: WeakReference<PPTSurfaceView> = WeakReference(surfaceView)
        /**
         * The flag is volatile because it is written on the caller's thread and read by the loop
         * on the Default dispatcher.
         */
        @Volatile
        private var isDrawing = false
        private var drawJob: Job? =null
        fun start() {
            val drawSurface = weakReference.get()
            drawSurface?.let {
                // Any earlier job is cancelled so that two loops never draw at the same time.
                drawJob?.cancel()
                isDrawing = true
                drawJob = CoroutineScope(Dispatchers.Default).launch {
                    while (isDrawing) {
                        val start = System.currentTimeMillis()
                        it.onDrawFrame()
                        // For example, a 5 ms frame is followed by an 11 ms delay, while a frame
                        // of 16 ms or more is followed at once by the next.
                        val timeSpent = System.currentTimeMillis() - start
                        // keep each frame at least 16 ms long
                        if (timeSpent < 16){
                            delay(16 - timeSpent)
                        }

                    }
                }
            }
        }

        fun close() {
            isDrawing = false
            drawJob?.cancel()
            // Cancelling alone does not wait. join inside runBlocking holds the caller until the
            // loop coroutine has actually finished.
            runBlocking { drawJob?.join() }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The event is consumed if the gesture manager handles it; otherwise the default
        // SurfaceView handling applies.
        return if (mGestureEventManage.onTouchEvent(event)) true else super.onTouchEvent(event)
    }

    fun setRootPage(initRootPage: TemplateTopicTree) {
        mContentLayer.initRootPage(initRootPage)
    }

    fun nextPage() {
        (mContentLayer as ContentLayer).nextPage()
    }

    fun previousPage() {
        (mContentLayer as ContentLayer).previousPage()
    }

    fun goBackTopic() {
        (mContentLayer as ContentLayer).goBackTopic()
    }

    fun goRootPage() {
        (mContentLayer as ContentLayer).goRootPage()
    }

    fun goJumpTopic(topicID: String) {
        (mContentLayer as ContentLayer).goJumpTopic(topicID)
    }

    fun onDoubleTap(x: Float, y: Float) {
        (mContentLayer as ContentLayer).onDoubleTap(x,y)
    }
    fun onSingleTap(x: Float, y: Float) {
        (mContentLayer as ContentLayer).onSingleTap(x,y)
    }

    fun onSelTopic(data: ElementsData?,type: GestureType) {
        (mContentLayer as ContentLayer).onSelTopic(data,type)
    }

    fun setBackground(filePath: String) {
        (mContentLayer as ContentLayer).setBackgroundDrawable(filePath)
    }



    fun setColorScheme(bgColor: String, themeColor: String, subThemeColor: String, borderColor: String, textColor: String) {
        (mContentLayer as ContentLayer).setColorScheme(bgColor,themeColor,subThemeColor,borderColor,textColor)
    }

    val touchPoint: FloatArray?
        get() = (mContentLayer as ContentLayer).mTouchPoint

    /**
     * Drawing stops first so that no frame renders the layer while it is being released.
     */
    fun release() {
        closeDraw()
        (mContentLayer as ContentLayer).release()
    }

    fun closeDraw(){
        mDrawThread?.close()
    }

    /**
     * Only stops the loop; drawing resumes only when surfaceCreated starts a new DrawThread.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(){
        closeDraw()
    }
}
