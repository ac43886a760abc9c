/*
 * Serializable description of a teaching video, passed as the key_bean extra. VideoActivity
 * compares direction with LandPortraitMold.PORTRAIT.value to choose the orientation and the
 * full-screen button. It also passes localX, localY, width and height to the root layout as the
 * end-view size. direction has no default, so it must always be supplied.
 */
package com.jalvetec.modulevideo.entity

import java.io.Serializable

data class TeachVideoBean(var localX: Int = 0,
                          var localY: Int = 0,
                          var width: Int = 0,
                          var height: Int = 0,
                          val id: String? = null,
                          val name: String? = null,
                          val description: String? = null,
                          val lessonCategory: LessonCategory? = null,
                          val screen: String? = null,
                          val sort: Int = 0,
                          val videoUrl: String? = null,
                          val direction: Int,
                          val extra: String? = null
):Serializable
