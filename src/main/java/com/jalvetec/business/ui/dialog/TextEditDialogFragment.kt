/*
 * Shows a text-entry dialog that either creates a new text element on the current template topic
 * or returns the edited text to the caller. initView reads the element and the edit-mode flag from
 * the arguments and fills the field. It then wires up the emoji filter, the clear, cancel and
 * confirm buttons, and the back key. On confirm in non-edit mode, a new element is built by
 * ElementFactory, sized by measureText, added through NewTemplateManage and tagged on the button
 * before outerClickListener runs. Every dismissal reports ACTION_DISMISS to the registered
 * CallBack.
 */
package com.jalvetec.business.ui.dialog

import android.content.DialogInterface
import android.os.Build
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.jalvetec.business.R
import com.jalvetec.business.callback.CallBack
import com.jalvetec.business.databinding.DialogFragmentTextEditBinding
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.manage.ElementFactory
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuapublic.utils.KeyboardUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import java.util.regex.Pattern
import kotlin.math.roundToInt

class TextEditDialogFragment : BaseDialogFragment<DialogFragmentTextEditBinding>() {


    /**
     * Code passed to CallBack.onBackData whenever the dialog is dismissed; paramData and
     * paramEditMode are the argument keys read in initView.
     */
    val ACTION_DISMISS = 39313
    val paramData = "text_data"
    val paramEditMode = "is_advance_edit_mode"

    private var mCallback: CallBack?=null

    /**
     * Runs after any new element has been added, so the clicked view's tag already holds the new
     * refId.
     */
    public var outerClickListener:View.OnClickListener? = null

    override fun initView() {
        // Kept across confirm clicks; only cleared when the passed element already has a refId
        var isAddNewElement = true
        val textData = arguments?.getSerializable(paramData)
        // A missing arguments bundle means non-edit mode, so confirm may add an element.
        var isEditMode = if(arguments==null) false else arguments!!.getBoolean(paramEditMode)

        // Rejects input containing emoji
        val pattern = Pattern.compile(
            "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE
        )
        // Returning an empty string drops the whole inserted chunk, so a paste containing one
        // emoji inserts nothing at all.
        binding.textContent.filters = arrayOf(InputFilter { source, _, _, _, _, _ ->
            val matcher = pattern.matcher(source)
            if (matcher.find()) {
                showToast("不支持输入表情")
                ""
            } else {
                source
            }
        })

        binding.textContent.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // The clear button turns gray only when the field is empty, for example after clear
            // sets the text to an empty string.
            override fun afterTextChanged(p0: Editable?) {
                val count = p0?.length?:0
                activity?.run{
                    val resId = if(count>0) R.color.text_cancel else R.color.gray
                    binding.clear.setTextColor(ContextCompat.getColor(this, resId))
                }
            }
        })
        // Only ElementsData is prefilled; a null data field gives an empty box. The cursor is
        // placed at the end of the text.
        if(textData is ElementsData){
            val desc = textData.data?:""
            binding.textContent.setText(desc)
            binding.textContent.setSelection(desc.length)
        }
        binding.cancel.setOnClickListener{
            KeyboardUtils.hideKeyboard(context,dialog?.window?.decorView?.findFocus())
            dismiss()
        }
        binding.clear.setOnClickListener{
            binding.textContent.setText("")
        }
        binding.comfirm.setOnClickListener {
            var desc = binding.textContent.text.trim().toString()
            // Edit mode skips element creation entirely; the text is left for the caller to read
            // through editContent.
            if(desc.isNotEmpty() && !StringUtils.isEmpty(desc) && !isEditMode){
                if(textData is ElementsData){
                    // An element whose refId is null or empty counts as new, and one with a refId
                    // adds nothing here.
                    isAddNewElement = textData.refId.isNullOrEmpty()
                }
                if(isAddNewElement){
                    NewTemplateManage.curTopic?.run {
                        val newTextElement = ElementFactory.newTextElement(desc, this)
                        measureText(newTextElement,true)
                        NewTemplateManage.addElement(newTextElement)
                        // Here `it` is the confirm button; the refId is stored under the button's
                        // own id as the tag key.
                        it.setTag(it.id,newTextElement.refId)
                    }
                }
            }
            outerClickListener?.onClick(it)
            KeyboardUtils.hideKeyboard(context,dialog?.window?.decorView?.findFocus())
            dismiss()
        }
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        binding.textContent.requestFocus()

        // The keyboard is requested 300 ms later for whichever view holds focus at that moment.
        Handler().postDelayed({ KeyboardUtils.showKeyboard(context,dialog?.window?.decorView?.findFocus()) }, 300)

        // Only the ACTION_DOWN of the back key is consumed and dismisses the dialog; the matching
        // ACTION_UP returns false.
        dialog?.setOnKeyListener { dialogInterface, keyCode, keyEvent ->

            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_DOWN) {
                dismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DialogFragmentTextEditBinding {
        return DialogFragmentTextEditBinding.inflate(inflater,viewGroup,false)
    }

    /**
     * Reads the live field each time, so it needs the binding to still exist.
     */
    val editContent get() = binding.textContent.text.trim().toString()

    override fun onDismiss(dialog: DialogInterface) {
        mCallback?.onBackData(ACTION_DISMISS, null)
    }

    fun setCallBack(callback: CallBack) {
        this.mCallback = callback
    }

    override fun setLayout(): Int {
        // This layout hook also stops touches outside the dialog from cancelling it.
        dialog?.setCanceledOnTouchOutside(false)
        return R.layout.dialog_fragment_text_edit
    }

    override fun setWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun setGravity(): Int {
        return Gravity.CENTER
    }

    override fun setBackgroundDrawable(): Int {
        return android.R.color.transparent
    }

    companion object {
        val screenWidth by lazy {
            getScreenWidth()
        }

        /**
         * Lays the text out with StaticLayout and writes the resulting size into the element's
         * bounds. A null or empty data field leaves the element untouched.
         */
        public fun measureText(elementsData: ElementsData?,
                               isAdd:Boolean) {
            val data = elementsData?.data?:return
            if(data.isEmpty())
                return
            val textPaint = TextPaint()
            // Without a font size the layout falls back to 96 px.
            textPaint.textSize = elementsData.textStyle?.fontSize?:96.0f
            textPaint.strokeWidth = 5.0f
            textPaint.isAntiAlias = true
            var maxWidth = textPaint.measureText(data).roundToInt()
            // When adding, the single-line width is clamped to the range from the text size up to
            // the screen width. With a 1080 px screen and size 96, a measured width of 40 becomes
            // 96 and one of 2000 becomes 1080, so the text wraps.
            maxWidth = if(isAdd){
                if (maxWidth < textPaint.textSize) textPaint.textSize.toInt()
                else if(maxWidth>screenWidth) screenWidth else maxWidth
            }
            else{
                // When updating, the element keeps its current bounds width and only the wrapped
                // height is recomputed.
                elementsData.bounds?.width?.toInt()?:maxWidth
            }
            val staticLayout =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // Both branches use the same settings: a spacing multiplier of 1 with no extra
                    // spacing, no font padding, and normal alignment.
                    val builder = StaticLayout.Builder.obtain(data, 0, data.length, textPaint, maxWidth)
                    builder.setLineSpacing(0.0f, 1f)
                    builder.setIncludePad(false)
                    builder.setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    builder.build()
                } else {
                    StaticLayout(
                        data,
                        textPaint,
                        maxWidth,
                        Layout.Alignment.ALIGN_NORMAL,
                        1f,
                        0.0f,
                        false
                    )
                }
            if(isAdd){
                // These safe calls do nothing when bounds is null, so a new element without bounds
                // gets no size.
                elementsData.bounds?.width = staticLayout.width.toFloat()
                elementsData.bounds?.height = staticLayout.height.toFloat()
            }else if(elementsData.bounds!=null){
                elementsData.bounds?.apply {
                    // On update the height can only grow; text that needs fewer lines keeps the
                    // old, taller box.
                    if(staticLayout.height>height.toInt()){
                        height = staticLayout.height.toFloat()
                    }
                }
            }
        }
    }

}
