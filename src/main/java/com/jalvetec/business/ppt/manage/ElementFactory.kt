/*
 * Builds new slide element records (ElementsData) for zoom areas, text, images, SVGs and grouped
 * topics, and copies existing ones. Each builder gives the element a fresh random refId and places
 * new content at the centre of the parent topic's bounds. Its zIndex comes from getZIndex, which
 * scans the topic's current elements through NewTemplateManage.findElement. Image and SVG sizes
 * are read from the file itself: the width or the longer side is fixed at a default and the aspect
 * ratio is kept. Topic creation returns three linked records: a group plus the shape and text it
 * holds.
 */
package com.jalvetec.business.ppt.manage

import com.google.gson.Gson
import com.jalvetec.business.model.TextStyle
import com.jalvetec.business.ppt.bean.Bounds
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.GroupData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.bean.TopicShapeElement
import com.jalvetec.business.ppt.bean.Transform
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.business.ppt.enum_.PPTModel
import com.jalvetec.business.ppt.svg.SvgSprite
import com.jalvetec.business.ui.dialog.TextEditDialogFragment
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuapublic.ext.isSvg
import com.jalvetec.laihuapublic.utils.ImageUtils
import com.jalvetec.modulecache.manager.CacheManager
import java.util.UUID

/**
 * All builders live in the companion object, so callers use them without an instance and no state
 * is kept between calls.
 */
class ElementFactory {

    companion object {
        /**
         * Default text box size; it is passed to Bounds as (height, width) in that order, so the
         * box is 300 wide and 60 high.
         */
        private const val TEXT_ELEMENT_DEFAULT_WIDTH = 300f
        private const val TEXT_ELEMENT_DEFAULT_HEIGHT = 60f
        private const val TEXT_ELEMENT_DEFAULT_SIZE = 96f
        private const val TEXT_ELEMENT_DEFAULT_COLOR = ""

        private const val IMAGE_TOPIC_DEFAULT_WIDTH = 300f
        private const val IMAGE_TOPIC_DEFAULT_HEIGHT = 300f
        /**
         * Fixed width of bitmap elements and the length of the longer side of SVG elements.
         */
        const val IMAGE_ELEMENT_DEFAULT_WIDTH = 300f

        const val TEXT_MIN_FONT_SIZE = 20f
        const val TEXT_MAX_FONT_SIZE = 500f

        const val VIDEO_MIN_WIDTH = 160
        const val VIDEO_MAX_WIDTH = 1920
        const val VIDEO_MIN_HEIGHT = 90
        const val VIDEO_MAX_HEIGHT = 1080

        /**
         * Builds a zoom-area element whose box is the given bounds multiplied by the transform's
         * scale. The transform, its scale and the bounds must all be non-null, or the !! calls
         * throw.
         */
        fun newZoomAreaElement(
            enterPage: String?,
            zIndex: Int,
            transform: Transform?,
            bounds: Bounds?,
            model: PPTModel
        ): ElementsData {
            val uuid = buildUUid()
            val fileType = ElementMold.FILETYPE_ZOOMAREA.value
            val elementType = ElementMold.FILETYPE_ZOOMAREA.value

            val scale = transform?.scale!!
            val newTransform = Transform(
                x = transform.x,
                y = transform.y,
                rotate = transform.rotate,
                scale = scale
            )
            // Example: height 200, width 400 and scale 1.5 give a 300 by 600 box. The new
            // Transform keeps that same scale, so it appears both in the box and in the transform.
            val newBounds = Bounds(
                height = bounds?.height!! * scale,
                width = bounds.width * scale
            )
            // Example: an input of 5 is stored as 100005; getZIndex skips zoom areas, so this
            // raised value never feeds into later indices.
            val newZIndex = zIndex + 100_000
            //是否播场景动画
            val isPlaySceneAnim = when (model) {
                PPTModel.EDIT_MODEL -> true
                else -> false
            }

            return ElementsData(
                sid = null,
                refId = uuid,
                fileType = fileType,
                elementType = elementType,
                title = "",
                enterPage = enterPage,
                transform = newTransform,
                bounds = newBounds,
                zIndex = newZIndex,
                data = null,
                isPlaySceneAnim = isPlaySceneAnim
            )
        }

        /**
         * Creates a text element holding content, sized to the default text box and placed at the
         * topic centre; topicTree.bounds must be non-null. The style is stored twice, as the
         * TextStyle object and as its Gson JSON string, both built from the same instance so they
         * start equal.
         */
        fun newTextElement(
            content: String,
            topicTree: TemplateTopicTree,
        ): ElementsData {
            val uuid = buildUUid()
            val fileType = ElementMold.FILETYPE_TEXT.value
            val elementType = "4"//1: 视频 2: 图片 3: svg文件 4: 文本
            // 初始位置在父主题的中心
            val transform = Transform(
                x = topicTree.bounds?.width!! / 2,
                y = topicTree.bounds!!.height / 2,
                rotate = 0f,
                scale = 1f
            )
            val bounds = Bounds(TEXT_ELEMENT_DEFAULT_HEIGHT, TEXT_ELEMENT_DEFAULT_WIDTH)
            val zIndex = getZIndex(topicTree)
            val textStyle = getDefaultTextStyle()
            val style = Gson().toJson(textStyle)
            return ElementsData(
                sid = null,
                refId = uuid,
                fileType = fileType,
                elementType = elementType,
                title = "",
                enterPage = null,
                transform = transform,
                bounds = bounds,
                zIndex = zIndex,
                data = content,
                style = style,
                textStyle = textStyle
            )
        }

        /**
         * 创建新的图片素材
         */
        fun newImageElement(
            sid: String?,
            picturePath: String,
            topicTree: TemplateTopicTree,
        ): ElementsData {
            // picturePath serves both as the element's data and as the file whose bitmap size
            // calculateImageBounds reads, so it has to be a local path. Unlike the text builder,
            // no style is set.
            val uuid = buildUUid()
            val fileType = ElementMold.FILETYPE_IMG.value
            val elementType = "2"//1: 视频 2: 图片 3: svg文件 4: 文本
            // 初始位置在父主题的中心
            val transform = Transform(
                x = topicTree.bounds?.width!! / 2,
                y = topicTree.bounds!!.height / 2,
                rotate = 0f,
                scale = 1f
            )
            val bounds = calculateImageBounds(picturePath)
            val zIndex = getZIndex(topicTree)

            return ElementsData(
                sid = sid,
                fileType = fileType,
                elementType = elementType,
                refId = uuid,
                title = "",
                style = null,
                enterPage = null,
                transform = transform,
                bounds = bounds,
                zIndex = zIndex,
                data = picturePath,
            )
        }

        /**
         * 创建新的 svg 或 图片素材， 使用 oldElement 创建为了还原动态参数
         */
        fun newSvgOrImageElement(
            sid: String?,
            resourcePath: String,
            topicTree: TemplateTopicTree,
            oldElement: ElementsData?
        ): ElementsData {
            // When oldElement is given, its elementType and zIndex are reused, so a replaced
            // resource keeps its type and stacking position; otherwise elementType is "3" and the
            // zIndex is computed fresh. The transform is always reset to the topic centre at scale
            // 1.
            val uuid = buildUUid()

            val isSvg = resourcePath.isSvg()
            val fileType = if (isSvg) ElementMold.FILETYPE_SVG.value else ElementMold.FILETYPE_IMG.value
            val elementType = if (oldElement != null) oldElement.elementType else "3" // svg
            val transform =
                Transform(
                    x = topicTree.bounds?.width!! / 2,
                    y = topicTree.bounds!!.height / 2,
                    rotate = 0f,
                    scale = 1f
                )
            // Bounds are measured from the cached local copy of resourcePath, not from the path
            // itself; the SVG and image branches pass different last arguments to
            // CacheManager.getFileLocalFilePath.
            val bounds = if (isSvg) {
                val localPath = CacheManager.getFileLocalFilePath(
                    AppContext,
                    resourcePath,
                    "0"
                )
                calculateSvgBounds(localPath)
            } else {
                val localPath = CacheManager.getFileLocalFilePath(
                    AppContext,
                    resourcePath,
                    "1"
                )
                calculateImageBounds(localPath)
            }
            val zIndex = oldElement?.zIndex ?: getZIndex(topicTree)
            val textStyle = com.jalvetec.business.model.TextStyle(
                fontColor = TEXT_ELEMENT_DEFAULT_COLOR,
                fillOpacity = "1"
            )

            return ElementsData(
                sid = sid,
                fileType = fileType,
                elementType = elementType,
                refId = uuid,
                title = "",
                enterPage = null,
                transform = transform,
                bounds = bounds,
                zIndex = zIndex,
                data = resourcePath,
                textStyle = textStyle,
            )
        }

        /**
         * 添加新的主题
         */
        fun newTopicElement(
            topicConfig: TopicShapeElement,
            topicTree: TemplateTopicTree,
        ): List<ElementsData> {
            // The returned list is ordered group, shape, text, and stacking follows the same order
            // with zIndex z, z+1 and z+2, where z comes from getZIndex. Example: if getZIndex
            // returns 8, the group gets 8, the shape 9 and the text 10.
            val result = mutableListOf<ElementsData>()

            val groupRefId = buildUUid()
            val groupFileType = ElementMold.FILETYPE_CUSTOM.value
            val groupElementType = ElementMold.ELEMENTTYPE_GRUOP.value
            // 初始位置在父主题的中心
            val groupTransform =
                Transform(
                    x = topicTree.bounds?.width!! / 2,
                    y = topicTree.bounds!!.height / 2,
                    rotate = 0f,
                    scale = 1f
                )
            val groupBounds = Bounds(IMAGE_TOPIC_DEFAULT_HEIGHT, IMAGE_TOPIC_DEFAULT_WIDTH)
            val groupZIndex = getZIndex(topicTree)

            // Both children get this id as their enterPage, which ties the shape and its label to
            // the same value; it is not stored on the group.
            val topicSid = buildUUid()

            // groupTransform is the same object passed to the group, the shape and the text, so
            // changing it in place affects all three.
            val topicElement =
                getTopicShapeElement(topicConfig, groupTransform, groupBounds, groupZIndex, topicSid)
            // Counts existing child topics with topicType 0 and adds one to number the label.
            // Example: two such children give "主题3", and no children give "主题1".
            val childCount = if (topicTree.childTopic.isNullOrEmpty()) 1 else topicTree.childTopic!!.filter { it.topicType == 0 }.count() + 1
            val textElement =
                getTextTopicElement(groupTransform, groupBounds, groupZIndex, topicSid, childCount)
            // The label goes to TextEditDialogFragment.measureText before it joins the list, so
            // any changes that call makes to it are in the returned record.
            TextEditDialogFragment.measureText(textElement, isAdd = true)

            // 加入成组数据中
            val groupData = GroupData(mutableListOf(topicElement.refId!!, textElement.refId!!))
            val groupElement = ElementsData(
                sid = null,
                refId = groupRefId,
                fileType = groupFileType,
                elementType = groupElementType,
                title = "",
                enterPage = null,
                transform = groupTransform,
                bounds = groupBounds,
                zIndex = groupZIndex,
                data = null,
                style = null,
                groupData = groupData
            )
            result.add(groupElement)
            result.add(topicElement)
            result.add(textElement)

            return result
        }

        private fun getTopicShapeElement(
            topicConfig: TopicShapeElement,
            transform: Transform,
            bounds: Bounds,
            zIndex: Int,
            enterPageId: String
        ): ElementsData {
            // The shape copies fileType, elementType and data from topicConfig and sits one level
            // above the group.
            val uuid = buildUUid()

            return ElementsData(
                sid = null,
                refId = uuid,
                fileType =  topicConfig.fileType,
                elementType = topicConfig.elementType,
                title = "",
                enterPage = enterPageId,
                transform = transform,
                bounds = bounds,
                zIndex = zIndex + 1,
                data = topicConfig.data,
                textStyle = TextStyle(fontColor = TEXT_ELEMENT_DEFAULT_COLOR, fillOpacity = "1")
            )
        }

        //主题
        private fun getTextTopicElement(
            transform: Transform,
            bounds: Bounds,
            zIndex: Int,
            enterPageId: String,
            topicSize: Int,
        ): ElementsData {
            // Label text with the default style; its box always uses the default text size.
            val uuid = buildUUid()
            val fileType = ElementMold.FILETYPE_TEXT.value
            val elementType = "4"//1: 视频 2: 图片 3: svg文件 4: 文本
            val content = "主题$topicSize"
            val textStyle = getDefaultTextStyle()
            val style = Gson().toJson(textStyle)
            return ElementsData(
                sid = null,
                refId = uuid,
                fileType = fileType,
                elementType = elementType,
                title = "",
                enterPage = enterPageId,
                transform = transform,
                bounds = Bounds(TEXT_ELEMENT_DEFAULT_HEIGHT, TEXT_ELEMENT_DEFAULT_WIDTH),
                zIndex = zIndex + 2,
                data = content,
                style = style,
                textStyle = textStyle
            )
        }

        /**
         * Makes a fresh random UUID string on every call; each builder uses it for refId.
         */
        private fun buildUUid() = UUID.randomUUID().toString()

        /**
         * 获取组装元素要使用的 zIndex
         */
        fun getZIndex(
            topicTree: TemplateTopicTree,
        ): Int {
            // Returns one more than the highest zIndex found, or 0 when the topic has no elements.
            var zIndex = 0
            topicTree.elements?.forEach {
                val elementData = NewTemplateManage.findElement(it)
                // 缩放区域不计入zIndex计算
                if (elementData == null || elementData.isZoomAreaElementRender) {
                  return@forEach
                }
                // For a group, only its members' zIndex values count, not the group's own, and
                // members that cannot be found are ignored. Example: a plain element at 3 and a
                // group whose members sit at 5 and 7 yield 8.
                if (elementData.isGroupElementRender) {
                    val refIds = elementData.groupData?.content ?: return@forEach
                    refIds.forEach {
                        val groupMemberData = NewTemplateManage.findElement(it)
                        if (groupMemberData != null) {
                            if (zIndex <= groupMemberData.zIndex) {
                                zIndex = groupMemberData.zIndex + 1
                            }
                        }
                    }
                } else if (zIndex <= elementData.zIndex) {
                    zIndex = elementData.zIndex + 1
                }
            }
            return zIndex
        }

        /**
         * The arguments are positional, so their order must match the TextStyle constructor; the
         * font size comes from TEXT_ELEMENT_DEFAULT_SIZE.
         */
        private fun getDefaultTextStyle(): TextStyle {
            return TextStyle(
                "",
                "microsoft yahei",
                "",
                TEXT_ELEMENT_DEFAULT_SIZE,
                0,
                0,
                1,
                1,
                0,
                0,
                0L,
                null,
                "1",
                null,
                0
            )
        }

        /**
         * @param picturePath 图片路径，需要是本地路径
         */
        private fun calculateImageBounds(picturePath: String): Bounds {
            // The width is fixed at the default and the height follows the aspect ratio. Example:
            // a 600 by 400 bitmap gives width 300 and height 200.
            val whArray = ImageUtils.getBitmapSize(picturePath)
            val w = whArray[0]
            val h = whArray[1]
            return Bounds(height = IMAGE_ELEMENT_DEFAULT_WIDTH / w * h, width = IMAGE_ELEMENT_DEFAULT_WIDTH)
        }

        /**
         * @param svgFilePath svg文件路径，需要是本地路径
         */
        fun calculateSvgBounds(svgFilePath: String): Bounds {
            // Starts as a 300 by 300 square, which is returned unchanged if the callback does not
            // run before parseSvgOriginPathList returns.
            var bounds = Bounds(IMAGE_ELEMENT_DEFAULT_WIDTH, IMAGE_ELEMENT_DEFAULT_WIDTH)
            SvgSprite.parseSvgOriginPathList(svgFilePath) { _, viewBoxRectF, _ ->
                bounds = if (viewBoxRectF.width() > viewBoxRectF.height()) {
                    val svgHeight = viewBoxRectF.height() / (viewBoxRectF.width() / IMAGE_ELEMENT_DEFAULT_WIDTH)
                    Bounds(svgHeight, IMAGE_ELEMENT_DEFAULT_WIDTH)
                } else {
                    val svgWidth = viewBoxRectF.width() / (viewBoxRectF.height() / IMAGE_ELEMENT_DEFAULT_WIDTH)
                    Bounds(IMAGE_ELEMENT_DEFAULT_WIDTH, svgWidth)
                }
            }
            return bounds
        }


        /**
         * 复制元素，transform 的缩放使用默认值
         */
        fun deepCopyElementData(data: ElementsData?): ElementsData? {
            // Returns null when data, its transform or its bounds is null. New Transform and
            // Bounds objects are made, and the transform is rebuilt from x, y and rotate only, so
            // its scale takes Transform's default. The copy keeps the source's refId, and
            // isPlaySceneAnim is always set to true.
            if (data == null) return null
            val transform = data.transform ?: return null
            val bounds = data.bounds ?: return null
            val newTransform = Transform(transform.x, transform.y, transform.rotate)
            val newBounds = Bounds(bounds.height, bounds.width)
            return ElementsData(
                sid = data.sid,
                fileType = data.fileType,
                elementType = data.elementType,
                refId = data.refId,
                title = data.title,
                enterPage = data.enterPage,
                transform = newTransform,
                bounds = newBounds,
                zIndex = data.zIndex,
                imgUrl = data.imgUrl,
                style = data.style,
                groupData = data.groupData,
                textStyle = data.textStyle,
                isPlaySceneAnim = true,
                data = data.data
            )
        }
    }


}
