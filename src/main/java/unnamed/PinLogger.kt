package unnamed

/**
 * Records the certificate pins (OkHttp's "sha256/..." SPKI hashes) of the servers the app talks
 * to over HTTPS. Each pin is logged the first time it is seen; [pins] lists them all.
 */
object PinLogger {

    private const val TAG = "PinLogger"

    private val seen = LinkedHashSet<String>()

    @JvmStatic
    val instance: PinLogger
        get() = this

    @JvmStatic
    val logger: PinLogger
        get() = this

    /** The pins seen so far, in the order they were first seen. */
    val pins: List<String>
        get() = synchronized(seen) { seen.toList() }

    @JvmStatic
    fun log(pin: String?) {
        if (pin.isNullOrEmpty()) return
        val isNew = synchronized(seen) { seen.add(pin) }
        if (isNew) {
            AppLog.d(TAG, "certificate pin: $pin")
        }
    }

    @JvmStatic
    fun recordPin(pin: String?) = log(pin)

    @JvmStatic
    fun logPin(pin: String?) = log(pin)

    @JvmStatic
    fun record(pin: String?) = log(pin)

    /**
     * Settings of the secure upload: the public key (PEM) that RsaAesEncryptor wraps its AES keys
     * with when the caller passes none. It is a setting, read from [ConfigStore].
     */
    class Settings(val publicKeyPem: String) {
        companion object {
            const val PUBLIC_KEY_PEM_KEY = "upload_public_key_pem"

            private val lazySettings: Lazy<Settings> = lazy { Settings(ConfigStore.getString(PUBLIC_KEY_PEM_KEY)) }

            @JvmStatic
            fun lazyInstance(): Lazy<Settings> = lazySettings
        }
    }
}
