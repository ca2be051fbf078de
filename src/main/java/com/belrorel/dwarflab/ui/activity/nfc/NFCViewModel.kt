/*
 * Builds a three-record NDEF message from a text payload, writes it to a scanned NFC tag, and
 * reports success or failure through a LiveData that the screen observes. The records are the
 * UTF-8 bytes as an external-type record, an Android application record, and a URI made from an
 * app-supplied prefix plus the URL-encoded text. writeNfc tries the tag's Ndef technology first
 * and falls back to formatting through NdefFormatable, then posts a single Boolean at the end.
 */
package com.belrorel.dwarflab.ui.activity.nfc

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.base.App
import com.belrorel.lib_base.base.BaseViewModel
import java.net.URLEncoder
import unnamed.AppLog
class NFCViewModel : BaseViewModel() {
    private val logTag: String = "NFCViewModel"

    /**
     * Backing LiveData. It is updated with postValue, so writeNfc may be called from any thread.
     */
    private val writeResult: MutableLiveData<Boolean> = MutableLiveData()
    val result: MutableLiveData<Boolean>
        get() = this.writeResult

    fun writeNfc(tag: Tag, content: String){
        AppLog.debug(logTag, "writeNFC tag:$tag,content:$content");
        val byte = content.toByteArray(Charsets.UTF_8)
        val records = arrayOf(
            NdefRecord.createExternal("app.telescope.example", "nfc", byte),
            NdefRecord.createApplicationRecord("com.belrorel.dwarflab"),
            NdefRecord.createUri(App.getInstance().getNfcUriPrefix() + URLEncoder.encode(content, "UTF-8"))
        )
        val ndefMessage = NdefMessage(records)
        // Encoded size in bytes. It is compared with the tag's capacity below, so an oversize
        // message is refused before any write is attempted.
        val nfcSize = ndefMessage.toByteArray().size
        var flag: Boolean
        try {
            val ndef1 = Ndef.get(tag)
            if (ndef1 != null) {
                ndef1.connect()
                try {
                    AppLog.debug(logTag, "writeNFC_ndef isWritable:${ndef1.isWritable},maxSize:${ndef1.maxSize},size:$nfcSize");
                    // Writes only when the tag is writable and the encoded message fits. Otherwise
                    // the result is false.
                    if (ndef1.isWritable && ndef1.maxSize >= nfcSize) {
                        ndef1.writeNdefMessage(ndefMessage)
                        flag = true
                    } else {
                        // The NFC tag is write-protected or cannot hold the message; the result is false.
                        flag = false
                    }
                } finally {
                    ndef1.close()
                }
            } else {
                // 如果标签不支持Ndef技术，尝试格式化它
                AppLog.debug(logTag, "writeNFC_ndef ndef is Null ");
                // If the tag supports neither Ndef nor NdefFormatable, get returns null and
                // connect throws. The catch below turns that into a false result.
                val ndefFormatable = NdefFormatable.get(tag)
                ndefFormatable.connect()
                try {
                    ndefFormatable.format(ndefMessage)
                } finally {
                    if (ndefFormatable.isConnected) {
                        ndefFormatable.close()
                    }
                }
                // Reached only when format returns without throwing. Formatting writes the message
                // in the same step.
                flag = true
            }
        } catch (e: Exception) {
            AppLog.debug(logTag, "writeNFC Exception:$e");
            flag = false
        }
        writeResult.postValue(flag);
    }

    override fun loadData() {

    }
}
