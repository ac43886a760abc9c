/*
 * Base fragment that builds a fragment-scoped ViewModel from the class a subclass supplies, then
 * ties its UI state to a loading dialog, toasts and logging. onViewCreated sets the order: model,
 * base setup, observers, dialog.
 */
package com.jalvetec.laihuacommon.base

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.jalvetec.laihuacommon.dialog.RoundProcessDialog
import com.jalvetec.xlog.JalvetecLogger

abstract class BaseVmFragment<VB : ViewBinding, VM : BaseViewModel> : BaseFragment<VB>() {

    private lateinit var mViewModel: VM
    val viewModel get() = mViewModel
    var showLoadingDialog: RoundProcessDialog? = null
    protected var TAG: String = javaClass.name

    protected abstract fun initViewModelClass():Class<VM>

    // 获取viewModel
    protected fun <VM : ViewModel> getViewModelProvider(viewModelClass: Class<VM>) =
        ViewModelProvider(this).get(viewModelClass)

    /**
     * 在fragment中，涉及到ui操作的必须放到onViewCreate中
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the base call so viewModel is ready there; reading viewModel earlier throws,
        // since mViewModel is lateinit.
        mViewModel = getViewModelProvider(initViewModelClass())
        super.onViewCreated(view, savedInstanceState)
        registerUIStateChange()
        // Created after the observers, so a show or dismiss event that arrives while this is still
        // null is skipped by the safe calls.
        showLoadingDialog = RoundProcessDialog(view.context, "加载中...")
    }

    private fun registerUIStateChange() {
        // Bound to viewLifecycleOwner, so these observers are removed with the view and added
        // again on the next onViewCreated.
        mViewModel.mUIState.showDialog.observe(viewLifecycleOwner, {
            showLoadingDialog?.show()
        })
        mViewModel.mUIState.dismissDialog.observe(viewLifecycleOwner, {
            showLoadingDialog?.cancel()
        })
        mViewModel.mUIState.errorEvent.observe(viewLifecycleOwner,{
            Toast.makeText(AppContext,it,Toast.LENGTH_SHORT).show()
            showError(it)
            JalvetecLogger.e(it)
        })
    }

    override fun showError(error: String) {
        super.showError(error)
    }
}
