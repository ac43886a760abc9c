/*
 * Shows a full-screen video-play dialog. The size and gravity overrides pass the screen's full
 * width and height and centre gravity, and setAnimations passes its own animation style. initView
 * is empty, so this class sets up no content.
 */
package com.jalvetec.business.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvetec.business.R
import com.jalvetec.business.databinding.DialogFragmentVideoPlayBinding
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import com.jalvetec.laihuacommon.ext.screenHeight
import com.jalvetec.laihuacommon.ext.screenWidth

class VideoPlayDialogFragment : BaseDialogFragment<DialogFragmentVideoPlayBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    // inflates with the fragment's own layout inflater, not the passed one
    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DialogFragmentVideoPlayBinding {
        return DialogFragmentVideoPlayBinding.inflate(layoutInflater)
    }

    override fun setLayout(): Int {
        return R.layout.dialog_fragment_video_play
    }



    override fun setAnimations(): Int = R.style.video_play_dialog_anim

    override fun setGravity(): Int = Gravity.CENTER

    override fun setWidth(): Int {
       return screenWidth
    }

    override fun setHeight(): Int {
        return screenHeight
    }

    override fun initView() {
    }

}
