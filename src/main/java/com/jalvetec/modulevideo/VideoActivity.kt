/*
 * Plays one video described by intent extras and manages screen orientation around it. getData
 * reads the bean, URL, source type and title, setLayout picks the starting orientation and may
 * start a sensor listener, and initVideo hands the URL and title to the player. The orientation
 * state is held in mIsLand, mClick, mClickPort and mClickLand and shared by the sensor callback,
 * rotationScreen and landRotation, so that a button-forced rotation is not undone until the device
 * is physically turned to match. The back key and the player's back and full-screen callbacks go
 * through setBack and rotationScreen.
 */
package com.jalvetec.modulevideo

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.OrientationEventListener
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.modulevideo.databinding.ActivityVideoBinding
import com.jalvetec.modulevideo.entity.LandPortraitModel
import com.jalvetec.modulevideo.entity.LandPortraitMold
import com.jalvetec.modulevideo.entity.TeachVideoBean
import com.jalvetec.modulevideo.entity.VideoFromTypeModel
import com.jalvetec.modulevideo.view.SmartTouchLayout
import com.jalvetec.modulevideo.view.SuperPlayerModel
import com.jalvetec.modulevideo.view.SuperPlayerView
import com.jalvetec.xlog.JalvetecLogger

class VideoActivity : BaseActivity<ActivityVideoBinding>(),
    SmartTouchLayout.onEventListener ,SuperPlayerView.OnSuperPlayerViewCallback{
    /**
     * The activity's own record of whether it is landscape, set when it requests an orientation
     * rather than read from the configuration.
     */
    private var mIsLand: Boolean = false
    private var isLandscap: Boolean = false
    /**
     * True from a rotationScreen call until the sensor reports a matching tilt; while it is true,
     * sensor events only settle the flags and do not request an orientation.
     */
    private var mClick: Boolean = false
    private var mOrientationListener: OrientationEventListener? = null
    private var mData: TeachVideoBean? = null
    private var mVideoUrl: String? = null
    private var mFrom: String? = null
    private var mTitle: String? = null
    /**
     * Comes from the key_isLand extra and matters only for TUTORIAL and PREVIEW, where true starts
     * in landscape instead of following the sensor.
     */
    private var mTempLand: Boolean? = false

    override fun initData() {

    }

    override fun getViewBinding(): ActivityVideoBinding {
        return ActivityVideoBinding.inflate(layoutInflater)
    }

    private fun startListener() {
        mOrientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(rotation: Int) {
                // Angles in the gaps 31..80, 100..229 and 311..329 match no branch, so the current
                // orientation holds; the listener's unknown value of -1 for a flat device also
                // falls through.
                if (rotation in 0..30 || rotation >= 330) {
                    //屏幕顶部朝上
                    if (mClick) {
                        // After a button turned the screen landscape (mClickLand false), an
                        // upright device is ignored, so the forced landscape stays until the
                        // device is tilted sideways.
                        if (mIsLand && !mClickLand) {
                            return
                        }
                        mClickPort = true
                        mClick = false
                        mIsLand = false
                    } else {
                        if (mIsLand) {
                            //由横转竖
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT   //设置竖屏
                            mIsLand = false
                            mClick = false
                        }
                    }
                } else if (rotation in 230..310) {
                    //屏幕朝左
                    landRotation(LandPortraitModel.LEFT_LAND)
                } else if (rotation in 81..99) {
                    //屏幕朝右
                    landRotation(LandPortraitModel.RIGHT_LAND)
                }
            }
        }
        mOrientationListener?.enable()
    }

    /**
     * Toggles from mIsLand, not from the sensor: portrait becomes LANDSCAPE with mClickLand
     * cleared, and landscape becomes PORTRAIT with mClickPort cleared, while mClick stays set.
     * Example: tap full screen while upright and the sensor keeps reporting 10 degrees, so the
     * upright branch returns early; tilt to 270 and landRotation sets mClickLand true and mClick
     * false.
     */
    private fun rotationScreen(isSwitch: Boolean) {
        mClick = true
        if (!isSwitch)
            isLandscap = true
        if (!mIsLand) {
            //由竖转横
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE  //设置屏幕横屏
            mIsLand = true
            mClickLand = false
        } else {
            //由横转竖
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT   //设置竖屏
            mIsLand = false
            mClickPort = false
        }

    }

    /**
     * Both start true so that, before any button rotation, neither early-return guard can block
     * the sensor.
     */
    var mClickPort = true
    var mClickLand = true

    /**
     * Mirrors the upright branch: if a pending click forced portrait (mClickPort false), a
     * sideways tilt is ignored; otherwise the tilt consumes the click, or, with no click pending,
     * 230..310 requests LANDSCAPE and 81..99 requests REVERSE_LANDSCAPE.
     */
    fun landRotation(dir: LandPortraitModel) {
        if (mClick) {
            if (!mIsLand && !mClickPort) {
                return
            }
            mClickLand = true
            mClick = false
            mIsLand = true
        } else {
            requestedOrientation = if (dir == LandPortraitModel.LEFT_LAND) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
            mIsLand = true
            mClick = false
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.slytRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.zxing_transparent))
        // getData must run before initVideo, which reads the URL and title that getData stores.
        getData()
        initVideo()
    }


    private fun getData() {
        mData = intent.getSerializableExtra("key_bean") as? TeachVideoBean
        mVideoUrl = intent.getStringExtra("key_videourl")
        mFrom = intent.getStringExtra("key_from")
        mTitle = intent.getStringExtra("key_title")
        mTempLand = intent.getBooleanExtra("key_isLand", false)
        setLayout()
    }


    private fun setLayout() {
        binding.superplayer.setPlayerViewCallback(this)
        // DEMONSTRATION is locked to landscape with no sensor listener; any other source value
        // keeps the orientation the activity already had.
        when(mFrom) {
            VideoFromTypeModel.DEMONSTRATION.value -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            VideoFromTypeModel.TUTORIAL.value,VideoFromTypeModel.PREVIEW.value -> {
                requestedOrientation =  if (mTempLand == true) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR
                }
                //竖视频
                if (mData?.direction == LandPortraitMold.PORTRAIT.value) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    startListener()
                }
            }
        }
        mData?.let {
            binding.slytRoot.setEndViewLocalSize(
                it.width,
                it.height,
                it.localX,
                it.localY,
                SmartTouchLayout.EndViewScaleSide.Height
            )
        }
        binding.slytRoot.setMoveExitEnable(true)
        binding.slytRoot.zoomEnable = false
        binding.slytRoot.eventListener = this
        changeOrientation()
    }

    private fun initVideo() {
        val superModel = SuperPlayerModel()
        superModel.url = mVideoUrl
        superModel.title = mTitle
        binding.superplayer.playWithModel(superModel)
    }


    override fun onPause() {
        super.onPause()
        binding.superplayer.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.superplayer.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mOrientationListener?.disable()
        mOrientationListener = null
        // ACTION_OPEN lives in the companion, so it outlives this instance; it is put back to its
        // starting value here.
        ACTION_OPEN = 0x60
        binding.superplayer.release()
        binding.superplayer.resetPlayer()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //系统方向改变时的回调
        changeOrientation()
    }

    private fun changeOrientation() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.superplayer.setFullBtnShow(false)
            binding.superplayer.setTopBottomBg(LandPortraitMold.LANDSCAPE) //横屏才有上下渐变
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreenShow()
            binding.superplayer.setTopBottomBg(LandPortraitMold.PORTRAIT) //竖屏没有上下渐变
        }
    }

    /**
     * The full-screen button shows only for TUTORIAL videos whose direction is not portrait,
     * including a missing bean; PREVIEW and DEMONSTRATION never show it.
     */
    fun setFullScreenShow() {
        val isTutorial = mFrom == VideoFromTypeModel.TUTORIAL.value
        if (isTutorial) {
            if (mData?.direction == LandPortraitMold.PORTRAIT.value) {
                binding.superplayer.setFullBtnShow(false)
            } else {
                binding.superplayer.setFullBtnShow(true)
            }
        } else {
            binding.superplayer.setFullBtnShow(false)
        }
    }
    override fun getNaviteColor(): NaviteColor {
        return NaviteColor.BLACK
    }

    private fun setBack() {
        // Only a landscape TUTORIAL rotates back to portrait; a landscape PREVIEW, or anything in
        // portrait, closes the activity.
        if (mIsLand && mFrom == VideoFromTypeModel.TUTORIAL.value) {
            rotationScreen(true)
        } else {
            finish()
        }
    }

    override fun onActivityFinish() {
    }

    override fun onViewDestroy() {
    }

    override fun onViewMoving() {
        binding.superplayer.setBackgroundColor(Color.TRANSPARENT)
        binding.superplayer.setTopBottomBg(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed here, so the base onKeyDown never sees it.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBack()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }



    companion object {
        var ACTION_OPEN = 0x60
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        activityConfig.isApplyLiveDataBus = true
        activityConfig.isHideNavigation = false
    }

    override fun onStartFullScreenPlay() {
        // The full-screen button is shown only in portrait, so this toggle normally goes to
        // landscape.
        rotationScreen(true)
    }

    override fun onStopFullScreenPlay() {
        JalvetecLogger.d("onStopFullScreenPlay")
    }

    override fun onClickBack() {
        setBack()
    }
}
