/*
 * Runs suspend network calls and turns each BaseResultData into a success callback, an emitted
 * value or an error message. A screen follows progress through the three single-shot events in
 * mUIState: show loading, dismiss loading and error text. Every call also updates the shared code
 * and total fields. Non-success results go to handleBusinessException and thrown exceptions go to
 * handleSystemException, and both publish errorEvent. Dismissing the loading dialog happens in
 * finally, so it follows a show on every outcome.
 */
package com.jalvetec.laihuacommon.base

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParseException
import com.jalvetec.laihuacommon.R
import com.jalvetec.laihuacommon.event.SingleLiveEvent
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuacommon.utils.AccountUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

open class BaseViewModel : ViewModel() {

    /**
     * Total from the most recent successful result, shared by all requests, so overlapping calls
     * overwrite each other's value.
     */
    var total = 0
    val mUIState by lazy { UIChange() }

    inner class UIChange {
        val showDialog by lazy { SingleLiveEvent<String?>() }

        val dismissDialog by lazy { SingleLiveEvent<String?>() }

        val errorEvent by lazy { SingleLiveEvent<String>() }
    }

    /**
     * Set to the result code of every response before its success check, so observers see failure
     * codes too.
     */
    val code = MutableLiveData<Int>()

    /**
     * Any exception thrown by block or by success lands in catch, where errorEvent is set before
     * the optional exception callback runs.
     */
    fun <T> request(
        block: suspend CoroutineScope.() -> BaseResultData<T>,
        success: (T) -> Unit,
        showLoading: Boolean = false,
        exception: ((e: Exception) -> Unit)? = null
    ) {
        viewModelScope.launch {
            try {
                if (showLoading) mUIState.showDialog.call()
                val result = block()
                code.value = result.code
                if (result.isSuccess()) {
                    total = result.total
                    success(result.data)
                } else {
                    handleBusinessException<T>(result.code, result.msg)
                }
            } catch (e: Exception) {
                handleSystemException<T>(e)
                exception?.invoke(e)
            } finally {
                if (showLoading) mUIState.dismissDialog.call()
            }
        }
    }

    /**
     * Emits the whole result, not its data. A failed result is emitted only when handleFailure is
     * true, and a value that is not a BaseResultData is never emitted and leaves code and total
     * unchanged.
     */
    fun <T> requestLiveData(
        block: suspend LiveDataScope<T>.() -> T,
        isShowDialog: Boolean = false,
        handleFailure: Boolean = false,
        exception: ((e: Exception) -> Unit)? = null
    ): LiveData<T> {
        return liveData {
            try {
                if (isShowDialog) mUIState.showDialog.call()
                val t = block()
                if (t is BaseResultData<*>) {
                    code.value = t.code
                    if ((t).isSuccess()) {
                        t.let { total = it.total; emit(it) }
                    } else {
                        if(handleFailure) {
                            emit(t)
                        }
                        handleBusinessException<T>(t.code, t.msg)
                    }
                }
            } catch (e: Exception) {
                handleSystemException<T>(e)
                exception?.invoke(e)
            } finally {
                if (isShowDialog) mUIState.dismissDialog.call()
            }
        }
    }


    /**
     * 接口返回失败
     */
    private fun <T> handleBusinessException(errorCode: Int, errorMessage: String?) {
        // A null or empty message falls back to the generic unknown-error text.
        mUIState.errorEvent.value = if (errorMessage.isNullOrEmpty()) "未知错误" else errorMessage
        // Code 403 is treated as a lost login: stored account data is cleared and the login screen
        // is opened by action string.
        if (errorCode == 403) {
            AccountUtils.clearAccountInfo()
            AppContext.startActivity(Intent("com.jalvetec.business.ui.login.LoginActivity").apply {
                // FLAG_ACTIVITY_NEW_TASK is needed because the launch comes from a non-activity
                // context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
            AppContext.getString(R.string.reset_login).showToast()
        }
    }

    /**
     * 系统异常
     */
    private fun <T> handleSystemException(e: Exception) {
        // Picks a user-facing message by exception type, and any type not listed falls to the else
        // branch.
        mUIState.errorEvent.value = when (e) {
            is ConnectException,
            is UnknownHostException -> {
                "网络不给力,请检查网络连接！"
            }
            is SocketTimeoutException -> {
                "网络连接超时"
            }
            is JsonParseException -> {
                "数据解析失败,请检查数据格式"
            }
            is IllegalArgumentException -> {
                "参数错误"
            }
            is SSLHandshakeException -> {
                "当前网络不可用，请稍后再试！"
            }
            else -> {
                "未知错误-${e.printStackTrace()}"
            }
        }
    }
}
