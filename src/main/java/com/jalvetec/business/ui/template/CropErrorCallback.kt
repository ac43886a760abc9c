/*
 * Handles a failed crop request: closes the loading dialog, shows a toast and calls
 * observeErrorEvent without using the exception.
 */
package com.jalvetec.business.ui.template

import com.jalvetec.laihuacommon.dialog.RoundProcessDialog
import com.jalvetec.laihuapublic.utils.ToastUtils

internal class CropErrorCallback(
    private val cropLoading: RoundProcessDialog,
    private val activity: TemplateEditActivity
) : (Exception) -> Unit {

    override fun invoke(it: Exception) {
        cropLoading.cancel()
        ToastUtils.show("请求失败，请检查网络或稍后重试")
        activity.observeErrorEvent()
    }

}
