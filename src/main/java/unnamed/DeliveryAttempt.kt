package unnamed

/**
 * One upload of a firmware file to the device. The upgrade round binds a reader of its disconnect
 * sequence; when the device's reply arrives the uploader marks it, and the sequence seen at that
 * moment is kept, so a later disconnect can be told apart from one before the reply.
 */
class DeliveryAttempt {
    @Volatile
    private var disconnectSequence: () -> Long? = { null }

    @Volatile
    var disconnectSequenceAtResponse: Long? = null
        private set

    fun bindDisconnectSequence(reader: () -> Long?) {
        disconnectSequence = reader
    }

    /** Called when the device's reply to this upload arrives. */
    fun markResponse() {
        disconnectSequenceAtResponse = disconnectSequence()
    }
}
