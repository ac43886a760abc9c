/*
 * Supplies one page view to the auto-scrolling banner: a single ImageView that shows the page's
 * image resource.
 */
package com.jalvetec.business.ui.guide

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.jalvetec.business.model.Data
import com.jalvetec.laihuapublic.view.autoviewpager.Holder

/**
 * One intro page of the guide banner: the page's picture, filling the page.
 */
class BannerHolder : Holder<Data> {
    /**
     * Assigned in createView, so UpdateUI must only run after createView on the same holder.
     */
    private lateinit var imageView: ImageView

    override fun createView(context: Context): View {
        imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        return imageView
    }

    override fun UpdateUI(context: Context, position: Int, data: Data) {
        // data.img is used as a drawable resource id.
        imageView.setImageResource(data.img)
    }
}
