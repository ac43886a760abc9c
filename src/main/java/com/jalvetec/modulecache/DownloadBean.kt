/*
 * Serializable record of one download item: its URI, type string, success flag, optional output
 * size, video-frame flag and sid.
 */
package com.jalvetec.modulecache

import java.io.Serializable

data class DownloadBean(var valueUri: String,var type: String, var isSuccess: Boolean = false,
                        val imageOutWidth:Float = 0f, val imageOutHeight:Float = 0f, val isVideoFrame:Boolean = false, val sid:String? = null): Serializable
