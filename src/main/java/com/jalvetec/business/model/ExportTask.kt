/*
 * Describes one export job as five immutable values and implements Parcelable so Android can pass
 * it between components.
 */
package com.jalvetec.business.model

import android.os.Parcel
import android.os.Parcelable

//导出任务
data class ExportTask(val resourceUrl: String?,
                      val docTitle: String?,
                      val exportType : Int,
                      val pageCount: Int,
                      val videoTime: Long) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing the order on
     * either side corrupts the values.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resourceUrl)
        parcel.writeString(docTitle)
        parcel.writeInt(exportType)
        parcel.writeInt(pageCount)
        parcel.writeLong(videoTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android's Parcelable lookup finds this factory on the
     * class.
     */
    companion object CREATOR : Parcelable.Creator<ExportTask> {
        override fun createFromParcel(parcel: Parcel): ExportTask {
            return ExportTask(parcel)
        }

        override fun newArray(size: Int): Array<ExportTask?> {
            return arrayOfNulls(size)
        }
    }
}
