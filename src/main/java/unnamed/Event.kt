package unnamed

/** A value handed to LiveData observers once: [getContentIfNotHandled] returns it the first time only. */
open class Event<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }
}
