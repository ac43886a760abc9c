/*
 * Developer settings screen that shows build and analytics identifiers, copies an identifier to
 * the clipboard, and switches the backend server type. initView maps the current UrlHelper.mType
 * to a spinner index, renders the info text and wires the buttons. Applying stores the chosen type
 * in SPUtils under "develop_server_type", then offers a restart. The restart relaunches the app's
 * launch intent and kills the current process. Opening the screen also sets the "develop_status"
 * preference to true.
 */
package com.jalvetec.business.ui.mine

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.text.Html
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.jalvetec.business.databinding.ActivityDevelopBinding
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.ext.AppUtils
import com.jalvetec.laihuacommon.ext.getVersionCode
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.umeng.analytics.AnalyticsConfig
import kotlinx.coroutines.delay

class DevelopActivity : BaseActivity<ActivityDevelopBinding>() {

    override fun getViewBinding(): ActivityDevelopBinding {
        return ActivityDevelopBinding.inflate(layoutInflater)
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Index order QA=0, RELEASE=1, DEV=2 must match the spinner entries and the reverse
        // mapping in changeServerType; any other type selects index 1 (RELEASE).
        binding.spServerType.setSelection(
            when(UrlHelper.mType) {
                UrlHelper.SERVER_TYPE.QA ->  0
                UrlHelper.SERVER_TYPE.RELEASE -> 1
                UrlHelper.SERVER_TYPE.DEV -> 2
                else -> 1
            }
        )
        setupDetailInfo()
        setupListeners()
    }

    private fun setupListeners() {
        binding.btnServerTypeApply.setOnClickListener {
            changeServerType()
        }
        binding.btnCopyJpushId.setOnClickListener {
            copyJPushId()
        }
        binding.btnCopySensorId.setOnClickListener {
            copySensorsAnonymousId()
        }
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        // Stores the flag whenever the base class asks this activity for its configuration, not in
        // response to any user action.
        SPUtils.putBoolean("develop_status", true)
    }

    override fun getNaviteColor(): NaviteColor {
        return NaviteColor.WHITE
    }

    private fun copyJPushId() {

    }

    private fun copySensorsAnonymousId() {
        // anonymousId can be null; in that case nothing is copied and no toast appears.
        SensorsDataAPI.sharedInstance().anonymousId?.also {
            copy(it)
        }
    }

    private fun changeServerType() {
        // The enum ordinal is saved, not its name, so reordering SERVER_TYPE changes what stored
        // values mean; an unexpected spinner position saves QA. For example, position 2 saves
        // DEV.ordinal.
        val serverType = when(binding.spServerType.selectedItemPosition) {
            0 -> UrlHelper.SERVER_TYPE.QA.ordinal
            1 -> UrlHelper.SERVER_TYPE.RELEASE.ordinal
            2 -> UrlHelper.SERVER_TYPE.DEV.ordinal
            else -> UrlHelper.SERVER_TYPE.QA.ordinal
        }
        SPUtils.putInt("develop_server_type", serverType)
        // The preference is already written before the dialog shows, so pressing cancel still
        // keeps the new value; only the positive button triggers the restart.
        showAskDialog("取消", "重启", "下一步", "已切换服务器类型，重启APP生效", positiveCb = { _, _ ->
            lifecycleScope.launchWhenResumed {
                ToastUtils.show("2s后重启app")
                delay(2000)
                // If there is no launch intent, nothing happens and the process keeps running.
                // Otherwise the new task is started first, then the process is killed so the app
                // comes back in a fresh process.
                baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)
                    ?.apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(this)
                        Process.killProcess(Process.myPid())
                    }
            }
        })
    }

    private fun showAskDialog(
        negative: String,
        positive: String,
        title: String,
        message: String,
        negativeCb: (DialogInterface, Int) -> Unit = { _, _ -> },
        positiveCb: (DialogInterface, Int) -> Unit = { _, _ -> }
    ) {
        // Each button runs the caller's callback first and then reports the click to Sensors
        // auto-tracking.
        val builder = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(negative) { dialog, which ->
                negativeCb.invoke(dialog, which)
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            .setPositiveButton(positive) { dialog, which ->
                positiveCb.invoke(dialog, which)
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
        val dialog = builder.create()
        dialog.show()
    }

    private fun copy(msg: String) {
        AppUtils.copyTextToClipboard(this, msg)
        ToastUtils.show("已复制到剪贴板")
    }

    private fun setupDetailInfo() {
        val items = mutableListOf<ITEM>()
        items.add(ITEM("VersionCode", this.getVersionCode().toString()))
        items.add(ITEM("PackageName", this.packageName))
        items.add(ITEM("ServerType", UrlHelper.mType.toString()))
        items.add(ITEM("Channel ID", AnalyticsConfig.getChannel(this)))
        items.add(ITEM("SensorData AnonymousID", SensorsDataAPI.sharedInstance().anonymousId))
        items.add(ITEM("SensorData DistinctID", SensorsDataAPI.sharedInstance().distinctId))

        // Each item becomes one coloured "title : desc" HTML line; a null desc is rendered as the
        // text "null" by the string template.
        val buffer = StringBuffer()
        items.forEach {
            buffer.append("<font color=\'#885b37\'>${it.title}</font> : <font color=\'#5f995c\'>${it.desc}</font><br>")
        }
        binding.tvDevInfo.setText(Html.fromHtml(buffer.toString()), TextView.BufferType.SPANNABLE)
    }

    /**
     * desc is nullable because the SDK identifiers it receives may be null.
     */
    private data class ITEM(val title: String, val desc: String?)
}
