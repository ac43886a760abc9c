/*
 * Plain JUnit tests of the StringUtils conversions used by template rendering and the account and
 * export screens. They cover CSS-style colours turned into Android hex strings, splitting off
 * alpha, rounding export numbers up, phone masking, empty checks, adding a missing URL scheme, and
 * a JSON file round trip.
 */
package com.jalvetec.laihuapublic.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.nio.file.Files

class StringUtilsTest {

    /** Template colours as the text, SVG and background renders turn them into paint colours. */
    @Test
    fun templateColoursBecomeAndroidColours() {
        assertEquals("#FF0000", StringUtils.changeColor("rgb(255, 0, 0)"))
        // Alpha 0.5 becomes 7F because 0.5 × 255 = 127.5, cut to 127 = 0x7F. It goes in front,
        // giving #AARRGGBB.
        assertEquals("#7F00FF00", StringUtils.changeColor("rgba(0,255,0,0.5)"))
        // A trailing alpha byte in #RRGGBBAA is moved to the front, so #11223380 becomes
        // #80112233.
        assertEquals("#80112233", StringUtils.changeColor("#11223380"))
        // Three-digit shorthand is expected to have each digit doubled: A, B, C become AA, BB, CC.
        assertEquals("#AABBCC", StringUtils.changeColor("#ABC"))
        assertEquals("", StringUtils.changeColor(null))

        // SVGElementRender: the alpha goes into mSvgAlpha and the rest is parsed.
        assertEquals(0.5f, StringUtils.getTrans("#80112233"), 0.01f)
        // Six digits carry no alpha, so full opacity 1 is expected exactly.
        assertEquals(1f, StringUtils.getTrans("#112233"), 0f)
        // removeTran drops a leading alpha byte and leaves a six-digit colour unchanged.
        assertEquals("#112233", StringUtils.removeTran("#80112233"))
        assertEquals("#112233", StringUtils.removeTran("#112233"))

        // BackgroundRender: a background alpha of 0.5 is put in front of the colour.
        val bg = StringUtils.changeColor("#112233").replace("#", "#" + StringUtils.colorCal(50))
        assertEquals("#7F112233", bg)
    }

    /** Export limits and quota texts (ShareDialogFragment, DocExportVipDialog). */
    @Test
    fun exportNumbersRoundUp() {
        // formatUP rounds up: 41.2 gives 42, while an exact 41.0 stays 41, shown with no decimal.
        assertEquals("42", StringUtils.formatUP(41.2))
        assertEquals("41", StringUtils.formatUP(41.0))
        assertEquals("7", StringUtils.formatUP(7L))
        // 2048 / 1024.0 = 2.0 keeps its one decimal, while 0.11 rounds up to 0.2, not down to 0.1.
        assertEquals("2.0", StringUtils.formatDoubleOneUP(2048 / 1024.0))
        assertEquals("0.2", StringUtils.formatDoubleOneUP(0.11))
        // isNumber is expected true only for all digits; a trailing unit, an empty string or null
        // give false.
        assertTrue(StringUtils.isNumber("12"))
        assertFalse(StringUtils.isNumber("12页"))
        assertFalse(StringUtils.isNumber(""))
        assertFalse(StringUtils.isNumber(null))
    }

    /** Account screens: masked phone, empty checks and placeholders. */
    @Test
    fun accountTexts() {
        // The four middle digits of an 11-digit number are masked, keeping the first three and the
        // last four.
        assertEquals("138****5678", StringUtils.phoneNumReplace("13812345678"))
        // A number too short to mask is expected back unchanged.
        assertEquals("12345", StringUtils.phoneNumReplace("12345"))
        assertEquals("", StringUtils.phoneNumReplace(null))
        assertTrue(StringUtils.isEmpty(null))
        assertTrue(StringUtils.isEmpty(""))
        // A single space is not empty, so isEmpty does no trimming.
        assertFalse(StringUtils.isEmpty(" "))
        assertEquals("- -", StringUtils.isEmptyStr(null, "- -"))
        assertEquals("a", StringUtils.isEmptyStr("a", "- -"))
        assertEquals("http://www.studio.example/a", StringUtils.remedyUrlHttp("www.studio.example/a"))
        assertEquals("https://www.studio.example", StringUtils.remedyUrlHttp("https://www.studio.example"))
        assertEquals("", StringUtils.remedyUrlHttp(null))
    }

    /** A template saved as JSON is read back whole; a missing file reads as empty. */
    @Test
    fun jsonFileRoundTrip() {
        val dir = Files.createTempDirectory("json").toFile()
        val file = File(dir, "t.json")
        val json = """{"name":"新建空白演示"}"""
        // StringToIs gives a stream of the JSON text, which is copied byte by byte into the file.
        // The Chinese name in it shows whether writing and reading use the same encoding.
        StringUtils.StringToIs(json).use { input -> file.outputStream().use { input.copyTo(it) } }
        assertEquals(json, StringUtils.jsonFiletoString(file.path))
        // A missing file and a null path both read as an empty string rather than throwing.
        assertEquals("", StringUtils.jsonFiletoString(File(dir, "none.json").path))
        assertEquals("", StringUtils.jsonFiletoString(null))
        dir.deleteRecursively()
    }
}
