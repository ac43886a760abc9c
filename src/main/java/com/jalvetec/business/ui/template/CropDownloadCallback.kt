/*
 * Completes an image crop once its download finishes: records an undo step, points the element at
 * the crop URL and redraws it on the UI thread. Success and error both close the loading dialog
 * and call observeErrorEvent.
 */
package com.jalvetec.business.ui.template

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.manage.undo.ExecuteCommand
import com.jalvetec.laihuacommon.dialog.RoundProcessDialog
import com.jalvetec.laihuapublic.utils.ToastUtils
import com.jalvetec.modulecache.DownloadCallback

internal class CropDownloadCallback(
    private val imgElement: ElementsData,
    private val cropUrl: String,
    private val activity: TemplateEditActivity,
    private val cropLoading: RoundProcessDialog
) : DownloadCallback {

    override fun onComplete() {
        // The copy is taken before data changes, so the undo command receives the old state.
        val data = imgElement.copy()
        imgElement.data = cropUrl
        ExecuteCommand.executeInfoElement(data, imgElement)
        NewTemplateManage.updateElement(imgElement)
        activity.runOnUiThread {
            activity.mEditorLayout.addElementByAdvance(imgElement, true)
        }
        cropLoading.cancel()
        activity.observeErrorEvent()
    }

    override fun onError(error: String) {
        cropLoading.cancel()
        ToastUtils.show("网络异常，请稍后重试")
        activity.observeErrorEvent()
    }

    override fun onLoading(count: Int, current: Int) {
    }
}
