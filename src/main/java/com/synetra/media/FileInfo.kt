/*
 * Holds metadata for one media file (URI, name, type, size, duration, audio and video properties,
 * optional local path). Gson serializes it under fixed JSON keys, and it travels between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel handle the same twelve
 * fields in the same order.
 */
package com.synetra.media

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.File

@Keep
data class FileInfo(
    @SerializedName("uri")
    val uri: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("extension")
    val extension: String,

    @SerializedName("mimeType")
    val mimeType: String,

    @SerializedName("size")
    val size: Long,

    @SerializedName("duration")
    val duration: Long,

    @SerializedName("sampleRate")
    val sampleRate: Int = 0,

    @SerializedName("bitRate")
    val bitRate: Int = -1,

    @SerializedName("rotation")
    val rotation: Int = 0,

    @SerializedName("videoHeight")
    val videoHeight: Int = 0,

    @SerializedName("videoWidth")
    val videoWidth: Int = 0,

    @SerializedName("filePath")
    var filePath: String? = null

) : Parcelable {

    /**
     * Drops the last dot and everything after it, so "clip.mp4" gives "clip" and "a.b.mp3" gives
     * "a.b". A name with no dot comes back whole. It is recomputed from name, not written to the
     * parcel.
     */
    val nameWithoutExtension = name.substringBeforeLast('.')

    /**
     * Parcel data is positional, so this write order must match the argument order in
     * createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uri)
        parcel.writeString(name)
        parcel.writeString(extension)
        parcel.writeString(mimeType)
        parcel.writeLong(size)
        parcel.writeLong(duration)
        parcel.writeInt(sampleRate)
        parcel.writeInt(bitRate)
        parcel.writeInt(rotation)
        parcel.writeInt(videoHeight)
        parcel.writeInt(videoWidth)
        parcel.writeString(filePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Null when filePath is null; otherwise a new File on each access, with no check that the path
     * exists.
     */
    inline val file: File?
        get() = filePath?.let(::File)

    companion object CREATOR : Parcelable.Creator<FileInfo> {
        override fun createFromParcel(parcel: Parcel): FileInfo {
            // The first four strings are read with !!, so a parcel holding null in any of them
            // throws NullPointerException here.
            return FileInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FileInfo?> {
            return arrayOfNulls(size)
        }
    }
}
