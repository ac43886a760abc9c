/*
 * Shows a VIP purchase screen. On start it reads the caller's origin from the intent, sets up the
 * agreement link and the plan list, and makes the toolbar fade in as the page scrolls. initData
 * asks the view model for plans, and its observer preselects the first plan and writes that plan's
 * price onto the pay button. Tapping a plan, or an adapter timer finishing, refreshes the button
 * the same way. The pay button opens PayBottomDialog with the checked plan and the origin.
 */
package com.jalvetec.business.ui.mine.vip

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.business.R
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.databinding.ActivityVipHomeBinding
import com.jalvetec.business.model.VipBuyListBean
import com.jalvetec.business.ui.mine.vip.dialog.PayBottomDialog
import com.jalvetec.business.ui.mine.vip.viewmodel.SessionViewModel
import com.jalvetec.business.ui.mine.vip.viewmodel.VipHomeModel
import com.jalvetec.business.ui.web.WebActivity
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuacommon.utils.NetWorkUtils
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.configLinearRecyclerView
import com.jalvetec.laihuapublic.utils.DisplayUtil
import com.jalvetec.laihuapublic.utils.ToastUtils

class VipHomeActivity : BaseVmActivity<ActivityVipHomeBinding, VipHomeModel>() {

    private val mVipBuyListAdapter by lazy {
        VipBuyListAdapter()
    }

    /**
     * Starts empty, is replaced by the "key_from" extra (which may be null), and is passed
     * unchanged to the pay dialog.
     */
    private var mFrom: String? = ""

    override fun getViewBinding(): ActivityVipHomeBinding = ActivityVipHomeBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        getData()
        initVipPrivacy()
        initPayAdapter()

        //返回
        binding.ivBack.setOnClickListener {
            finish()
        }
        setToolBarColorAlpha()
    }

    private fun getData() {
        mFrom = intent.getStringExtra("key_from")
    }

    private fun initPayAdapter() {
        binding.rvVipBuyList.configLinearRecyclerView(
            R.color.transparent,
            R.dimen.dp_10
        )
        binding.rvVipBuyList.adapter = mVipBuyListAdapter

        // Marks the tapped row checked in the adapter, then rebuilds the button text from that row
        // so the button and the selection show the same plan.
        mVipBuyListAdapter.setOnItemClickListener { adapter, view, position ->
            (adapter as VipBuyListAdapter).checkItem(position)
            updatePayButton(mVipBuyListAdapter.getItem(position))
        }
    }

    override fun initData() {
        viewModel.getVipBuyList()
        viewModel.vipListLiveData.observe(this, Observer { result ->
            if (result.isNullOrEmpty()) {
                showToast("没有获取到数据!")
            } else {
                // The first plan is flagged checked before the list reaches the adapter, so it
                // starts out selected.
                result[0].isCheck = true
                mVipBuyListAdapter.setNewInstance(result as MutableList<VipBuyListBean>)
                updatePayButton(result[0])
            }
            firstUpdateAppUserVipTime()
        })

        binding.btnVipPay.setOnClickListener {
            // Does nothing when no item is checked; the price comes from getPayPrice, the same
            // value shown on the button.
            mVipBuyListAdapter.checkItem?.let { item ->
                val payMoney = mVipBuyListAdapter.getPayPrice(item)
                PayBottomDialog.showPayDialog(
                    supportFragmentManager,
                    item.month,
                    item.id,
                    payMoney,
                    item.levelName,
                    mFrom,
                    item.originalPrice
                )
            }
        }

        mVipBuyListAdapter.setTimerFinishCallback {
            // Rows are redrawn and the button is recomputed for the checked item, so it shows
            // getPayPrice as it is when the timer ends.
            mVipBuyListAdapter.notifyDataSetChanged()
            mVipBuyListAdapter.checkItem?.apply {
                updatePayButton(this)
            }
        }
    }

    // 在用户第一次进入自动更新用户会话
    private fun firstUpdateAppUserVipTime() {
        // The session is refreshed only while the stored VIP time in AccountMgr is still 0L.
        if (AccountMgr.getAppNewVipTime() == 0L) {
            updateUserSession()
        }
    }

    private fun updateUserSession() {
        // ViewModelProvider scopes SessionViewModel to this activity, so repeated calls reuse one
        // instance.
        val sessionModel = ViewModelProvider(this).get(SessionViewModel::class.java)
        sessionModel.updateSession()
    }

    private fun updatePayButton(item: VipBuyListBean) {
        if (binding.re.visibility == View.GONE) {
            binding.re.show()
        }
        val payMoney = mVipBuyListAdapter.getPayPrice(item)
        // With payMoney 30 this gives "¥30  立即开通"; the span over 0..1 shrinks only the ¥ sign to
        // 80%.
        val span = SpannableString("¥$payMoney  立即开通")
        span.setSpan(RelativeSizeSpan(0.8f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.btnVipPay.text = span
    }

    override fun getNaviteColor() = NaviteColor.TRANS_WHITE
    override fun initActivityConfig(activityConfig: ActivityConfig) = Unit
    override fun initViewModelClass(): Class<VipHomeModel> = VipHomeModel::class.java
    override fun onDestroy() {
        super.onDestroy()
        // Adapter timers are stopped so they do not fire after the screen is gone.
        mVipBuyListAdapter.cancelAllTimers()
    }

    fun gotoWebActivity(url: String, title: String) {
        // Stops with a toast when there is no active network.
        if (NetWorkUtils.isActiveNetwork().not()) {
            ToastUtils.show(R.string.network_disable)
            return
        }
        val intent = Intent(this, WebActivity::class.java).apply {
            putExtra("extra_web_url", url)
            putExtra("extra_web_title", title)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivity(intent, null)
        } else {
            startActivity(intent)
        }
    }

    private fun initVipPrivacy() {
        val vipPrivacy = SpannableString(getString(R.string.pay_privacy))
        // The span covers characters 8 to 15 of pay_privacy (end exclusive), so that string must
        // be at least 16 characters long or setSpan throws.
        vipPrivacy.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(this@VipHomeActivity, R.color.privacy_text_color)
            }

            override fun onClick(widget: View) {
                gotoWebActivity(
                    "https://www.agreements.example/mobile/agreements/present-clause",
                    this@VipHomeActivity.getStr(R.string.jalvetec_pay_agreement)
                )
            }

        }, 8, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvVipProtocol.text = vipPrivacy
        // ClickableSpan only receives taps once LinkMovementMethod is set; the transparent
        // highlight hides the press highlight.
        binding.tvVipProtocol.movementMethod = LinkMovementMethod.getInstance()
        binding.tvVipProtocol.highlightColor = ContextCompat.getColor(AppContext, android.R.color.transparent)
    }

    private fun setToolBarColorAlpha() {
        var bannerTop = 0
        // bannerTop is set after layout: the banner's top minus 88dp. It stays 0 until then.
        binding.ivHomeBanner.post {
            bannerTop = binding.ivHomeBanner.top - DisplayUtil.dip2px(this, 88f)
        }
        binding.scScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val scroll = if (scrollY > bannerTop) {
                bannerTop
            } else {
                scrollY
            }
            val f = scroll * 1.0f / bannerTop
            val color = (255f * f).toInt()
            binding.csToolbarLayout.background.alpha = color
        })
    }
}
