package unnamed

import android.nfc.NfcAdapter

/**
 * Decides where a scanned tag goes. Only the NFC discovery actions are tag scans; a tag whose
 * NDEF record is a URI keeps its scheme, host and path in the intent, which the main screen
 * reads with the rest of the intent.
 */
object NfcRouter {

    private val tagActions = setOf(
        NfcAdapter.ACTION_NDEF_DISCOVERED,
        NfcAdapter.ACTION_TECH_DISCOVERED,
        NfcAdapter.ACTION_TAG_DISCOVERED,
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
