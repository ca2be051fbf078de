package unnamed

import android.content.Intent
import android.nfc.NfcAdapter

/**
 * Decides where an outside entry goes: a scanned tag (the NFC discovery actions), an opened link
 * (VIEW) or shared text (SEND). A tag whose NDEF record is a URI, and a link, keep their scheme,
 * host and path in the intent, which the main screen reads with the rest of the intent.
 */
object NfcRouter {

    private val tagActions = setOf(
        NfcAdapter.ACTION_NDEF_DISCOVERED,
        NfcAdapter.ACTION_TECH_DISCOVERED,
        NfcAdapter.ACTION_TAG_DISCOVERED,
        Intent.ACTION_VIEW,
        Intent.ACTION_SEND,
    )

    fun route(
        serviceAgreed: Boolean,
        action: String?,
        scheme: String?,
        host: String?,
        path: String?,
    ): NfcAction {
        if (action !in tagActions) return NfcAction.Ignore
        AppLog.log("NfcRouter", "route action:$action agreed:$serviceAgreed data:$scheme://$host$path")
        return if (serviceAgreed) NfcAction.Main else NfcAction.PrivacyThenNfc
    }
}
