/*
 * Holds a video address and a title; both are null until set.
 */
package com.jalvetec.modulevideo.view

/**
 * What SuperPlayerView plays: the video address and the title on its top bar.
 */
class SuperPlayerModel {
    var url: String? = null
    var title: String? = null
}
