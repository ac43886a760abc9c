/*
 * Encodes text with ZXing's QRCodeWriter into a size-by-size BitMatrix and copies it pixel by
 * pixel into an ARGB_8888 Bitmap.
 */
package com.jalvetec.laihuacommon.zxing

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * desc   : 二维码生成
 */
class QRcode {

    /**
     * 生成二维码图片，黑码白底
     * @param content 二维码内容
     * @param size 边长(px)
     */
    fun qrcode(content: String, size: Int = 400): Bitmap {
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
        // Pixels are row-major, so index it maps to column it % size and row it / size; with size
        // 400, index 401 is column 1 of row 1.
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
