/*
 * Renders VIP plans as a single-choice list with a struck-through original price and, while a
 * new-user offer applies, a discounted price with a live countdown. convert asks hasNewUserPrice
 * whether the offer applies, and getVipExpireTime works out when it ends. Each offer row starts a
 * one-second CountDownTimer that is kept on its holder and in sparseArray, and cancelAllTimers
 * stops these timers. getPayPrice applies the same offer rule so the price charged matches the
 * price shown.
 */
package com.jalvetec.business.ui.mine.vip

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.model.VipBuyListBean
import com.jalvetec.business.ui.mine.vip.enum_.VipType
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.utils.DateUtils
import java.util.Calendar
import java.util.Date

class VipBuyListAdapter : BaseQuickAdapter<VipBuyListBean, VipBuyListAdapter.VipBuyViewHolder>(R.layout.item_vip_buy_list_layout) {

    /**
     * Invoked each time any row's countdown reaches zero; it stays null until
     * setTimerFinishCallback is called.
     */
    private var mTimerFinishCallback: (() -> Unit)? = null

    /**
     * Index of the chosen plan; it starts at 0, so the checkItem property returns the first plan
     * before any selection.
     */
    private var oldPosition = 0

    /**
     * Keyed by the holder's layout position when its timer starts, so each position keeps only its
     * latest timer.
     */
    private val sparseArray: SparseArray<CountDownTimer> = SparseArray()

    /**
     * Clears the old choice before marking the new one, which leaves one checked item as long as
     * selection only goes through here; position must lie within data.
     */
    fun checkItem(position: Int) {
        getItem(oldPosition).isCheck = false
        getItem(position).isCheck = true
        oldPosition = position
        notifyDataSetChanged()
    }

    /**
     * Null on an empty list, otherwise the item at oldPosition, whether or not its isCheck flag is
     * set.
     */
    val checkItem: VipBuyListBean?
        get() = if (data.isNullOrEmpty()) null else getItem(oldPosition)

    fun setTimerFinishCallback(Callback: () -> Unit) {
        mTimerFinishCallback = Callback
    }

    override fun convert(holder: VipBuyViewHolder, item: VipBuyListBean) {
        holder.setText(R.id.tv_vip_buy_name, item.levelName1)
        holder.setText(R.id.tv_vip_original_price, "¥${item.originalPrice}")
        holder.setText(R.id.tv_vip_buy_time, "有效期：${item.month}个月")
        addStrikethrough(holder.getView(R.id.tv_vip_original_price))
        if (item.isCheck) {
            holder.setBackgroundResource(R.id.cl_buy_item_bg, R.drawable.shape_vip_buy_item_check_bg)
            holder.setTextColor(R.id.tv_vip_buy_name, Color.parseColor("#91560A"))
            holder.setTextColor(R.id.tv_vip_buy_price, Color.parseColor("#EB5640"))
        } else {
            holder.setBackgroundResource(R.id.cl_buy_item_bg, R.drawable.shape_vip_buy_item_un_check)
            holder.setTextColor(R.id.tv_vip_buy_name, Color.parseColor("#373C50"))
            holder.setTextColor(R.id.tv_vip_buy_price, Color.parseColor("#373C50"))
        }
        // A recycled holder may still run the timer of its previous item
        if (holder.countDownTimer != null) holder.countDownTimer?.cancel()
        // In the offer branch the row shows newUserPrice and counts down the time left; otherwise
        // it shows the regular price and hides the countdown label.
        if (hasNewUserPrice(item)) {
            setPriceText(holder.getView(R.id.tv_vip_buy_price), "${item.newUserPrice}")
            holder.setVisible(R.id.tv_vip_discounts_time, true)
            val millisInFuture = getMillisInFuture(item.newUserTime)
            startCountDownTimer(holder, millisInFuture)
        } else {
            setPriceText(holder.getView(R.id.tv_vip_buy_price), item.price)
            holder.setVisible(R.id.tv_vip_discounts_time, false)
        }
    }

    private fun hasNewUserPrice(item: VipBuyListBean): Boolean {
        // Needs a positive length in hours, a positive offer price and a NORMAL vip type; any
        // other account always gets the regular price.
        if (item.newUserTime > 0 && item.newUserPrice > 0 && AccountMgr.vipType == VipType.NORMAL) {
            val vipExpireTime = getVipExpireTime(item.newUserTime)
            val curTime = System.currentTimeMillis()
            // For example, a start at 10:00 with newUserTime 24 gives an expiry at 10:00 the next
            // day, and the offer still holds at that exact instant.
            return curTime <= vipExpireTime
        }
        return false
    }

    private fun startCountDownTimer(holder: VipBuyViewHolder, millisInFuture: Long) {
        // onTick formats the remaining milliseconds with DateUtils.generateTime; onFinish shows
        // 00:00:00 and then notifies the callback.
        holder.countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val countDown = String.format(holder.context.getStr(R.string.vip_new_user_countDown), DateUtils.generateTime(millisUntilFinished))
                holder.setText(R.id.tv_vip_discounts_time, countDown)
            }

            override fun onFinish() {
                val countDown = String.format(holder.context.getStr(R.string.vip_new_user_countDown), "00:00:00")
                holder.setText(R.id.tv_vip_discounts_time, countDown)
                mTimerFinishCallback?.invoke()
            }
        }.start()
        sparseArray.put(holder.layoutPosition, holder.countDownTimer)
    }

    /**
     * Cancels each recorded timer but leaves the entries in sparseArray.
     */
    fun cancelAllTimers() {
        if (sparseArray.size() == 0) {
            return
        }
        val sparseArray = this.sparseArray
        val size = sparseArray.size()
        for (i in 0 until size) {
            sparseArray.keyAt(i)
            sparseArray.valueAt(i).cancel()
        }
    }

    // The new-user offer lasts newUserTime hours from the stored start time, or from now if none is stored
    private fun getVipExpireTime(newUserTime: Int): Long {
        val calendar = Calendar.getInstance()
        val appNewVipTime = if (AccountMgr.getAppNewVipTime() == 0L) System.currentTimeMillis() else AccountMgr.getAppNewVipTime()
        calendar.time = Date(appNewVipTime)
        // Adding to Calendar.HOUR moves the absolute time forward, so 30 hours from 08:00 lands at
        // 14:00 the next day.
        calendar.add(Calendar.HOUR, newUserTime)
        return calendar.time.time
    }

    /**
     * With no stored start time this is about newUserTime hours, for example 24 gives about
     * 86,400,000 ms.
     */
    private fun getMillisInFuture(newUserTime: Int): Long {
        return getVipExpireTime(newUserTime) - System.currentTimeMillis()
    }

    fun getPayPrice(item: VipBuyListBean): String {
        return if (hasNewUserPrice(item)) "${item.newUserPrice}" else item.price
    }


    private fun addStrikethrough(textView: TextView) {
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun setPriceText(priceTextView: TextView,price:String){
        val spanText = SpannableString("¥${price}")
        // Only the first character, the yen sign, shrinks to 60% of the text size.
        spanText.setSpan(RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        priceTextView.text = spanText
    }


    /**
     * Holds the timer of the item it is currently bound to, so convert can cancel that timer when
     * the holder is reused.
     */
    class VipBuyViewHolder(view: View) : BaseViewHolder(view) {
        val context: Context = view.context
        var countDownTimer: CountDownTimer? = null

    }
}
