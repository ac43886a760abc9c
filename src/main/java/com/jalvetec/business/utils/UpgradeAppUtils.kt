/*
 * Runs an in-app upgrade from start to finish: it shows a version dialog, downloads the APK with
 * DownloadManager and installs it through a PackageInstaller session. When the user confirms,
 * update goes through the Wi-Fi check to downloadApk, which enqueues the download and stores its
 * id in mDownloadId. The completion receiver, registered by initReceive, picks the activity that
 * will receive the install result, calls install and then unregisters itself. install streams the
 * file into a session and commits it with a PendingIntent carrying INTENT_ACTION_APP_UPDATE. The
 * receiving activity hands that intent to handleInstallIntent. initReceive must run before a
 * download, because it sets mDownloadManger; until then enqueue yields id 0.
 */
package com.jalvetec.business.utils

import android.app.DownloadManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager

import com.jalvetec.business.model.VersionBean
import com.jalvetec.business.ui.HomeActivity
import com.jalvetec.business.ui.dialog.VersionDialogFragment
import com.jalvetec.business.ui.guide.GuideBannerActivity
import com.jalvetec.business.ui.guide.GuidePageActivity
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.base.manager.ActivityStackManager
import com.jalvetec.laihuacommon.utils.NetWorkUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import java.io.File

/**
 * The private constructor and the lazy companion instance make this a single shared object, so the
 * download id, manager and result intent persist across calls.
 */
class UpgradeAppUtils private constructor() {
    private var mContext: AppContext = AppContext
    private var mDownloadManger: DownloadManager? = null
    /**
     * 0 means nothing has been enqueued. The receiver matches completions against this id, and
     * queryStatus looks it up.
     */
    private var mDownloadId: Long = 0
    /**
     * Set by the receiver just before install, because createIntentSender sends the install result
     * to this intent.
     */
    private var mIntent: Intent? = null

    private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Completion broadcasts for other downloads carry different ids, and the -1 default
            // never matches, so both are ignored.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (id == mDownloadId) {
                val topActivity = ActivityStackManager.getInstance().topActivity()
                topActivity?.let {
                    // A guide page receives the install result itself; any other top activity
                    // routes the result to HomeActivity.
                    mIntent = if (topActivity is GuidePageActivity || topActivity is GuideBannerActivity) {
                        Intent(mContext, topActivity.javaClass)
                    } else {
                        Intent(mContext, HomeActivity::class.java)
                    }
                    install()
                }
                // Unregisters even when no activity was on top, so a later download needs
                // initReceive again.
                unRegister()
            }
        }
    }

    fun initReceive() {
        mContext.registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        mDownloadManger = mContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    fun update(
            manger: FragmentManager,
            versionBean: VersionBean, ignore: () -> Unit = {}
    ) {
        val fragment = VersionDialogFragment.buildDialog(
                Bundle().apply {
                    // Turns literal backslash-n sequences in the server text into real line
                    // breaks.
                    putString("version_description", versionBean.description?.replace("\\n", "\n"))
                    putBoolean("version_is_force", versionBean.isForce ?: false)
                }
        )
        fragment.callback({
            // While an earlier download is still running, confirming again does nothing instead of
            // enqueuing a second copy.
            if (mDownloadId > 0 && DownloadManager.STATUS_RUNNING == queryStatus()) {
                return@callback
            }
            downloadApkWithCheck(versionBean, ignore)
        }, {
            fragment.dismissAllowingStateLoss()
            ignore()
        })
        // Closing the dialog by any route counts as the user declining the update.
        fragment.dismissCallback = { ignore() }
        fragment.show(manger, VersionDialogFragment::class.java.simpleName)
    }

    private fun downloadApkWithCheck(entity: VersionBean, ignore: () -> Unit = {}) {
        // Off Wi-Fi, the download starts only after a second confirmation; cancelling calls
        // ignore.
        if (!NetWorkUtils.isWifiConnected()) {
            // The dialog needs an activity window; the application context has none.
            ActivityStackManager.getInstance().topActivity().let {
                AlertDialog.Builder(it)
                        .setMessage("当前为非WIFI环境，是否确认更新？")
                        .setPositiveButton("确定") { di, i ->
                            downloadApk(entity)
                            SensorsDataAutoTrackHelper.trackDialog(di, i)
                        }
                        .setNegativeButton("取消") { di, i ->
                            ignore()
                            SensorsDataAutoTrackHelper.trackDialog(di, i)
                        }.show()
            }
        } else {
            downloadApk(entity, ignore)
        }
    }

    fun unRegister() {
        try {
            mContext.unregisterReceiver(downloadReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun downloadApk(entity: VersionBean, ignore: () -> Unit = {}) {
        // Returns null when shared storage is unavailable, and the APK must be saved there.
        val externalFile: File? = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        if (externalFile == null) {
            toast("外置存储不可用，无法更新")
            ignore()
            return
        }
        if (entity.downloadUrl.isNullOrEmpty()) {
            toast("apk下载地址为空，无法更新")
            ignore()
            return
        }
        toast("正在后台下载更新")
        // For example, versionCode "25" gives jalvetec_25.apk. A leftover file from an earlier
        // attempt at the same version is deleted first.
        val fileName = "jalvetec_" + entity.versionCode + ".apk"
        val apkFile = File(externalFile.absolutePath + "/" + fileName)
        if (apkFile.exists()) {
            apkFile.delete()
        }
        val request = DownloadManager.Request(Uri.parse(entity.downloadUrl))
        request.setTitle("来画演示")
                .setDescription("正在下载来画演示APK")
                .setNotificationVisibility(
                        DownloadManager.Request
                                .VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                )
                .setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, fileName)
                .setMimeType("application/vnd.android.package-archive")
        // A missing manager leaves the id at 0, so the running check in update treats it as no
        // download.
        mDownloadId = mDownloadManger?.enqueue(request) ?: 0
    }

    private fun install() {
        val packageInstaller = mContext.packageManager.packageInstaller
        // Opens a full-install session; the downloaded bytes are written into it before commit.
        val id = packageInstaller.createSession(PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL))
        val session: PackageInstaller.Session = packageInstaller.openSession(id)

        val uri = mDownloadManger?.getUriForDownloadedFile(mDownloadId)
        if (uri != null) {
            addApkToInstallSession(uri, session)
            val intentSender = createIntentSender()
            session.commit(intentSender)
        } else {
            toast("安装包下载失败")
        }
    }

    private fun addApkToInstallSession(apk: Uri, session: PackageInstaller.Session) {
        // Writes one entry named "package"; a length of -1 means the size is not known in advance.
        // The loop copies 16 KB chunks until read returns -1.
        session.openWrite("package", 0, -1).use { out ->
            mContext
                    .contentResolver
                    ?.openInputStream(apk)
                    ?.use { input ->
                        val buffer = ByteArray(16384)
                        var bytes: Int = 0
                        while (input.read(buffer).also { bytes = it } >= 0) {
                            // Simply write bytes to the destination.
                            out.write(buffer, 0, bytes)
                        }
                    }
        }
    }

    private fun createIntentSender(): IntentSender {

        // This action is how handleInstallIntent later recognises the installer's result.
        mIntent?.action = INTENT_ACTION_APP_UPDATE
        val pendingIntent = PendingIntent
                .getActivity(mContext, 0, mIntent, 0)
        return pendingIntent.intentSender
    }

    /**
     * Returns true when the intent is an install result and has been dealt with here, and false so
     * the caller can handle any other intent.
     */
    fun handleInstallIntent(intent: Intent): Boolean {
        val extras = intent.extras
        if (INTENT_ACTION_APP_UPDATE == intent.action) {
            val status = extras!!.getInt(PackageInstaller.EXTRA_STATUS)
            val message = extras.getString(PackageInstaller.EXTRA_STATUS_MESSAGE)
            // The installer needs user confirmation and supplies its own activity intent in
            // EXTRA_INTENT. That intent is launched only after isInstallerConfirmIntent accepts
            // it; every other status is reported as a failure with its code and message.
            if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                val mExtras = extras.get(Intent.EXTRA_INTENT) as Intent?
                if (mExtras == null || !isInstallerConfirmIntent(mExtras)) {
                    toast("更新失败，请联系客服,错误代码$status,$message")
                    return true
                }
                mContext.startActivity(mExtras)
                // On Android 11 and later, the current activity is finished once the confirmation
                // screen has been launched.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val curActPut = ActivityStackManager.getInstance().topActivity()
                    if (curActPut != null) {
                        curActPut.finish()
                    }
                }
            } else {
                toast("更新失败，请联系客服,错误代码$status,$message")
            }
            return true
        }
        return false
    }

    /**
     * Rejects an intent that resolves to no activity or back into this app. It strips URI-grant
     * flags and pins the component to the resolved target, so the launch goes only to that
     * activity.
     */
    private fun isInstallerConfirmIntent(confirmIntent: Intent): Boolean {
        val target = confirmIntent.resolveActivity(mContext.packageManager) ?: return false
        if (target.packageName == mContext.packageName) {
            return false
        }
        confirmIntent.removeFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        )
        confirmIntent.component = target
        return true
    }

    /**
     * Returns the download's status column, or -1 when there is no manager or no row for the id.
     */
    private fun queryStatus(): Int {
        val query = DownloadManager.Query().setFilterById(mDownloadId)
        val cursor = mDownloadManger?.query(query)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                cursor.close()
                return status
            }
            cursor.close()
        }
        return -1
    }

    companion object {
        const val INTENT_ACTION_APP_UPDATE = "com.jalvetec.present.SESSION_API_PACKAGE_INSTALLED"

        /**
         * Created on first access; by default, lazy initialisation is synchronised.
         */
        val instance: UpgradeAppUtils by lazy { UpgradeAppUtils() }

        /**
         * The instance property already produces a JVM getter named getInstance, so this function
         * takes another JVM name to avoid the clash.
         */
        @JvmName("sharedInstance")
        fun getInstance() = instance

        fun checkNeedUpdate(versionBean: VersionBean, localVersionCode: Int): Boolean {
            return try {
                // A null or empty remote code counts as 0, and a non-numeric code throws and
                // returns false. For example, local 20, remote "21", update "0" and
                // lastForceVersionCode 22 give isForce true, because 20 is below 22, and the
                // result is true.
                if (localVersionCode < versionBean.versionCode.run { Integer.parseInt(if (isNullOrEmpty()) "0" else this) }) {
                    versionBean.isForce = "1" == versionBean.update
                    if (localVersionCode < versionBean.lastForceVersionCode) {
                        versionBean.isForce = true
                    }
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }


        fun toast(toastString: String) {
            // Uses the application context, so toasts work even when no activity is on top.
            Toast.makeText(AppContext, toastString, Toast.LENGTH_SHORT).show()
        }
    }
}
