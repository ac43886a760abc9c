/*
 * Groups the banner list and the home item list into one serializable value; both default to
 * empty.
 */
package com.jalvetec.business.model

import java.io.Serializable
import java.util.ArrayList

data class HomeBean(
    var BannerBeans:ArrayList<BannerBean> = ArrayList(),
    var HomeItemBeans:ArrayList<HomeItemBean> = ArrayList()
) : Serializable
