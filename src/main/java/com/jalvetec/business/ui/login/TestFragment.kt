/*
 * Test screen with buttons that open the login, template edit, template preview, home and mine
 * activities, and that toasts each value of the login view model's live data. Its download button
 * runs the file cache calls one after another. It logs storage and network warnings, starts a
 * batch download and a single download on two new FileLoadManager instances, asks the file
 * database about one path and looks up a local json path. Nothing waits on a download callback
 * before the next call starts.
 */
package com.jalvetec.business.ui.login

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.jalvetec.business.databinding.FragmentTestLayoutBinding
import com.jalvetec.business.ui.HomeActivity
import com.jalvetec.business.ui.mine.MineActivity
import com.jalvetec.business.ui.template.TemplateEditActivity
import com.jalvetec.business.ui.template.TemplatePreViewActivity
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuacommon.utils.NetWorkUtils
import com.jalvetec.modulecache.DownloadBean
import com.jalvetec.modulecache.DownloadCallback
import com.jalvetec.modulecache.manager.CacheManager
import com.jalvetec.modulecache.manager.FileDbManager
import com.jalvetec.modulecache.manager.FileLoadManager
import com.jalvetec.xlog.JalvetecLogger

class TestFragment : BaseVmFragment<FragmentTestLayoutBinding, LoginViewModel>() {
    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentTestLayoutBinding {
        // attachToParent is false because the fragment manager attaches the returned root to the
        // container itself.
        return FragmentTestLayoutBinding.inflate(layoutInflater,viewGroup,false)
    }

    override fun initView() {
        // The fragment is the lifecycle owner, so updates are delivered only while it is active
        // and the observer is dropped when it is destroyed.
        viewModel.mLoginLiveData.observe(this, Observer {
            showToast("it:=$it")
        })
        // Each button starts its activity with the host activity as context and puts no extras in
        // the intent.
        binding.toLogin.setOnClickListener {
            val intent = Intent(activity, LoginActivity::class.java)
            startActivity(intent)
        }
        binding.toEdit.setOnClickListener {
            var intent = Intent(activity, TemplateEditActivity::class.java)
            startActivity(intent)
        }
        binding.toPreView.setOnClickListener {
            var intent = Intent(activity, TemplatePreViewActivity::class.java)
            startActivity(intent)
        }
        binding.toHome.setOnClickListener {
            var intent = Intent(activity, HomeActivity::class.java)
            startActivity(intent)
        }
        binding.toMine.setOnClickListener {
            var intent = Intent(activity, MineActivity::class.java)
            startActivity(intent)
        }
        binding.toDownload.setOnClickListener {
            //判断存储空间是否足够，如果手机存储空间不足给予相应提示
            val storageConstants = StorageConstants(activity)
            // Both checks only write a log line and neither returns, so the downloads below still
            // start with low storage or no network.
            if (storageConstants.isStorageLess) {
                //手机存储空间不足，可能存在下载失败情况，是否继续下载
                JalvetecLogger.d("手机存储空间不足，可能存在下载失败情况，是否继续下载")
            }

            //判断当前网络是否畅通
            if (!NetWorkUtils.isActiveNetwork()) {
                //当前网络不可用，请联网后下载
                JalvetecLogger.d("当前网络不可用，请联网后下载")
            }
            // Eight beans are built, with the first two identical; the SVGs are typed "svg" and
            // the rest "image".
            val downloadResourceList = arrayListOf<DownloadBean>()
            val downloadBean1 = DownloadBean(
                "http://203.0.113.10:8080/direnjie.svg",
                "svg",
                false
            )

            val downloadBean2 = DownloadBean(
                "http://203.0.113.10:8080/direnjie.svg",
                "svg",
                false
            )


            val downloadBean3 = DownloadBean(
                "https://image14.m1905.cn/uploadfile/2018/0907/thumb_1_1380_460_20180907013518839623.jpg",
                "image",
                false
            )

            val downloadBean4 = DownloadBean(
                "https://image14.m1905.cn/uploadfile/2018/0906/thumb_1_1380_460_20180906040153529630.jpg",
                "image",
                false
            )

            val downloadBean5 = DownloadBean(
                "https://dss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3228549874,2173006364&fm=26&gp=0.jpg",
                "image",
                false

            )

            val downloadBean6 = DownloadBean(
                "https://dss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1986451467,394304688&fm=26&gp=0.jpg",
                "image",
                false

            )

            val downloadBean7 = DownloadBean(
                "https://dss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3225163326,3627210682&fm=26&gp=0.jpg",
                "image",
                false

            )

            val downloadBean8 = DownloadBean(
                "https://dss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=371453827,3690588781&fm=26&gp=0.jpg",
                "image",
                false
            )


            // The beans are added in this order, and downloadFiles receives the list in this
            // order.
            downloadResourceList.add(downloadBean1)
            downloadResourceList.add(downloadBean2)
            downloadResourceList.add(downloadBean3)
            downloadResourceList.add(downloadBean4)
            downloadResourceList.add(downloadBean5)
            downloadResourceList.add(downloadBean6)
            downloadResourceList.add(downloadBean7)
            downloadResourceList.add(downloadBean8)


            val fileLoadManager = FileLoadManager()
            // The callback only logs: onLoading prints current and ignores count, and errors are
            // not shown to the user.
            fileLoadManager.downloadFiles(
                activity, "1111111111", downloadResourceList,
                object : DownloadCallback {
                    override fun onLoading(count: Int, current: Int) {
                        Log.d("tester", "files onLoading() -> $current")
                    }

                    override fun onError(error: String) {
                        Log.d("tester", "files Error -> $error")
                    }

                    override fun onComplete() {
                        Log.d("tester", "files onComplete()")
                    }

                })

            // A second, separate manager downloads one bean built with two arguments. Its callback
            // logs the same three events with a "file" prefix, so the single download can be told
            // apart from the batch in the log.
            val fileLoadManager1 = FileLoadManager()
            fileLoadManager1.downloadFile(activity,
                "lalala",
                DownloadBean("https://dss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2496571732,442429806&fm=26&gp=0.jpg",
                "image"),
                object : DownloadCallback {
                    override fun onLoading(count: Int, current: Int) {
                        Log.d("tester", "file onLoading() -> $current")
                    }

                    override fun onComplete() {
                        Log.d("tester", "file onComplete()")
                    }

                    override fun onError(error: String) {
                        Log.d("tester", "file Error -> $error")
                    }

                })

            // Asks the file database whether the file at this absolute app-storage path should be
            // deleted for the given string. A true result only writes a log line, and no file is
            // removed here.
            val needDeleteFile = FileDbManager.needDeleteFile(
                "aaaaaaaaaa",
                "/storage/emulated/0/Android/data/com.jalvetec.present/resource/image/f3b59ff78bc529ce5a676029fb346320.jpg"
            )
            if (needDeleteFile) {
                Log.d("FileDbManager", "删除文件")
            }


            downloadJsonFile(DownloadBean("svg", "http://203.0.113.10:8080/direnjie.svg", false), "testmodel.json")
        }
    }

    /**
     * Asks CacheManager for the local path of the file named modelName with type "json".
     */
    fun downloadJsonFile(model: Any?, modelName: String) {
        //通过文件名获取本地json文件路径
        CacheManager.getFileLocalFilePath(activity, modelName, "json")
    }
    /**
     * Supplies the LoginViewModel class to the base fragment as the type behind viewModel.
     */
    override fun initViewModelClass(): Class<LoginViewModel> {
      return LoginViewModel::class.java
    }
    /**
     * Nothing is loaded here; all setup happens in initView.
     */
    override fun initData() {
    }
}
