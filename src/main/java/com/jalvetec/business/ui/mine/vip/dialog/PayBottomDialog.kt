/*
 * Shows a bottom sheet where the user picks WeChat or Alipay and pays for a VIP plan whose month
 * count, goods id, prices and level name arrive as fragment arguments. A tap on the pay button
 * asks VipOrderViewModel for an order and sends a tracking event. The order reply is handed to the
 * JalveTecPay SDK. When the SDK reports success, the view model is asked to confirm the trade by
 * its number. The observed confirmation result then closes this sheet, may open the success
 * dialog, refreshes the session and broadcasts an event. threeNo is the state that links the order
 * step to the confirmation step.
 */
package com.jalvetec.business.ui.mine.vip.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.business.R
import com.jalvetec.business.databinding.DialogPayWayLayoutBinding
import com.jalvetec.business.model.PayTypeBean
import com.jalvetec.business.model.VipOrderInfo
import com.jalvetec.business.ui.mine.vip.PayWayAdapter
import com.jalvetec.business.ui.mine.vip.viewmodel.SessionViewModel
import com.jalvetec.business.ui.mine.vip.viewmodel.VipOrderViewModel
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import com.jalvetec.laihuacommon.dialog.RoundProcessDialog
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuacommon.statics.StatisHelper
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.constants.CacheKey
import com.jalvetec.laihuapublic.ext.configLinearRecyclerView
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.pay.JalveTecPay
import com.jalvetec.pay.bean.WxPayBean
import com.jalvetec.pay.interface_.PayResultCallback
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.analytics.AnalyticsConfig
import org.json.JSONObject

class PayBottomDialog : BaseDialogFragment<DialogPayWayLayoutBinding>() {
    companion object {
        private const val KEY_MONTH = "month"
        private const val KEY_GOODS_ID = "goodsId"
        private const val KEY_PRICE = "price"
        private const val KEY_FROM = "key_from"
        private const val KEY_LEVELNAME = "levelName"
        private const val KEY_PRICE_ORIGINAL = "price_original"
        /**
         * Packs every value into the arguments Bundle rather than constructor fields, so initView
         * can read them back when the fragment is recreated. It then shows the sheet, tagged with
         * the class's simple name.
         */
        fun showPayDialog(supportFragmentManager: FragmentManager, month: Int, goodsId: String, price: String,levelName:String,from: String?,priceOriginal:String?) {
            val dialog = PayBottomDialog()
            val args = Bundle()
            args.putInt(KEY_MONTH, month)
            args.putString(KEY_GOODS_ID, goodsId)
            args.putString(KEY_PRICE, price)
            args.putString(KEY_LEVELNAME,levelName)
            args.putString(KEY_FROM,from)
            args.putString(KEY_PRICE_ORIGINAL,priceOriginal)
            dialog.arguments = args
            dialog.show(supportFragmentManager, PayBottomDialog::class.simpleName)
        }
    }

    val orderViewModel by lazy {
        ViewModelProvider(this).get(VipOrderViewModel::class.java)
    }
    /**
     * Starts at 1, but initView overwrites it with the month argument, which falls back to 0 when
     * the key is missing.
     */
    private var month: Int? = 1
    private var levelName: String? = ""
    private var price: String? = ""
    private var mOriginalPrice: String? = ""

    override fun setGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun setAnimations(): Int {
        return R.style.BottomToTopAnim
    }
    /**
     * Trade number of the latest order reply; paySuccessHandle needs it to ask the view model to
     * confirm the payment.
     */
    var threeNo: String? = null
    private val payTypeList: MutableList<PayTypeBean> = ArrayList()
    private val mPayTypeAdapter: PayWayAdapter by lazy{
        PayWayAdapter()
    }
    private fun updateUserSession() {
        val sessionViewModel = ViewModelProvider(this).get(SessionViewModel::class.java)
        sessionViewModel.updateSession()
    }
    override fun initView() {
        // Arguments are read before showPrice and initPayList, because the button label and the
        // tracking event depend on these fields.
        month = arguments?.getInt(KEY_MONTH, 0)
        val goodsId = arguments?.getString(KEY_GOODS_ID)
        price = arguments?.getString(KEY_PRICE)
        mOriginalPrice = arguments?.getString(KEY_PRICE_ORIGINAL)
        levelName = arguments?.getString(KEY_LEVELNAME)
        showPrice(price)
        initPayList()
        binding.btnOkPay.setOnClickListener {
            //支付
            mPayTypeAdapter.getCheckItem()?.let{ payType->
                val source = arguments?.getString(KEY_FROM)
                val project_name = AnalyticsConfig.getChannel(activity)
                val packageName = activity?.packageName ?: "com.jalvetec.present"
                var yieji = "0"
                // The persisted flag makes yieji "1" only on the first order placed since the flag
                // was cleared, and "0" on every later one.
                if(!SPUtils.getBoolean(CacheKey.SENSORDATA_CALLBACK, false)){
                    yieji = "1"
                    SPUtils.putBoolean(CacheKey.SENSORDATA_CALLBACK, true)
                }
                orderViewModel.vipOrder(month, goodsId, payType.payType,source, project_name,yieji, packageName)
            }
            setTrack()
        }
        orderViewModel.mOrderLiveData.observe(this){
            if(it != null) {
                // threeNo is stored before startPay, so an SDK success callback always finds the
                // trade number of this order.
                threeNo = it.tradeNo
                startPay(it)
            } else {
                showToast("获取下单信息失败")
            }
        }
        orderViewModel.mUIState.showDialog.observe(this){
            showDialog("正在加载中...")
        }
        orderViewModel.mUIState.dismissDialog.observe(this){
            cancelDialog()
        }
        orderViewModel.mUIState.errorEvent.observe(this){
            showToast(it)
        }
        binding.ivClosePayDialog.setOnClickListener {
            dismiss()
        }
        // true shows a blocking progress dialog while the view model checks the trade; false
        // closes that dialog and this sheet.
        orderViewModel.isShowDialog.observe(this){
            if(it){
                showDialog("检查支付结果中...")
            } else{
                this.cancelDialog()
                this.dismiss()
            }
        }
        // Both outcomes close the sheet, refresh the session and post a null message on
        // "pay_success_msg"; only true opens the success dialog, on the parent manager so it
        // outlives this sheet.
        orderViewModel.mPayState.observe(this){
            if(it) {
                VipPaySuccessDialog.showPaySuccessDialog(parentFragmentManager, month!!,levelName)
                this.dismiss()
            }else{
                showToast("支付状态更新失败")
                this.dismiss()
            }
            this.updateUserSession()
            LiveEventBus.get("pay_success_msg", String::class.java).post(null)
        }
    }
    private fun showPrice(price: String?){
        // For example, price "30" yields "¥30  " followed by the confirm label; the span over
        // index 0 to 1 scales only the "¥" sign to 80%.
        val span = SpannableString("¥$price  确认支付")
        span.setSpan(RelativeSizeSpan(.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.btnOkPay.text = span
    }
    var showLoadingDialog: RoundProcessDialog? = null
    /**
     * Each call builds a new RoundProcessDialog and replaces the reference, so cancelDialog
     * reaches only the most recent one.
     */
    private fun showDialog(title: String) {
        showLoadingDialog = RoundProcessDialog(activity!!, title)
        showLoadingDialog?.apply{
            show()
        }
    }
    private fun cancelDialog() {
        showLoadingDialog?.cancel()
    }

    //初始化支付车道参数
    private fun initPayList() {
        // The codes 2 and 1 are the values startPay switches on. WeChat is listed first and starts
        // checked, so a selection exists before the user taps a row.
        payTypeList.add(PayTypeBean(2, "微信支付", R.mipmap.icon_wx_pay, true))
        payTypeList.add(PayTypeBean(1, "支付宝", R.mipmap.icon_ali_pay, false))
        binding.rvPaySelectList.configLinearRecyclerView(R.color.pay_divider_color, R.dimen.dp_1)
        mPayTypeAdapter.setNewInstance(payTypeList)
        binding.rvPaySelectList.adapter = mPayTypeAdapter
        mPayTypeAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter as PayWayAdapter).checkItem(position)
        }
    }

    private fun startPay(orderBean: VipOrderInfo){
        // The checked row is read again when the order reply arrives, so the SDK used follows the
        // selection at that moment, not at the time of the tap.
        mPayTypeAdapter.getCheckItem()?.let{ payType->
            when (payType.payType) {
                1 -> {
                    //ali
                    val info = orderBean.info
                    // Alipay needs the signed order string in info; an empty or null value stops
                    // here with an error toast.
                    if(!StringUtils.isEmpty(info)){
                        aliPay(info!!)
                    } else{
                        showToast("调用支付参数错误")
                    }
                }
                2 -> {
                    //wx
                    wxPay(orderBean)
                }
                else -> {
                    // The toast shows the payType carried by the order reply, not the code of the
                    // checked row.
                    showToast("暂不支持该支付方式" + orderBean.payType)
                }
            } }
    }
    private fun aliPay(orderInfo:String){
        // Returns before the SDK call if the fragment is no longer attached.
        activity ?:return
        JalveTecPay.aliPay(activity = activity!!,orderInfo,object : PayResultCallback {
            override fun paySuccess() {
                // SDK success only starts server confirmation; failure and cancel show a toast and
                // leave the sheet open so the user can retry.
                paySuccessHandle()
            }
            override fun payFailed(errorCode: String, errorInfo: String) {
                showToast("支付失败$errorCode-$errorInfo")
            }
            override fun payCancel() {
                showToast("您已取消支付")
            }
        })
    }

    /**
     * 支付成功事件处理
     */
    private fun paySuccessHandle() {
        // Without a stored trade number, nothing is confirmed and the sheet stays open.
        threeNo?.let {
            orderViewModel.checkPayFinishedState(it)
        }
    }

    private fun wxPay(orderBean: VipOrderInfo){
        activity ?:return
        JalveTecPay.initWxPay(activity!!,"YOUR_WX_APP_ID")
        // All six WeChat fields must be non-null before WxPayBean is built; if any one is missing,
        // an error toast is shown instead.
        if(orderBean.appid != null &&orderBean.partnerid != null && orderBean.prepayid != null && orderBean.noncestr != null && orderBean.timestamp != null && orderBean.sign != null){
            val wxPayBean = WxPayBean(orderBean.appid!!,orderBean.partnerid!!,orderBean.prepayid!!, orderBean.noncestr!!,orderBean.timestamp!!,orderBean.sign!!)
            // If getWxApiHandle returns null, the safe call skips doPay, and no callback or toast
            // follows.
            JalveTecPay.getWxApiHandle()?.doPay(wxPayBean,object : PayResultCallback {
                override fun paySuccess() {
                    paySuccessHandle()
                }
                override fun payFailed(errorCode: String, errorInfo: String) {
                    showToast("支付失败$errorCode-$errorInfo")
                }
                override fun payCancel() {
                    showToast("您已取消支付")
                }
            })
        } else{
            showToast("调用支付参数错误")
        }
    }

    override fun setLayout() = R.layout.dialog_pay_way_layout
    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DialogPayWayLayoutBinding {
        return DialogPayWayLayoutBinding.inflate(layoutInflater)
    }
    private fun setTrack() {
        val source = arguments?.getString(KEY_FROM)
        // Logs the source and month that go into the tracking payload, which is built from the
        // fields filled in by initView.
        JalvetecLogger.d("source===$source" +  "      month===$month")
        val obj = JSONObject()
        obj.put("source",source)
        obj.put("perfoo_vip_type","个人版")
        obj.put("perfoo_vip_name",levelName)
        // Both prices are sent as the strings received in the arguments, and either may be null.
        obj.put("purchase_duration",month)
        obj.put("original_price",mOriginalPrice)
        obj.put("actual_price",price)
        StatisHelper.trackEvent("clickPerfooVipPurchase",obj)
    }
}
