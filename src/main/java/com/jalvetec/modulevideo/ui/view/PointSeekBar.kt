package com.jalvetec.modulevideo.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/**
 * Progress bar of the full-screen controls.
 */
class PointSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SeekBar(context, attrs)
