/*
 * Holds one menu entry; by default it has an empty label, img -1, free-time off, and both enable
 * flags on.
 */
package com.jalvetec.business.model

data class MenuData(var str:String? ="",var img:Int = -1,var isFreeTime : Boolean = false,var isEnable:Boolean = true, var isCutEnable:Boolean = true,)
