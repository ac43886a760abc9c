/*
 * A test ContentProvider that stands in for MediaStore; register installs it under MediaStore's
 * authority. Each insert maps a new content uri to a file in public storage, which openFile then
 * opens.
 */
package com.jalvetec.business.service

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import org.robolectric.Robolectric

/**
 * MediaStore as ExportService and the PDF list use it: an insert makes the file in the public
 * directory RELATIVE_PATH, named DISPLAY_NAME plus its MIME type's extension (as MediaProvider
 * names it); a delete by DATA, the file's path, removes the file.
 */
class MediaFiles : ContentProvider() {
    /**
     * Maps each inserted uri to its file. Ids run 1, 2, 3 … in insert order and never repeat,
     * since nothing is removed from the map.
     */
    private val files = mutableMapOf<Uri, File>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(values!!.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        // The type's extension is added only when it is known and the name does not already end
        // with it.
        val name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).let { if (ext == null || it.endsWith(".$ext")) it else "$it.$ext" }
        val file = File(Environment.getExternalStoragePublicDirectory(values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)), name)
        file.parentFile!!.mkdirs()
        return ContentUris.withAppendedId(uri, files.size + 1L).also { files[it] = file }
    }

    /**
     * MODE_CREATE is always added so that a write creates the file, and an unknown uri throws from
     * getValue.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files.getValue(uri), ParcelFileDescriptor.parseMode(mode) or ParcelFileDescriptor.MODE_CREATE)

    /**
     * Only the export folder under Download is searched, args[0] must be the absolute path, and
     * the result is the number of files deleted.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) =
        Environment.getExternalStoragePublicDirectory("Download/JalveTecPresent").listFiles { f -> f.absolutePath == args!![0] }!!.count { it.delete() }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 1
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) = null
    override fun getType(uri: Uri): String? = null

    companion object {
        fun register() = Robolectric.setupContentProvider(MediaFiles::class.java, MediaStore.AUTHORITY)
    }
}
