/*
 * Acts as a no-argument callback that builds an image-selector intent for the element's refId and
 * the activity's edit mode, then launches it through imageLaunch.
 */
package com.jalvetec.business.ui.template

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ui.imageSelector.ImageSelectorActivity

internal class BackDataImageLauncher(
    private val data: Any?,
    private val activity: TemplateEditActivity
) : () -> Unit {
    override fun invoke() {
        // Any other data, including null, makes the call a no-op.
        if (data is ElementsData) {
            val intent = ImageSelectorActivity.buildIntent(
                activity,
                4,
                data.refId, activity.isAdvanceEditMode()
            )
            activity.imageLaunch.launch(intent)
        }
    }
}
