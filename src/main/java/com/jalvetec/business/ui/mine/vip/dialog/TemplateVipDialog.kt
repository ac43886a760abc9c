/*
 * Shows a centered dialog saying a template needs VIP, with its title, button text and button
 * action chosen by a boolean argument. The two companion factories store that flag before showing,
 * and initView reads it back. In the personal case the button opens VipHomeActivity; in the
 * business case it copies a fixed web address to the clipboard. Either way the dialog then closes.
 */
package com.jalvetec.business.ui.mine.vip.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.jalvetec.business.R
import com.jalvetec.business.databinding.DialogVipTemplateLayoutBinding
import com.jalvetec.business.ppt.enum_.SourceModel
import com.jalvetec.business.ui.mine.vip.VipHomeActivity
import com.jalvetec.business.ui.mine.vip.enum_.VipType
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuacommon.ext.showToastCustom
import com.jalvetec.laihuapublic.ext.getStr

class TemplateVipDialog: BaseDialogFragment<DialogVipTemplateLayoutBinding>() {

    var vipType: VipType? = null

    override fun initView() {
        // Without arguments this whole block is skipped, so the texts keep their layout defaults
        // and the action button gets no listener; only the OK button is wired.
        arguments?.getBoolean("isBusinessVip",false)?.let { isBusinessVip ->
            if(isBusinessVip){
                binding.tvMaterialVipTitle.text = getStr(R.string.vip_business_template)
                binding.tvMaterialBtn.text = getStr(R.string.go_website)
            }else{
                binding.tvMaterialVipTitle.text = getStr(R.string.vip_person_template)
                binding.tvMaterialBtn.text = getStr(R.string.go_open_vip)
            }
            binding.tvMaterialBtn.setOnClickListener {
                if(!isBusinessVip) {
                    activity?.let{ actContext ->
                        val i = Intent(actContext,VipHomeActivity::class.java)
                        // Tags the launch intent under key_from with the TEMPLATE source value so
                        // the entry point travels with it.
                        i.putExtra("key_from",SourceModel.TEMPLATE.value)
                        // Both branches start the same intent; the two-argument form only adds an
                        // empty options bundle.
                        if (Build.VERSION.SDK_INT >= 16) actContext.startActivity(i,null) else actContext.startActivity(i)
                    }
                } else clipData()
                dismiss()
            }
        }
        binding.btnDialogOk.setOnClickListener {
            dismiss()
        }
    }

    companion object {

        fun showTemplatePersonDialog(supportFragmentManager: FragmentManager) {
            val dialog = TemplateVipDialog()
            // The flag goes into arguments rather than a field so initView can still read it after
            // the fragment is recreated.
            dialog.arguments = Bundle().apply {
                putBoolean("isBusinessVip",false)
            }
            dialog.show(supportFragmentManager, PayBottomDialog::class.simpleName)
        }

        fun showTemplateBusinessDialog(supportFragmentManager: FragmentManager) {
            val dialog = TemplateVipDialog()
            dialog.arguments = Bundle().apply {
                putBoolean("isBusinessVip",true)
            }
            dialog.show(supportFragmentManager, PayBottomDialog::class.simpleName)
        }
    }

    override fun setGravity(): Int {
        return Gravity.CENTER
    }

    override fun setWidth(): Int {
        // Width is 68% of the screen width, truncated: a 1080 px screen gives 734 px.
        return (0.68f * getScreenWidth().toFloat()).toInt()
    }

    override fun setHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun setLayout(): Int {
        return R.layout.dialog_vip_success_layout
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogVipTemplateLayoutBinding {
        return DialogVipTemplateLayoutBinding.inflate(layoutInflater)
    }

    override fun setAnimations(): Int {
        return R.style.BottomToTopAnim
    }

    /**
     * Copies the web address as plain text under a generic label, confirms with a custom toast and
     * closes the dialog; it does nothing if the fragment is not attached to an activity.
     */
    private fun clipData(){
        activity?.let {
            val clipboardManager: ClipboardManager = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("Label", "https://www.vip-portal.example/pricing")
            clipboardManager.setPrimaryClip(clipData)
            R.string.vip_url_copy.showToastCustom()
            dismiss()
        }
    }
}
