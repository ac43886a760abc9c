/*
 * Configures the JVerification one-tap login page with one builder chain handed to
 * setCustomUIWithConfig. The chain sets the logo, navigation bar, number, slogan, login button,
 * and a privacy bar with two agreement links, a checkbox and a hint toast. A TextView from
 * getOtherLoginView is added as a custom view. Tapping it invokes the optional callback with type
 * 4 and empty data, which lets the caller switch to another login method. The object keeps no
 * state between calls.
 */
package com.jalvetec.business.account.jg

import android.content.Context
import android.graphics.Color
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import com.jalvetec.laihuapublic.utils.ConvertUtils

object JVerificationUtils {

    //设置授权页的UI和弹窗
    fun setUI(
        context: Context, cb: ((type: Int, data: String) -> Unit)? = null
    ) {
        // The same value, 112, is used for width and height, so the logo stays square.
        val logoWidth = 112
        val logoHeight = 112
        // The vertical offsets set the order from the top: logo 65, number 220, slogan 260, login
        // button 320 (44 tall, ending at 364), the custom view at 385dp, and the privacy bar at
        // 570. Moving one offset can make it overlap its neighbours.
        JVerificationInterface.setCustomUIWithConfig(
            JVerifyUIConfig.Builder().setNavColor(Color.WHITE)
                //logo
                .setLogoImgPath("ic_logo_round").setLogoWidth(logoWidth).setLogoHeight(logoHeight)
                //点击返回键图片
                .setNavReturnImgPath("icon_close")
                .setNavReturnBtnWidth(17).setNavReturnBtnHeight(17)
                .setNavTextColor(Color.parseColor("#323232")).setNavTextSize(18)
                .setNavTextBold(true)
                .setStatusBarColorWithNav(true)//状态栏与导航栏同色
                .setStatusBarDarkMode(true).setNumberColor(Color.parseColor("#000000"))
                .setNumberSize(24).setNumberTextBold(true)
                .setSloganTextSize(13)

                .setSloganTextColor(Color.parseColor("#999999"))

                .setLogBtnText("本机号码一键登录").setLogBtnTextColor(Color.WHITE).setLogBtnTextSize(16)
                .setLogBtnImgPath("login_btn_background_normal")
                .setLogBtnHeight(44).setLogBtnWidth(300)

                // 隐私栏
                //设置隐私栏是否被选中
                .setPrivacyState(true)
                // 设置隐私栏文字颜色
                .setAppPrivacyColor(
                    Color.parseColor("#999999"),
                    Color.parseColor("#497efb")
                ).setPrivacyText("我已阅读并同意", "以及", "和", "")
                .setLogoOffsetY(65)
                .setSloganOffsetY(260).setNumFieldOffsetY(220)
                .setPrivacyTopOffsetY(570).setLogBtnOffsetY(320)
                //协议中的标题名称
                .setAppPrivacyOne("《示例用户协议》", "https://www.vendor.example/mobile/agreements/user")
                .setAppPrivacyTwo("《隐私政策》", "https://www.vendor.example/mobile/agreements/present-privacy")
                // 隐私条款相关配置
                //勾选控件开启状态图片
                .setCheckedImgPath("ic_common_cb_checked")
                //勾选控件关闭状态图片
                .setUncheckedImgPath("ic_common_cb_uncheck")
                .setPrivacyOffsetX(60).setPrivacyCheckboxInCenter(true)
                .setPrivacyWithBookTitleMark(true)
                // 默认状态 false, 隐私栏 checkbox 默认状态.
                .setPrivacyState(false).setPrivacyCheckboxSize(14)
                .enableHintToast(
                    true, Toast.makeText(
                        context,
                        "请先勾选同意《示例用户协议》 《隐私政策》", Toast.LENGTH_SHORT
                    )
                )
                .addCustomView(getOtherLoginView(context), true) { _, _ ->
                    cb?.invoke(4, "")
                }
                // 协议页导航栏标题文字颜色
                .setPrivacyNavTitleTextColor(Color.parseColor("#999999"))
                .build()
        )
    }

    //其它方式登录
    private fun getOtherLoginView(context: Context): TextView {
        // A new TextView is built on every setUI call, bound to the context that was passed in.
        val textViewA = TextView(context)
        textViewA.text = "其他登录方式"
        textViewA.setTextColor(Color.parseColor("#666666"))
        textViewA.textSize = 14f
        // Wrap-content in both directions lets the text set the view size. The placement rules
        // below need RelativeLayout params.
        val layoutParamsA = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParamsA.addRule(RelativeLayout.ALIGN_PARENT_TOP) //位于顶部
        layoutParamsA.addRule(RelativeLayout.CENTER_HORIZONTAL) //水平居中
        // LayoutParams margins are in pixels, so dp2px converts the value for the device density.
        layoutParamsA.topMargin = ConvertUtils.dp2px(context, 385f) //顶部边距为385dp
        textViewA.layoutParams = layoutParamsA
        return textViewA
    }
}
