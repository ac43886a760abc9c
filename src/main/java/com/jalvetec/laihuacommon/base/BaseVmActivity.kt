/*
 * Gives activities a ViewModel of the type the subclass names and routes that ViewModel's UI
 * events to the loading dialog and to a toast. onCreate creates the ViewModel and registers
 * observers before calling super.onCreate, so viewModel is already set when the base activity's
 * setup runs.
 */
package com.jalvetec.laihuacommon.base

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

abstract class BaseVmActivity<VB : ViewBinding, VM : BaseViewModel> : BaseActivity<VB>() {

    /**
     * Reading viewModel before onCreate throws, because this is lateinit.
     */
    private lateinit var mViewModel: VM

    val viewModel:VM
        get() = mViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        mViewModel = getViewModelProvider(initViewModelClass())
        registerUIStateChange()
        super.onCreate(savedInstanceState)
    }


    protected fun <VM : ViewModel> getViewModelProvider(viewModelClass: Class<VM>): VM {
        // Scoped to this activity, so the same instance survives configuration changes.
        return ViewModelProvider(this).get(viewModelClass)
    }


    /**
     * Observers are bound to this activity's lifecycle. When showLoadingDialog is null, show and
     * dismiss events are ignored.
     */
    private fun registerUIStateChange() {
        mViewModel.mUIState.showDialog.observe(this, {
            showLoadingDialog?.show()
        })
        mViewModel.mUIState.dismissDialog.observe(this, {
            showLoadingDialog?.cancel()
        })
        mViewModel.mUIState.errorEvent.observe(this,{
            Toast.makeText(AppContext,it, Toast.LENGTH_SHORT).show()
        })

    }


    protected abstract fun initViewModelClass(): Class<VM>

}
