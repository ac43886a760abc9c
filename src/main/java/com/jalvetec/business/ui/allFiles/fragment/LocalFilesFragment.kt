/*
 * Lists local document history read from the database, with pull-to-refresh but no paging.
 * initView prepares a single no-data view and the list. initData then loads all history for the
 * current user via DocDbOperateManager. onRefresh, triggered by pull-down or the UPDATE_DOC bus
 * event, reloads it and hands the new list to the adapter with setList. The empty view is attached
 * whenever the loaded list is null or empty.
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
import com.jalvetec.business.ui.allFiles.adapter.LocalFilesAdapter
import com.jalvetec.business.ui.allFiles.model.FilesViewModel
import com.jalvetec.business.ui.enum_.DocTypeModel
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuacommon.base.manager.DocDbOperateManager
import com.jalvetec.laihuapublic.constants.LiveEventBusConfig
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.moduledatabase.entity.DocLocalBean

class LocalFilesFragment : BaseVmFragment<FragmentLocalFilesBinding, FilesViewModel>() {
    fun newInstance() = LocalFilesFragment()
    private var notDataView: View? = null
    /**
     * Created at first access in initView with the initial empty list; since mDatas is later
     * reassigned, new data reaches the adapter only through setList.
     */
    private val mAdapter by lazy { LocalFilesAdapter(mDatas) }
    private var mDatas: MutableList<DocLocalBean>? = mutableListOf()
    override fun initView() {
        // Built once and reused by initData and onRefresh; the button stays hidden, as there is no
        // action to offer when there is no data.
        notDataView = layoutInflater.inflate(R.layout.base_layout_error, binding.refresh.parent as ViewGroup, false)
        val title = notDataView?.findViewById<TextView>(R.id.title)
        val msg = notDataView?.findViewById<TextView>(R.id.msg)
        val icon = notDataView?.findViewById<ImageView>(R.id.icon)
        val button = notDataView?.findViewById<TextView>(R.id.btn)
        title?.text = resources.getString(R.string.empty_nodata)
        msg?.text = resources.getString(R.string.empty_nodata_msg)
        icon?.setImageResource(R.mipmap.empty_nodata)
        button?.gone()
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.ryFiles.layoutManager = manager
        binding.ryFiles.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data: DocLocalBean = mAdapter.getItem(position)
            val intent = Intent(activity, DocDetailActivity::class.java)
            intent.run {
                // key_id is sent only when the bean has a doc id; the template id, the whole bean
                // and the LOCAL type are always sent.
                if (!StringUtils.isEmpty(data.docid)) {
                    putExtra("key_id", data.docid)
                }
                putExtra("key_tempid", data.templateId)
                putExtra("key_data", data)
                putExtra("key_type", DocTypeModel.LOCAL)
                startActivity(this)
            }
        }

        setListener()
    }

    private fun setListener(){
        binding.refresh.setEnableRefresh(true)
        // The database query returns all history at once, so there is no further page to load.
        binding.refresh.setEnableLoadMore(false)
        binding.refresh.setEnableScrollContentWhenRefreshed(true)
        binding.refresh.setOnRefreshListener {
            onRefresh()
        }
        // 更新本地文档
        LiveEventBus
            .get(LiveEventBusConfig.UPDATE_DOC, String::class.java)
            .observe(this) {
                onRefresh()
            }
    }
    override fun initData() {
        mDatas = DocDbOperateManager().getAllHistoryByUid()
        // Null and empty results both show the no-data view; setList still runs so the adapter
        // holds the newly loaded list.
        if (mDatas.isNullOrEmpty()) {
            notDataView?.let { mAdapter.setEmptyView(it) }
        }
        mAdapter.setList(mDatas)
        mAdapter.notifyDataSetChanged()
    }

    private fun onRefresh() {
        // The previous list is emptied before mDatas is pointed at the freshly queried one.
        mDatas?.clear()
        mDatas = DocDbOperateManager().getAllHistoryByUid()
        // Non-empty results hide the empty view and empty ones attach it again; both branches stop
        // the refresh spinner.
        if (!mDatas.isNullOrEmpty()) {
            hideEmpty()
            mAdapter.setList(mDatas)
            binding.refresh.finishRefresh()
            mAdapter.notifyDataSetChanged()
        } else {
            mAdapter.setList(mDatas)
            binding.refresh.finishRefresh()
            mAdapter.notifyDataSetChanged()
            notDataView?.let { mAdapter.setEmptyView(it) }
        }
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
}
