/*
 * Parcelable response models for a font family, its faces and each face's variable axes. A face
 * can check whether a local file matches its listed hash and size.
 */
package com.belrorel.dwarflab.data.http.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.belrorel.lib_base.utils.FileUtil
import kotlinx.parcelize.Parcelize
import java.io.File

@Keep
@Parcelize
data class FontListResp(val faces: List<Face?>?, val id: Int?, val name: String?, val previewUrl: String?) : Parcelable {

    @Parcelize
    @Keep
    data class Face(
        val axes: List<Axe?>?,
        val fileSize: Long?,
        val fileUrl: String?,
        val format: String?,
        val id: Int?,
        val postScriptName: String?,
        val sha256: String?,
        val style: String?,
        val variable: Boolean?,
        val weight: Int?
    ) : Parcelable {

        /**
         * Joins the PostScript name and format, so "Foo-Bold" and "ttf" give "Foo-Bold.ttf"; a
         * null part appears as the text "null".
         */
        val fileNameWithExtensions: String
            get() = "$postScriptName.$format"

        // A file counts as present only if its hash and size match the known values, where given.
        fun fileExists(file: File): Boolean {
            if (!file.exists()) {
                return false
            }
            // Copied to a local so the nullable property can be smart-cast in the check below.
            val sha256 = this.sha256
            // A null or blank hash skips this check; the comparison ignores case, so upper- or
            // lower-case hex digests both match.
            if (sha256 != null && !sha256.isBlank() && !sha256.equals(FileUtil.fileSha256(file), ignoreCase = true)) {
                return false
            }
            val fileSize = this.fileSize
            // A null size skips this check; otherwise the size must equal the file's length in
            // bytes.
            if (fileSize != null && fileSize != file.length()) {
                return false
            }
            return true
        }

        @Parcelize
        @Keep
        data class Axe(
            val defaultValue: Int?,
            val maxValue: Int?,
            val minValue: Int?,
            val tag: String?
        ) : Parcelable
    }
}
