/*
 * Shows one teaching category's items as a list that can be refreshed and paged. newInstance packs
 * the category into the arguments; initView reads it back and uses its originalType to choose
 * either a two-column staggered video grid or a linear article list, each with its own click
 * handling, then wires pull-to-refresh and load-more. Both adapters share the mDatas list.
 * onRefresh requests a page from the view model and replaces or appends to mDatas, and showDatas
 * pushes the list into whichever adapter is in use. pageNo tracks the last requested page, and
 * showError steps it back when a later page fails.
 */
package com.jalvetec.business.ui.mine.tutorial

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jalvetec.business.R
import com.jalvetec.business.databinding.FragmentTutorialBinding
import com.jalvetec.business.model.TeachCategoryBean
import com.jalvetec.business.ui.adapter.TutorialArticleAdapter
import com.jalvetec.business.ui.adapter.TutorialVideoAdapter
import com.jalvetec.business.ui.web.WebActivity
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.ext.configLinearRecyclerView
import com.jalvetec.laihuapublic.ext.noneDataView
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.modulevideo.VideoActivity
import com.jalvetec.modulevideo.entity.TeachVideoBean
import com.jalvetec.modulevideo.entity.VideoFromTypeModel

class TutorialFragment : BaseVmFragment<FragmentTutorialBinding, TutorialFragmentViewModel>() {

    companion object {
        fun newInstance(data: TeachCategoryBean): TutorialFragment {
            val args = Bundle()
            args.putSerializable("data", data)
            val fragment = TutorialFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Category read from the arguments; its id keys every request and its originalType picks the
     * layout.
     */
    private var mData: TeachCategoryBean? = null
    /**
     * Shared backing list for both adapters, of which only one is attached to the RecyclerView.
     */
    private val mDatas = ArrayList<TeachVideoBean>()
    private var mAdapter = TutorialArticleAdapter(mDatas)
    private var mVideoAdapter = TutorialVideoAdapter(mDatas)

    /**
     * Page counter starting at 1; refresh resets it to 1 and load-more increments it.
     */
    private var pageNo = 1

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTutorialBinding {
        return FragmentTutorialBinding.inflate(layoutInflater)
    }

    override fun initViewModelClass(): Class<TutorialFragmentViewModel> = TutorialFragmentViewModel::class.java

    override fun initView() {
        getData()
        // originalType "1" selects the video grid; every other value, including null, gets the
        // article list.
        if (mData?.originalType == "1") {
            val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // GAP_HANDLING_NONE stops the layout manager from moving items between columns to fill
            // gaps.
            layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            binding.recyclerView.layoutManager =  layoutManager
            binding.recyclerView.adapter = mVideoAdapter
            // Padding is in raw pixels: 24 on the left and right, 32 on top.
            binding.recyclerView.setPadding(24, 32, 24, 0)
            mVideoAdapter.setOnItemClickListener { adapter, view, position ->
                val bean = adapter.getItem(position) as TeachVideoBean
                // Hand the item's on-screen bounds to the video page
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                bean.localX = location[0]
                bean.localY = location[1]
                bean.width = view.width
                bean.height = view.height

                // An empty video URL is passed on as an empty string; otherwise UrlHelper turns it
                // into a resource URL.
                val videoUrl = if (StringUtils.isEmpty(bean.videoUrl)) {
                    ""
                } else {
                    UrlHelper.getResourceUrl(bean.videoUrl!!)
                }

                // The bean itself travels as an extra, so it carries the bounds set above.
                val intent = Intent(activity, VideoActivity::class.java)
                intent.putExtra("key_bean", bean)
                intent.putExtra("key_videourl", videoUrl)
                intent.putExtra("key_from", VideoFromTypeModel.TUTORIAL.value)
                intent.putExtra("key_title", bean.name)
                startActivity(intent)
            }
        } else {
            binding.recyclerView.configLinearRecyclerView(R.color.divider_color)
            binding.recyclerView.adapter = mAdapter
            mAdapter.setOnItemClickListener { adapter, view, position ->
                val teachVideoBean = adapter.getItem(position) as? TeachVideoBean
                if (teachVideoBean != null && !StringUtils.isEmpty(teachVideoBean.videoUrl)) {
                    val intent = Intent(activity, WebActivity::class.java)
                    intent.putExtra("extra_web_url", teachVideoBean.videoUrl)
                    intent.putExtra("extra_web_title", teachVideoBean.name)
                    startActivity(intent)
                }
            }
        }
        setListener()
    }

    private fun getData() {
        mData = arguments?.getSerializable("data") as TeachCategoryBean
    }

    private fun setListener() {
        binding.smartRefreshLayout.setEnableRefresh(true)
        binding.smartRefreshLayout.setEnableScrollContentWhenRefreshed(true)
        binding.smartRefreshLayout.setEnableLoadMore(true)
        // Refresh always restarts from page 1, so its result replaces the list.
        binding.smartRefreshLayout.setOnRefreshListener {
            pageNo = 1
            onRefresh(pageNo)
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            // The page number goes up before the request; a failed page rolls it back in
            // showError, an empty page does not.
            pageNo++
            onRefresh(pageNo)
        }
    }

    private fun onRefresh(pageNo: Int) {
        // Nothing is requested when the category has no id.
        if (!StringUtils.isEmpty(mData?.id)) {
            // The pageNo parameter, not the field, decides below whether the result replaces or
            // extends the list.
            viewModel.getTeachVideo(mData?.id!!, pageNo).observe(this) {
                binding.smartRefreshLayout.finishRefresh()
                // An empty result sets the empty view on both adapters. On page 1 it clears the
                // list; on later pages it tells the layout there is no more data, e.g. a load-more
                // for page 3 that returns nothing ends paging without rolling pageNo back.
                if (it.data.isNullOrEmpty()) {
                    mAdapter.setEmptyView(noneDataView(layoutInflater))
                    mVideoAdapter.setEmptyView(noneDataView(layoutInflater))
                    if (pageNo == 1) {
                        // The list is cleared and the attached adapter is told of the change.
                        mDatas.clear()
                        showDatas()
                        binding.smartRefreshLayout.finishLoadMore()
                    } else {
                        binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                } else {
                    hideEmpty()
                    // Page 1 replaces the list and later pages append, e.g. 10 items on page 1
                    // plus 10 on page 2 give 20 rows. finishLoadMore is called only for later
                    // pages.
                    if (pageNo == 1) {
                        mDatas.clear()
                        mDatas.addAll(it.data!!)
                    } else {
                        mDatas.addAll(it.data!!)
                        binding.smartRefreshLayout.finishLoadMore()
                    }
                    showDatas()
                }
            }
        }
    }

    /**
     * Pushes the shared list into the adapter that matches the layout chosen in initView.
     */
    private fun showDatas() {
        if (mData?.originalType == "1") {
            mVideoAdapter.setList(mDatas)
        } else {
            mAdapter.setList(mDatas)
        }
    }

    override fun initData() {
        // The first load uses the field's starting value of 1.
        onRefresh(pageNo)
    }

    /**
     * Any failure stops both spinners. pageNo goes back by one only when it is above 1, so a
     * failed page 2 makes the next load-more ask for page 2 again.
     */
    override fun showError(error: String) {
        super.showError(error)
        binding.smartRefreshLayout.finishRefresh()
        binding.smartRefreshLayout.finishLoadMore()
        if (pageNo > 1) pageNo--
    }
}
