/*
 * Writes incoming streams, or content produced by a callback, into shared device storage so that
 * gallery, music or download apps can see it. Names get a timestamp suffix from TIMESTAMP_FORMAT,
 * the MIME type is guessed from the extension when none is given, and getRelativePath picks the
 * folder. From SDK 29 the bytes go through a MediaStore row created with ContentResolver.insert
 * and opened with openOutputStream. Below SDK 29 the file is written directly under the external
 * storage root, and a media scan is requested through both MediaScannerConnection and a broadcast.
 * copyStream moves the bytes on both paths, and the app-wide context from App.companion2 supplies
 * the resolver.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.webview.CommonWebViewExtKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MediaSaver {
    public static final String TAG;

    public static final SimpleDateFormat TIMESTAMP_FORMAT;
    public static final MediaSaver INSTANCE = new MediaSaver();

    static {
        TAG = "OutputUtil";
        // Gives 17 digits with no separators, from a four-digit year down to milliseconds.
        TIMESTAMP_FORMAT = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    }

    /**
     * Copies until read returns -1 and returns the byte count. Neither stream is flushed or closed
     * here, so the caller owns both.
     */
    public final long copyStream(InputStream inputStream, OutputStream out, int bufferSize) throws IOException {
        Intrinsics.checkNotNullParameter(inputStream, "<this>");
        Intrinsics.checkNotNullParameter(out, "out");
        byte[] buffer = new byte[bufferSize];
        int bytesRead;
        long totalBytes = 0L;
        while ((bytesRead = inputStream.read(buffer)) >= 0) {
            out.write(buffer, 0, bytesRead);
            totalBytes += bytesRead;
        }
        return totalBytes;
    }

    // Uses the default buffer size when bit 2 of the mask is set.
    public static long copyStream$default(MediaSaver saver, InputStream inputStream, OutputStream out, int bufferSize, int mask, Object unused) throws IOException {
        return saver.copyStream(inputStream, out, (mask & 2) != 0 ? 8192 : bufferSize);
    }

    public final String generateUniqueFileName(String originalFileName) {
        Intrinsics.checkNotNullParameter(originalFileName, "originalFileName");
        // For example, "a.tar.gz" becomes "a.tar_<timestamp>.gz", while "readme" has no dot, so it
        // becomes "readme_<timestamp>." with a trailing dot.
        return getFileBaseName(originalFileName) + "_" + this.getTimestamp() + "." + this.getFileExtension(originalFileName);
    }

    /**
     * Media types go to DCIM/DWARFLAB (audio to Music/DWARFLAB from Android 10). Anything else goes
     * under Download/DWARFLAB, in a subfolder named after the extension. For example,
     * "application/pdf" goes to Download/DWARFLAB/pdf when MimeTypeMap knows the type.
     */
    public final String getRelativePath(String mediaType) {
        String path;
        if (CommonWebViewExtKt.isMediaMime(mediaType)) {
            // From Android 10 the audio collection accepts neither DCIM nor Download, so audio goes to Music.
            return (Build.VERSION.SDK_INT >= 29 && CommonWebViewExtKt.isAudioMime(mediaType) ? Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_DCIM) + File.separator + "DWARFLAB";
        } else {
            String safeDir = null;

            String ex;
            try {
                ex = MimeTypeMap.getSingleton().getExtensionFromMimeType(mediaType);
                if (ex == null || StringsKt.isBlank(ex)) {
                    // Falls back to the MIME subtype, so "application/x-foo" gives "x-foo". A null
                    // type gives null, which leads to the plain DWARFLAB folder.
                    ex = mediaType != null ? StringsKt.substringAfterLast(mediaType, "/", "") : null;
                }

                safeDir = ex;
            } catch (Throwable e) {
                // Any failure in the lookup leaves safeDir null, so the file still lands in
                // Download/DWARFLAB.
                e.printStackTrace();
            }

            if (safeDir != null && !StringsKt.isBlank(safeDir)) {
                path = "DWARFLAB/" + safeDir;
            } else {
                path = "DWARFLAB";
            }

            return Environment.DIRECTORY_DOWNLOADS + File.separator + path;
        }
    }

    public final String getFileExtension(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        // A name with no dot gives an empty extension.
        return StringsKt.substringAfterLast(fileName, ".", "");
    }

    public final String getFileBaseName(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        // A name with no dot is returned whole.
        return StringsKt.substringBeforeLast(fileName, ".", fileName);
    }

    public final String getMimeType(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");

        try {
            // The name is URI-encoded before the extension lookup. The result is null when
            // MimeTypeMap does not know the extension or when the lookup throws.
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(fileName));
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public final String getTimestamp() {
        Date date = new Date();
        String timestamp = TIMESTAMP_FORMAT.format(date);
        Intrinsics.checkNotNullExpressionValue(timestamp, "format(...)");
        return timestamp;
    }

    public final String createJpegFileName() {
        return "DWARF_" + INSTANCE.getTimestamp() + ".jpeg";
    }

    public final String createPngFileName() {
        return "DWARF_" + INSTANCE.getTimestamp() + ".png";
    }

    /**
     * Always targets DCIM/DWARFLAB, whatever the type. It returns true once the bytes are written
     * and false only when MediaStore insert gives no row, and inputStream is left open for the
     * caller.
     */
    public final boolean saveStreamToGallery(InputStream inputStream, String originalFileName) throws IOException {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        Intrinsics.checkNotNullParameter(originalFileName, "originalFileName");
        String baseName = this.getFileBaseName(originalFileName);
        String fileName = baseName + "_" + this.getTimestamp() + "." + this.getFileExtension(originalFileName);
        String mediaType = this.getMimeType(originalFileName);
        String tag = TAG;
        String message = "saveFileToGallery mediaType: " + mediaType;
        AppLog.log(tag, message);
        ContentValues values = new ContentValues();
        values.put("_display_name", fileName);
        values.put("mime_type", mediaType);
        ContentResolver resolver = App.companion2.getContext().getContentResolver();
        int sdkInt = Build.VERSION.SDK_INT;
        Uri uri;
        if (sdkInt >= 29) {
            values.put("relative_path", Environment.DIRECTORY_DCIM + File.separator + "DWARFLAB");
            // The prefix check is case-sensitive. A null or non-image type, including audio or
            // documents, goes to the Video collection.
            if (mediaType != null && StringsKt.startsWith(mediaType, "image", false)) {
                uri = MediaStore.Images.Media.getContentUri("external_primary");
            } else {
                uri = MediaStore.Video.Media.getContentUri("external_primary");
            }

            uri = resolver.insert(uri, values);
            if (uri != null) {
                OutputStream os = resolver.openOutputStream(uri);

                try {
                    // A null stream throws NullPointerException inside the try, so it is closed
                    // (as null) and the exception propagates rather than being treated as a failed
                    // save.
                    java.util.Objects.requireNonNull(os);
                    // Mask bit 2 selects the 8192-byte default buffer.
                    copyStream$default(INSTANCE, inputStream, os, 0, 2, null);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        // closeFinally closes the stream and, if close also fails, attaches that
                        // failure as suppressed to the exception being rethrown.
                        CloseableKt.closeFinally(os, e);
                    }
                }
                // On success the stream is closed with no pending exception, so a failure in close
                // itself propagates.
                CloseableKt.closeFinally(os, null);

                return true;
            }
        } else if (sdkInt < 29) {
            File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + File.separator + "DWARFLAB");
            if (!dir.exists()) {
                // The mkdirs result is ignored, so a directory that cannot be created surfaces as
                // FileNotFoundException from FileOutputStream.
                dir.mkdirs();
            }

            File file = new File(dir, fileName);
            FileOutputStream fos = new FileOutputStream(file);

            try {
                copyStream$default(INSTANCE, inputStream, fos, 0, 2, null);
                // The scan and the broadcast both run only after the copy succeeds. An exception
                // skips them and closes the file.
                MediaScannerConnection.scanFile(App.companion2.getContext().getApplicationContext(), new String[]{file.toString()}, new String[]{mediaType}, null);
                App.companion2.getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(fos, e);
                }
            }
            CloseableKt.closeFinally(fos, null);

            return true;
        }

        return false;
    }

    /**
     * Returns the content URI string from SDK 29, the file URI string below it, or "" when
     * MediaStore gives no row or no stream. inputStream and writeExtra are both optional, and
     * writeExtra gets the open stream after the copy, so its bytes follow the copied ones. With
     * both null, an empty entry is still created.
     */
    public final String saveFileToGallery(InputStream inputStream, String originalFileName, String mediaType, boolean appendTimestamp, Function1 writeExtra) throws IOException {
        // The labeled block lets the null-row and null-stream cases break out to the empty-string
        // return.
        saving:
        {
            Intrinsics.checkNotNullParameter(originalFileName, "originalFileName");
            String fileNameToUse;
            if (appendTimestamp) {
                fileNameToUse = this.generateUniqueFileName(originalFileName);
            } else {
                fileNameToUse = originalFileName;
            }

            String resolvedType;
            // A blank mediaType is treated like null, so the type is guessed from the original
            // name's extension.
            if (mediaType != null && !StringsKt.isBlank(mediaType)) {
                resolvedType = mediaType;
            } else {
                resolvedType = this.getMimeType(originalFileName);
            }

            String thisMediaType = resolvedType;
            String tag = TAG;
            String message = "saveFileToGallery mediaType: " + thisMediaType;
            AppLog.log(tag, message);
            // The folder follows the resolved type, so media types land in DCIM (audio in Music)
            // and everything else lands under Download.
            String relativePath = this.getRelativePath(thisMediaType);
            ContentValues values = new ContentValues();
            values.put("_display_name", fileNameToUse);
            values.put("mime_type", thisMediaType);
            ContentResolver resolver = App.companion2.getContext().getContentResolver();
            int sdkInt = Build.VERSION.SDK_INT;
            Uri uri;
            if (sdkInt >= 29) {
                values.put("relative_path", relativePath);
                // Image, video and audio types go to their own collections and everything else to
                // Downloads. The MediaStore.Downloads collection is only available from SDK 29,
                // which this branch guarantees.
                Uri collection = CommonWebViewExtKt.isImageMime(thisMediaType) ? MediaStore.Images.Media.getContentUri("external_primary") : (CommonWebViewExtKt.isVideoMime(thisMediaType) ? MediaStore.Video.Media.getContentUri("external_primary") : (CommonWebViewExtKt.isAudioMime(thisMediaType) ? MediaStore.Audio.Media.getContentUri("external_primary") : MediaStore.Downloads.EXTERNAL_CONTENT_URI));

                uri = resolver.insert(collection, values);
                if (uri == null) {
                    break saving;
                }

                OutputStream os = resolver.openOutputStream(uri);
                if (os == null) {
                    break saving;
                }

                String result;
                try {
                    if (inputStream != null) {
                        copyStream$default(INSTANCE, inputStream, os, 0, 2, null);
                    }

                    if (writeExtra != null) {
                        // The callback's return value is ignored, and it must not close the
                        // stream, since closeFinally closes it afterwards.
                        writeExtra.invoke(os);
                    }

                    result = uri.toString();
                    Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(os, e);
                    }
                }
                CloseableKt.closeFinally(os, null);

                return result;
            }

            // Always true when reached, since the SDK 29+ branch returns or breaks out.
            if (sdkInt < 29) {
                // The same relative path used for MediaStore is resolved against the external
                // storage root, e.g. Download/DWARFLAB/pdf.
                File extDir = new File(Environment.getExternalStorageDirectory(), relativePath);
                if (!extDir.exists()) {
                    extDir.mkdirs();
                }

                File outFile = new File(extDir, fileNameToUse);
                FileOutputStream fos = new FileOutputStream(outFile);

                String result;
                try {
                    if (inputStream != null) {
                        copyStream$default(INSTANCE, inputStream, fos, 0, 2, null);
                    }

                    if (writeExtra != null) {
                        writeExtra.invoke(fos);
                    }

                    uri = Uri.fromFile(outFile);
                    MediaScannerConnection.scanFile(App.companion2.getContext(), new String[]{outFile.toString()}, new String[]{thisMediaType}, null);
                    App.companion2.getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                    result = uri.toString();
                    Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(fos, e);
                    }
                }
                CloseableKt.closeFinally(fos, null);

                return result;
            }
        }

        // Reached only through break saving.
        return "";
    }

    // Fills in defaults for the parameters whose bits are set in mask.
    public static String saveFileToGallery$default(MediaSaver saver, InputStream inputStream, String originalFileName, String mediaType, boolean appendTimestamp, Function1 writeExtra, int mask, Object unused) throws IOException {
        // Bits 4, 8 and 0x10 default mediaType, appendTimestamp and writeExtra. For example, mask
        // 0x1C guesses the type, appends a timestamp and writes no extra bytes, while inputStream
        // and the name are always passed through.
        return saver.saveFileToGallery(inputStream, originalFileName, (mask & 4) != 0 ? saver.getMimeType(originalFileName) : mediaType, (mask & 8) != 0 ? true : appendTimestamp, (mask & 0x10) != 0 ? null : writeExtra);
    }
}
