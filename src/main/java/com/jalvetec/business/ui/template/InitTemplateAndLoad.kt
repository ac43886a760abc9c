/*
 * Loads a template into the editor: sets up the shared NewTemplateManage state in edit mode and
 * builds the root page. If a root page exists, it wires the editor, undo manager and page
 * controller to it, runs UI steps on Dispatchers.Main, then starts thumbnail loading once that
 * block returns. The document title and colour scheme id are set whether or not a root page
 * exists.
 */
package com.jalvetec.business.ui.template

import com.jalvetec.business.ppt.bean.TemplateData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.enum_.BtnEnableModel
import com.jalvetec.business.ppt.enum_.PPTModel
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.manage.thumbnail.ThumbnailLoadManage
import com.jalvetec.business.ppt.manage.undo.JalvetecUndoManage
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TemplateEditActivity.initTemplateAndLoad(templateData: TemplateData) {
    NewTemplateManage.initTemplate(templateData, PPTModel.EDIT_MODEL)
    // When initRootPage returns null, this whole block is skipped, including dismissDialog.
    NewTemplateManage.initRootPage()?.let { topic ->
        mEditorLayout.setRootPage(topic)
        NewTemplateManage.addTemplatePageProgressListener(this)
        JalvetecUndoManage.changePage(topic.id)
        withContext(Dispatchers.Main) {
            binding.EditControllerLayout.pathMode = templateData.pathMode
            binding.EditControllerLayout.controllerShow(object :
                PageChangedCallBack {
                override fun onJumpTopic(currentId: String) {
                    //获取视频的topic
                    var pageTopic: TemplateTopicTree? = NewTemplateManage.getPageTopic(currentId)
                    // Falls back to getPageTopic2 when the first lookup finds nothing.
                    pageTopic ?: let {
                        pageTopic = NewTemplateManage.getPageTopic2(currentId)
                    }
                    val curTopic = NewTemplateManage.curTopic
                    // A video or zoom-area topic only acts when it is already the controller's
                    // selected item. The editor then moves to its parent if needed and shows the
                    // clip region of the element from findElementByEnterPage.
                    if (pageTopic?.isVideoTopic == true || pageTopic?.isZoomAreaTopic == true) {
                        //如果要切换的是视频页
                        val currentPageTopic =
                            binding.EditControllerLayout.mAdapter.selectedBean
                        if (currentId == currentPageTopic?.id) {
                            //如果要切换的视频页与当前topic相同,则显示区域
                            if (curTopic?.id != pageTopic?.parentId) {
                                pageTopic?.parentId?.let { mEditorLayout.jumpTopic(it) }
                            }
                            val element = NewTemplateManage.findElementByEnterPage(currentId)
                            mEditorLayout.showClipRegion(element)
                        }
                    } else if (curTopic?.id != currentId) {
                        //如果要切换的不是视频页，且当前topic与要切换的topic不同,则正常切换
                        mEditorLayout.jumpTopic(currentId)
                    } else {
                        //如果要切换的不是视频页，且当前topic与要切换的topic相同,则隐藏区域
                        mEditorLayout.hideClipRegion()
                    }
                }

                override fun onStartDrag() {
                    // Buttons stay at STOP during a drag and return to NOMAL when the move ends.
                    setEnableBtn(BtnEnableModel.STOP)
                }

                override fun onMoveEnd() {
                    setEnableBtn(BtnEnableModel.NOMAL)
                }

            })
            showGuideView()
            binding.includeMenu.rootMenu.visible()
            dismissDialog()
        }
        ThumbnailLoadManage.init(topic.bounds)
        ThumbnailLoadManage.loadTopicThumbnail(topic)
    }
    // If StringUtils reports the title empty, the fixed default name is used; either value passes
    // through getSaveTempName.
    mDocName = (if (!StringUtils.isEmpty(this.mTitle)) this.mTitle else "未命名文档")?.let {
        NewTemplateManage.getSaveTempName(it)
    }
    mTemplateSaveHelper.setDocTitle(mDocName)
    // Stays null when there is no colour scheme.
    colorStyleId = NewTemplateManage.getTemplateColorScheme()?.sid
}
