/*
 * Rebuilds the navigation arguments for the download-result screen from a Bundle. All three keys
 * must be present, or fromBundle throws IllegalArgumentException. fileUri must also be non-null,
 * while shareInfo may hold a null value as long as its key exists. isFits is read directly as a
 * boolean.
 */
package com.belrorel.dwarflab.ui.fragment.task

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belrorel.dwarflab.data.bean.task.PhotoProcessDTO
import java.io.Serializable

data class CreationDownloadResultFragmentArgs(
    val fileUri: String,
    val isFits: Boolean,
    val shareInfo: PhotoProcessDTO?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreationDownloadResultFragmentArgs {
            // Setting the class loader lets the bundle unmarshal PhotoProcessDTO, which is an app
            // class.
            bundle.classLoader = CreationDownloadResultFragmentArgs::class.java.classLoader
            val fileUri: String
            if (bundle.containsKey("fileUri")) {
                fileUri = bundle.getString("fileUri") ?: throw IllegalArgumentException("Argument \"fileUri\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"fileUri\" is missing and does not have an android:defaultValue")
            }
            val isFits: Boolean
            if (bundle.containsKey("isFits")) {
                isFits = bundle.getBoolean("isFits")
            } else {
                throw IllegalArgumentException("Required argument \"isFits\" is missing and does not have an android:defaultValue")
            }
            val shareInfo: PhotoProcessDTO?
            if (bundle.containsKey("shareInfo")) {
                // This checks the DTO class itself, not the stored value. A class that implements
                // neither Parcelable nor Serializable fails here with
                // UnsupportedOperationException, whatever the bundle holds.
                if (Parcelable::class.java.isAssignableFrom(PhotoProcessDTO::class.java) || Serializable::class.java.isAssignableFrom(
                        PhotoProcessDTO::class.java
                    )
                ) {
                    // Reads the raw value and casts it. A stored null passes and yields a null
                    // shareInfo.
                    shareInfo = bundle.get("shareInfo") as PhotoProcessDTO?
                } else {
                    throw UnsupportedOperationException(PhotoProcessDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"shareInfo\" is missing and does not have an android:defaultValue")
            }
            return CreationDownloadResultFragmentArgs(fileUri, isFits, shareInfo)
        }
    }
}
