/*
 * Plain JUnit tests, run in a temporary directory, of the FileUtils calls behind the export
 * folders, file checks, PDF deletion and stream closing.
 */
package com.jalvetec.laihuapublic.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.nio.file.Files

class FileUtilsTest {

    /** Export folders are made once and reused; a file in the way stops the export. */
    @Test
    fun exportFolderAndPdfDelete() {
        val root = Files.createTempDirectory("files").toFile()
        val dir = File(root, "Download/JalveTecPresent")
        // Making the folder twice, by path and then by File, is expected to succeed both times,
        // the second time on the folder that already exists.
        assertTrue(FileUtils.createOrExistsDir(dir.path))
        assertTrue(FileUtils.createOrExistsDir(dir))
        assertTrue(dir.isDirectory)
        val pdf = File(dir, "a.pdf").apply { writeText("pdf") }
        // A regular file at the path makes createOrExistsDir return false rather than replace the
        // file with a folder.
        assertFalse(FileUtils.createOrExistsDir(pdf))
        assertFalse(FileUtils.createOrExistsDir(null as String?))

        assertTrue(FileUtils.isFileExists(pdf.path))
        assertTrue(FileUtils.isFileExists(pdf))
        // A URL is not a local path and is expected to count as a missing file.
        assertFalse(FileUtils.isFileExists("https://res.studio.example/a.png"))
        assertFalse(FileUtils.isFileExists(null as String?))

        // SelectPDFActivity removes the row when the delete succeeds, also for a file gone already.
        assertTrue(FileUtils.deleteFile(pdf))
        assertFalse(pdf.exists())
        assertTrue(FileUtils.deleteFile(pdf))
        // dir still exists, and deleteFile is expected to return false for a directory.
        assertFalse(FileUtils.deleteFile(dir))
        assertFalse(FileUtils.deleteFile(null))
        root.deleteRecursively()
    }

    @Test
    fun closeIOClosesAllAndSkipsFailures() {
        var closed = 0
        // failing counts its close and then throws, so reaching the count of 2 shows closeIO goes
        // on past a failing stream and skips the null.
        val failing = Closeable { closed++; throw IOException("closed twice") }
        val out = object : ByteArrayOutputStream() {
            override fun close() { closed++ }
        }
        FileUtils.closeIO(failing, null, out)
        // 2 = one close of failing plus one of out; the null in between adds nothing.
        assertEquals(2, closed)
    }
}
