package com.jalvetec.business.ui.template

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * 选择配色方案；结果以"sid"和"colorInfo"(bgColor、themeColor、subThemeColor、borderColor、textColor的json)返回
 */
class SelectColorStyleActivity : AppCompatActivity() {

    companion object {
        fun buildIntent(context: Context, sid: String?): Intent {
            return Intent(context, SelectColorStyleActivity::class.java).putExtra("sid", sid)
        }
    }
}
