/*
 * Edits the user's nickname and hands the result back to the previous back-stack entry's
 * savedStateHandle under PARAM_NICKNAME, where null means nothing changed. The old nickname comes
 * in through arguments under the same key and prefills the field. Input filters reject a whole
 * inserted chunk if it contains a blocked character or matches the emoji pattern, then cap the
 * length. The keyboard is shown shortly after the view is set up and hidden after onStop.
 */
package com.jalvetec.business.ui.mine

import android.os.Handler
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.jalvetec.business.databinding.FragmentNicknameBinding
import com.jalvetec.laihuacommon.base.BaseFragment
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.KeyboardUtils
import com.jalvetec.laihuapublic.utils.ToastUtils
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 我的昵称
 */
class NicknameFragment : BaseFragment<FragmentNicknameBinding>() {

    companion object {
        const val PARAM_NICKNAME = "param_nickname"
    }

    override fun initView() {
        binding.cardBar.tvTopbarTitle.text = "我的昵称"
        binding.cardBar.ivTopbarBack.setOnClickListener {
            // Back always reports null, so leaving this way never changes the nickname.
            setHandle(null)
            findNavController().popBackStack()
        }
        val oldNickname = arguments?.getString(PARAM_NICKNAME)
        binding.cardBar.tvTopbackRight.text = "保存"
        binding.cardBar.tvTopbackRight.visible()
        binding.cardBar.tvTopbackRight.setOnClickListener {
            val nickname = binding.etNickname.text.toString()
            // Empty text is checked first, so an empty nickname is never returned. Text equal to
            // the old one returns null, like back: old "abc" and typed "abc" give null. A null old
            // nickname with any non-empty text counts as changed.
            when {
                nickname.isEmpty() ->
                    ToastUtils.show("昵称不能为空")
                oldNickname != nickname -> {
                    setHandle(nickname)
                    findNavController().popBackStack()
                }
                else -> {
                    setHandle(null)
                    findNavController().popBackStack()
                }
            }
        }
        if (!oldNickname.isNullOrEmpty()) {
            binding.etNickname.setText(oldNickname)
            // Puts the cursor after the prefilled text.
            binding.etNickname.setSelection(oldNickname.length)
        }
        binding.ivClearEt.setOnClickListener {
            binding.etNickname.setText("")
        }

        val emoji = Pattern.compile(
            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE
        )
        val disableChar = charArrayOf('/', '\\', ':', '*', '\"', '<', '>', '|', '?', '？', ' ')
        // The custom filter runs before the length cap. Returning "" drops the entire inserted
        // source, not just the bad character: pasting "a b" inserts nothing because of the space.
        // LengthFilter(24) then trims what is left.
        binding.etNickname.filters = arrayOf(
            InputFilter { source, _, _, _, _, _ ->
                val st: String = source.toString()
                //不支持的特殊字符
                for (disC in disableChar) {
                    if (st.contains(disC)) {
                        ToastUtils.show("不支持的字符")
                        return@InputFilter ""
                    }
                }
                val emojiMatcher: Matcher = emoji.matcher(source)
                if (emojiMatcher.find()) {
                    ToastUtils.show("不支持输入表情")
                    return@InputFilter ""
                }
                source
            },
            InputFilter.LengthFilter(24)
        )
        binding.etNickname.requestFocus()
        // The focused view is looked up when the delayed task runs, 500 ms later, not when it is
        // posted.
        Handler().postDelayed({
            val v = activity?.window?.decorView?.findFocus()
            KeyboardUtils.showKeyboard(activity, v)
        }, 500)
    }

    override fun initData() {
    }

    override fun onStop() {
        super.onStop()
        binding.etNickname.clearFocus()
        // Focus is cleared at once, and the keyboard is hidden 300 ms later.
        Handler().postDelayed({
            KeyboardUtils.hideKeyboard(activity, binding.etNickname)
        }, 300)
    }

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): FragmentNicknameBinding {
        return FragmentNicknameBinding.inflate(inflater)
    }

    /**
     * 设置是否修改信息
     */
    private fun setHandle(nickname: String?) {
        // If there is no previous entry, the safe calls make this a no-op.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(PARAM_NICKNAME, nickname)
    }

}
