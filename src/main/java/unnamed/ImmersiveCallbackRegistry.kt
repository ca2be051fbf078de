package unnamed

/** The callbacks waiting for the system bars' heights (top, bottom), each while its owner lives. */
object ImmersiveCallbackRegistry {
    private val callbacks = mutableListOf<((topHeight: Int, bottomHeight: Int) -> Unit)?>()

    @JvmStatic
    fun getCallbacks(): MutableList<((topHeight: Int, bottomHeight: Int) -> Unit)?> = callbacks
}
