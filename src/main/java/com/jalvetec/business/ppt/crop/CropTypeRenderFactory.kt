/*
 * Builds crop renderers from element data. newElementRender picks an element renderer by file type
 * and calculates its matrix. newRender then wraps that renderer in a CropNormalRender, sized to
 * either the group's bounds or the element's own rect. Unsupported file types, and custom types
 * that are not groups, yield null. The two convert functions switch between the normal and group
 * variants by passing the same context, renderer, rect, touch field and corner length to a new
 * instance.
 */
package com.jalvetec.business.ppt.crop

import android.content.Context
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.element.ChartElementRender
import com.jalvetec.business.ppt.element.GroupElementRender
import com.jalvetec.business.ppt.element.ImageElementRender
import com.jalvetec.business.ppt.element.SVGElementRender
import com.jalvetec.business.ppt.element.TextElementRender
import com.jalvetec.business.ppt.element.VideoElementRender
import com.jalvetec.business.ppt.element.ZoomAreaElementRender
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.scene.BaseElementRender

object CropTypeRenderFactory {
    fun newRender(context: Context, data: ElementsData, touchField: Float, borderCornerLength: Float) : CropTypeRender?{
        val render = newElementRender(context, data) ?: return null
        NewTemplateManage.getFileType(data) ?: return null
        val isGroupElement = render is GroupElementRender
        // Group bounds come from getGroupElementRect applied to what GroupElementRender.getElement
        // returns. Every other element uses the rect derived from its own data.
        val renderRect = if(isGroupElement) {
            CropTypeRender.getGroupElementRect((render as GroupElementRender).getElement())
        }else {
            CropTypeRender.getElementRect(data)
        }

        // Groups also get a CropNormalRender here; convertToCropGroupRender produces the group
        // variant.
        return CropNormalRender(context, render, renderRect, touchField, borderCornerLength)
    }

    private fun newElementRender(context: Context, elementsData: ElementsData): BaseElementRender? {
        val fileType = NewTemplateManage.getFileType(elementsData)
        var result: BaseElementRender? = null
        result = when(fileType) {
            ElementMold.FILETYPE_TEXT.value -> {
                TextElementRender(context, true, elementsData)
            }
            ElementMold.FILETYPE_IMG.value ->{
                ImageElementRender(context, elementsData, true)
            }
            ElementMold.FILETYPE_SVG.value ->{
                SVGElementRender(context, elementsData)
            }
            ElementMold.FILETYPE_CHART.value ->{
                ChartElementRender(context, elementsData)
            }
            //容器
            ElementMold.FILETYPE_CUSTOM.value ->{
                // Inside the custom file type, only the group element type gets a renderer. Any
                // other custom element yields null, so newRender returns null too.
                when(elementsData.elementType){
                    ElementMold.ELEMENTTYPE_GRUOP.value ->{
                        GroupElementRender(context, true, elementsData, true)
                    }
                    else ->{
                        null
                    }
                }
            }
            ElementMold.FILETYPE_ZOOMAREA.value ->{
                ZoomAreaElementRender(context, elementsData, false)
            }
            ElementMold.FILETYPE_VIDEO.value ->{
                VideoElementRender(context, elementsData)
            }
            else -> null
        }
        // The matrix is calculated here, before the crop render wraps the element. A null result
        // skips this step.
        result?.calcMatrix()
        return result
    }

    /**
     * Returns a new render built from the source's five constructor values. The source render
     * itself is not modified.
     */
    fun convertToCropGroupRender(render: CropNormalRender): CropGroupRender{
        return CropGroupRender(render.ctx, render.elementRender, render.cropRect, render.touchField, render.borderCornerLength)
    }

    /**
     * The reverse of convertToCropGroupRender, using the same five values.
     */
    fun convertToNormalRender(render: CropGroupRender): CropNormalRender{
        return CropNormalRender(render.ctx, render.elementRender, render.cropRect, render.touchField, render.borderCornerLength)
    }

}
