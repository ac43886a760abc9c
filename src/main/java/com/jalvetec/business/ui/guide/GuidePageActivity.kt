/*
 * Shows a guide screen with a rounded preview image over a bundled raw video, which the user can
 * play, close, or leave by starting to create. initView reads the launch extra first, then
 * prepares the video and wires the three click handlers. Playback follows the activity lifecycle
 * through onRestart, onPause and onResume. Whether closing opens HomeActivity depends on the
 * "key_from" extra, and new intents delivered to the running activity go to UpgradeAppUtils.
 */
package com.jalvetec.business.ui.guide

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.MediaController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.business.R
import com.jalvetec.business.databinding.ActivityGuidePageBinding
import com.jalvetec.business.ui.EXTRA_NEED_SHOW_GUIDE
import com.jalvetec.business.ui.HomeActivity
import com.jalvetec.business.utils.UpgradeAppUtils
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuapublic.constants.CacheKey
import com.jalvetec.laihuapublic.constants.LiveEventBusConfig
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible

class GuidePageActivity : BaseActivity<ActivityGuidePageBinding>() {

    /**
     * Holds the "key_from" extra; close() compares it with CacheKey.FIRST_INIT, and a null or any
     * other value means close() only finishes.
     */
    private var mFrom: String? = null

    override fun getNaviteColor(): NaviteColor {
        return NaviteColor.TRANSPARENT
    }

    override fun getViewBinding():ActivityGuidePageBinding = ActivityGuidePageBinding.inflate(layoutInflater)

    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must run before the click handlers can fire so that close() sees the launch source.
        getData()
        initVideo()
        binding.ivClose.setOnClickListener {
            close()
        }
        binding.tvStartCreating.setOnClickListener {
            // Posts true on the SHOW_GUIDE_PAGE bus and also passes EXTRA_NEED_SHOW_GUIDE to
            // HomeActivity, so both bus listeners and the new activity are told.
            LiveEventBus.get(
                LiveEventBusConfig.SHOW_GUIDE_PAGE, Boolean::class.java
            ).post(true)
            val intent = Intent(this, HomeActivity::class.java).apply {
                putExtra(EXTRA_NEED_SHOW_GUIDE, true)
            }
            if (Build.VERSION.SDK_INT >= 16) {
                startActivity(intent, null)
            } else {
                startActivity(intent)
            }
            // Removes the guide from the back stack so Back from HomeActivity does not return
            // here.
            finish()
        }
        // Starting playback swaps the play button and preview image for the video view, which
        // stays hidden until this first tap.
        binding.ivPlay.setOnClickListener {
            binding.videoView.start()
            binding.ivPlay.gone()
            binding.ivVideo.gone()
            binding.videoView.visible()
        }
    }

    private fun getData() {
        mFrom = intent.getStringExtra("key_from")
    }

    private fun initVideo() {

        Glide.with(this)
            .load(resources.getDrawable(R.mipmap.ic_video_pre))
            .dontAnimate()
            .apply(RequestOptions.bitmapTransform(RoundedCorners(32)))
            .into(binding.ivVideo)
        // A resource URI built from this app's package name and the raw resource id, so the video
        // plays from the APK without copying.
        val mVideoPath = "android.resource://$packageName/${R.raw.video}"
        val videoView = binding.videoView
        val layout = binding.flytVideo
        // Clips the video surface to the container's outline.
        layout.clipToOutline = true
        videoView.setVideoURI(Uri.parse(mVideoPath))

        // Controller is attached but kept hidden
        val mediaController = MediaController(this)
        mediaController.visibility = View.GONE
        videoView.setMediaController(mediaController)
        videoView.requestFocus()

        // Only the play button comes back when the video finishes; the preview stays hidden and
        // the last frame remains visible.
        videoView.setOnCompletionListener {
            binding.ivPlay.visible()
        }

    }

    /**
     * Calls start on every return from the stopped state, whether or not play was tapped earlier.
     */
    override fun onRestart() {
        super.onRestart()
        binding.videoView.start()
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.resume()
    }

    /**
     * Goes to HomeActivity first only when launched with FIRST_INIT, so the user is not left
     * without a screen; in every case the guide finishes.
     */
    fun close() {
        if (mFrom == CacheKey.FIRST_INIT) {
            val intent = Intent(this, HomeActivity::class.java).apply { }
            if (Build.VERSION.SDK_INT >= 16) {
                startActivity(intent, null)
            } else {
                startActivity(intent)
            }
        }
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A non-null intent delivered to this running activity is handed to UpgradeAppUtils to handle
     * as an install intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            UpgradeAppUtils.getInstance().handleInstallIntent(it)
        }
    }
}
