/*
 * Shows the signed-in user's cloud documents as a paged list with pull-to-refresh and load-more.
 * initView either requests page 1 through FilesViewModel or, when not logged in, shows an empty
 * view with a login button. Later requests come from the refresh layout's listeners and two
 * LiveEventBus events, and the observer in initData merges each result into mDatas according to
 * pageNo. pageNo is the shared cursor: onRefresh resets it to 1, load-more increments it before
 * requesting, and showError steps it back after a failed later page.
 */
package com.jalvetec.business.ui.allFiles.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.business.R
import com.jalvetec.business.databinding.FragmentLocalFilesBinding
import com.jalvetec.business.ui.allFiles.DocDetailActivity
import com.jalvetec.business.ui.allFiles.adapter.CloudFilesAdapter
import com.jalvetec.business.ui.allFiles.model.FilesViewModel
import com.jalvetec.business.ui.enum_.DocTypeModel
import com.jalvetec.business.ui.login.LoginActivity
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.laihuapublic.constants.LiveEventBusConfig
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.moduledatabase.entity.DocInter

class CloudFilesFragment : BaseVmFragment<FragmentLocalFilesBinding, FilesViewModel>() {

    private var notDataView: View? = null
    /**
     * Built on first use with mDatas; mDatas is only changed in place and never reassigned, so the
     * observer's clear and addAll act on the list the adapter was given.
     */
    private val mAdapter by lazy { CloudFilesAdapter(mDatas) }
    private var mDatas: MutableList<DocInter> = mutableListOf()
    /**
     * Page of the last request; 1 means the result replaces the list rather than being appended.
     */
    private var pageNo = 1
    fun newInstance() = CloudFilesFragment()

    override fun initView() {
        // Without login no request is made; the empty view's button opens LoginActivity instead.
        if (AccountUtils.hasLogin()) {
            viewModel.getCloudFiles(pageNo)
        } else {
            setEmptyLayout(2, R.mipmap.empty_login, resources.getString(R.string.empty_login), resources.getString(R.string.empty_login_title), resources.getString(R.string.empty_login_msg)) {
                startActivity(Intent(activity, LoginActivity::class.java))
            }

        }

        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.ryFiles.layoutManager = manager
        binding.ryFiles.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (AccountUtils.hasLogin()) {
                val bean: DocInter = mAdapter.getItem(position)
                val intent = Intent(activity, DocDetailActivity::class.java)
                intent.run {
                    // The detail screen gets only the template id and the CLOUD type, not the bean
                    // itself.
                    putExtra("key_id", bean.tmpid)
                    putExtra("key_type", DocTypeModel.CLOUD)
                    startActivity(this)
                }
            } else {
                getString(com.jalvetec.laihuacommon.R.string.reset_login).showToast()
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }

        setListener()
    }

    /**
     * 无数据时显示
     */
    private fun setEmptyLayout(type: Int, emptyImageDrawable: Int, errorButtonText: String, titletxt:String, msgtxt:String, onClickListener: View.OnClickListener?) {
        // A new view is inflated on every call and replaces the adapter's empty view; the refresh
        // layout's parent supplies only layout params, since attachToRoot is false.
        this.notDataView = layoutInflater.inflate(R.layout.base_layout_error, binding.refresh.parent as ViewGroup, false)
        val title = notDataView?.findViewById<TextView>(R.id.title)
        val msg = notDataView?.findViewById<TextView>(R.id.msg)
        val icon = notDataView?.findViewById<ImageView>(R.id.icon)
        val button = notDataView?.findViewById<TextView>(R.id.btn)
        title?.text = titletxt
        msg?.text = msgtxt
        button?.text = errorButtonText
        icon?.setImageResource(emptyImageDrawable)
        // Type 1 is the no-data state with no button; any other type shows the button with the
        // given listener, e.g. 2 for login or retry.
        if (type == 1) {
            button?.gone()
        } else {
            button?.visible()
            button?.setOnClickListener(onClickListener)
        }
        notDataView?.let { mAdapter.setEmptyView(it) }
    }




    private fun setListener(){
        binding.refresh.setEnableRefresh(true)
        binding.refresh.setEnableScrollContentWhenRefreshed(true)
        binding.refresh.setEnableLoadMore(true)
        binding.refresh.setOnRefreshListener {
            onRefresh()
        }
        binding.refresh.setOnLoadMoreListener {
            // pageNo is advanced before the request so the observer treats the result as an
            // append; if the request fails, showError steps it back.
            pageNo++
            viewModel.getCloudFiles(pageNo)
        }
    }
    override fun initData() {
        // 更新云端文档
        LiveEventBus
                .get(LiveEventBusConfig.UPDATE_CLOUD_DOC, String::class.java)
                .observe(this) {
                    onRefresh()
                }
        // 登录成功后，刷新
        LiveEventBus
            .get(LiveEventBusConfig.LOGIN_SUCCESS, String::class.java)
            .observe(this) {
                onRefresh()
            }
        viewModel.mDatas.observe(this) {
            // Called on every result, including load-more, so a refresh started by the bus or by
            // the retry button also stops its spinner.
            binding.refresh.finishRefresh()
            if (!it.isNullOrEmpty()) {
                hideEmpty()
                // Page 1 replaces the list, e.g. after a refresh; any later page appends, so pages
                // 1 and 2 of 10 items each give 20 rows.
                if (pageNo == 1) {
                    mDatas.clear()
                    mDatas.addAll(it)
                } else {
                    mDatas.addAll(it)
                    binding.refresh.finishLoadMore()
                }
                mAdapter.notifyDataSetChanged()
            } else {
                // An empty page 1 means no documents at all; an empty later page means the end, so
                // load-more is closed with no more data while the rows already shown stay.
                if (pageNo == 1) {
                    mDatas.clear()
                    mAdapter.notifyDataSetChanged()
                    binding.refresh.finishLoadMore()
                } else {
                    mAdapter.notifyDataSetChanged()
                    binding.refresh.finishLoadMoreWithNoMoreData()
                }
                // The no-data empty view is set for both empty cases and has no button.
                setEmptyLayout(1, R.mipmap.empty_nodata, "", resources.getString(R.string.empty_nodata), resources.getString(R.string.empty_nodata_msg),null)
            }
        }
    }

    private fun onRefresh() {
        // Resets the cursor so the next result replaces the list instead of appending to it.
        pageNo = 1
        viewModel.getCloudFiles(pageNo)
    }
    // 绑定对应的viewmodel
    override fun initViewModelClass(): Class<FilesViewModel> {
        return FilesViewModel::class.java
    }
    // 绑定View
    override fun getViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
    ): FragmentLocalFilesBinding {
        return FragmentLocalFilesBinding.inflate(inflater, viewGroup, false)
    }
    override fun showError(error: String) {
        super.showError(error)
        binding.refresh.finishRefresh()
        binding.refresh.finishLoadMore()
        // Undoes the load-more increment so the next load-more asks for the same page again, e.g.
        // a failed page 3 leaves pageNo at 2 and the next load-more requests 3; page 1 stays 1.
        if (pageNo > 1) pageNo--
        setEmptyLayout(2, R.mipmap.empty_error, resources.getString(R.string.empty_tryagain), resources.getString(R.string.empty_error), resources.getString(R.string.empty_error_msg)) {
            onRefresh()
        }
    }
}
