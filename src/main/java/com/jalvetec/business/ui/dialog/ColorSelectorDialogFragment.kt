/*
 * Shows a five-column grid of preset colour resources and reports a pick to the host through
 * outerClickListener. The chosen colour travels as a #RRGGBB string stored as a tag on the clicked
 * view, keyed by that view's own id. initView calls initData before it builds the adapter, so that
 * order must hold. Cancel reports the original default_color argument back. onDismiss then tells
 * dismissCallback whether the dialog was closed through cancel.
 */
package com.jalvetec.business.ui.dialog

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.business.R
import com.jalvetec.business.databinding.DialogFragmentColorSelectorBinding
import com.jalvetec.business.ui.adapter.ColorSelectorAdapter
import com.jalvetec.laihuacommon.base.BaseDialogFragment

class ColorSelectorDialogFragment : BaseDialogFragment<DialogFragmentColorSelectorBinding>() {

    private lateinit var mItems: ArrayList<Int>
    /**
     * This must be assigned before the dialog is shown, or the first colour tap throws
     * UninitializedPropertyAccessException.
     */
    lateinit var outerClickListener: View.OnClickListener
    var dismissCallback: ((Boolean) -> Unit)? = null
    /**
     * This stays false for the complete button and for any dismissal that does not go through
     * cancel.
     */
    private var isClickCancel = false

    override fun initView() {
        initData()
        val color = arguments?.getString("default_color")
        val adapter = ColorSelectorAdapter(mItems)
        adapter.setDefaultColor(color)
        binding.ryColorSelector.layoutManager = GridLayoutManager(context, 5)
        binding.ryColorSelector.adapter = adapter
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            adapter.selectItem = i
            // The selection is read back from the adapter, and a negative value ends the handler
            // without reporting.
            val position = adapter.selectItem
            if (position <= -1) return@setOnItemClickListener
            val item = adapter.getItem(position)
            var itemColor = item
            activity?.let {
                // item is a colour resource id. It is resolved to an ARGB int only while an
                // activity is attached; otherwise nothing is reported.
                itemColor = ContextCompat.getColor(it, item)
                // Masking drops the alpha byte so the string always has six hex digits; for
                // example, 0xFF336699 becomes #336699.
                val hex: String = java.lang.String.format("#%06X", 0xFFFFFF and itemColor)
                view.setTag(view.id, hex)
                outerClickListener.onClick(view)
            }
        }
        binding.include.title.setText(R.string.color_selector_title)
        binding.include.cancel.setOnClickListener { view ->
            color?.let {
                it1 -> view.setTag(view.id, it1)
                outerClickListener.onClick(view)
            }
            // The flag is set before dismiss() because onDismiss reads it.
            isClickCancel = true
            dismiss()
        }
        binding.include.complete.setOnClickListener {
            isClickCancel = false
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke(isClickCancel)
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogFragmentColorSelectorBinding {
        return DialogFragmentColorSelectorBinding.inflate(layoutInflater)
    }

    override fun setLayout() = R.layout.dialog_fragment_color_selector

    fun initData() {
        // There are 35 entries in seven rows of five, matching the five-span grid.
        mItems = arrayListOf(
            R.color.color_selector_1_1, R.color.color_selector_1_2, R.color.color_selector_1_3, R.color.color_selector_1_4, R.color.color_selector_1_5,
            R.color.color_selector_2_1, R.color.color_selector_2_2, R.color.color_selector_2_3, R.color.color_selector_2_4, R.color.color_selector_2_5,
            R.color.color_selector_3_1, R.color.color_selector_3_2, R.color.color_selector_3_3, R.color.color_selector_3_4, R.color.color_selector_3_5,
            R.color.color_selector_4_1, R.color.color_selector_4_2, R.color.color_selector_4_3, R.color.color_selector_4_4, R.color.color_selector_4_5,
            R.color.color_selector_5_1, R.color.color_selector_5_2, R.color.color_selector_5_3, R.color.color_selector_5_4, R.color.color_selector_5_5,
            R.color.color_selector_6_1, R.color.color_selector_6_2, R.color.color_selector_6_3, R.color.color_selector_6_4, R.color.color_selector_6_5,
            R.color.color_selector_7_1, R.color.color_selector_7_2, R.color.color_selector_7_3, R.color.color_selector_7_4, R.color.color_selector_7_5
        )
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        window?.let {
            val layoutParams = it.attributes
            // A dim amount of zero leaves the screen behind the dialog undimmed.
            layoutParams?.dimAmount = 0f//调节透明度
            it.attributes = layoutParams
        }

    }
}
