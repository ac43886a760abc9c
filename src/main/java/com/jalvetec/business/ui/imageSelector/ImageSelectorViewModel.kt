/*
 * Backs an image picker with three sources, each published through its own LiveData: a paged image
 * library fetched from the server, device gallery images read from MediaStore, and PDF files found
 * in a directory. getImageLibrary reads pIndex, sOfPage, keyword and isSearch when it is called,
 * so callers must set those fields first, and it stores the response's total in mTotal. The
 * gallery and PDF scans run on IO threads, so they use postValue. downloadSVG passes a URL and a
 * type flag to FileLoadManager.
 */
package com.jalvetec.business.ui.imageSelector

import android.content.ContentResolver
import android.provider.MediaStore
import androidx.core.content.ContentResolverCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.model.ImageLibraryBean
import com.jalvetec.business.model.PhoneAlbumBean
import com.jalvetec.business.ui.imageSelector.fragment.PhoneAlbumFragment
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuapublic.ext.isSvg
import com.jalvetec.modulecache.DownloadBean
import com.jalvetec.modulecache.DownloadCallback
import com.jalvetec.modulecache.manager.FileLoadManager
import java.io.File
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImageSelectorViewModel : BaseViewModel() {

    var libraryList = MutableLiveData<List<ImageLibraryBean>>()
    var photoList = MutableLiveData<List<PhoneAlbumBean>>()
    var pdfList = MutableLiveData<List<File>>()
    var pIndex = 1

    var mTotal = 0

    var sOfPage = 20
    var keyword = ""
    var isSearch = false

    var isRefresh = true

    fun getImageLibrary(materialType: Int) {
        request({
            val api = RetrofitMgr.commonRetrofit.create(
                JalveTecApi.CommonApi::class.java
            )
            api.getImageLibrary(materialType, pIndex, sOfPage, keyword)
        }, {
            // A null or empty response posts an empty list, so observers never receive null.
            if (it == null || it.isEmpty()) {
                libraryList.postValue(listOf())
            } else {
                libraryList.postValue(it)
            }
            mTotal = total
        }, isRefresh && !isSearch)
    }

    fun loadAllPicture(mContentResolver: ContentResolver) {
        CoroutineScope(Dispatchers.IO).launch {
            val list = mutableListOf<PhoneAlbumBean>()
            val cursor = ContentResolverCompat.query(
                mContentResolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PhoneAlbumFragment.IMAGE_PROJECTION,
                "(mime_type=? or mime_type=? or mime_type=? or mime_type=?)",
                PhoneAlbumFragment.SELECT,
                PhoneAlbumFragment.IMAGE_PROJECTION[0] + " DESC",
                null
            )
            cursor?.let {
                try {
                    // An empty cursor skips the loop, since moveToFirst would fail and the reads
                    // would throw.
                    if (it.count > 0) {
                        it.moveToFirst()
                        do {
                            // Column 0 is read as the id and column 1 as the path, so this depends
                            // on the order of IMAGE_PROJECTION, which also drives the descending
                            // sort.
                            val id = it.getInt(it.getColumnIndexOrThrow(PhoneAlbumFragment.IMAGE_PROJECTION[0]))
                            val imagePath = it.getString(it.getColumnIndexOrThrow(PhoneAlbumFragment.IMAGE_PROJECTION[1]))
                            val phoneAlbumBean = PhoneAlbumBean(id, imagePath)
                            list.add(phoneAlbumBean)
                        } while (it.moveToNext())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The cursor is closed even if a column lookup throws, and the rows read so
                    // far are still posted.
                    it.close()
                }
            }
            photoList.postValue(list)
        }
    }

    fun getPDFFiles(pdfDir: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // listFiles returns null for a missing directory or an I/O error, and that case is
            // handled below. The suffix check is case-sensitive, so "a.PDF" is skipped.
            val files = File(pdfDir).listFiles { _, name: String ->
                name.endsWith(".pdf")
            }
            if (files.isNullOrEmpty()) {
                pdfList.postValue(listOf())
                return@launch
            }
            //sort by time, newest first
            Arrays.sort(files) { o1: File, o2: File ->
                val diff = o1.lastModified() - o2.lastModified()
                // The Long difference is turned into -1, 0 or 1 because the comparator must return
                // an Int. For example, o1 at 2000 and o2 at 1000 give a diff of 1000, which
                // returns -1, so o1 sorts first.
                when {
                    diff > 0 -> -1
                    diff == 0L -> 0
                    else -> 1
                }
            }
            pdfList.postValue(files.toMutableList())
        }
    }

    fun downloadSVG(svgUrl: String, callback: DownloadCallback) {
        viewModelScope.launch(Dispatchers.IO) {
            // The flag is "0" when isSvg() is true and "1" otherwise.
            val downloadBean = DownloadBean(svgUrl, if (svgUrl.isSvg()) "0" else "1")
            FileLoadManager().downloadFile(AppContext, "", downloadBean, callback)
        }
    }
}
