package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Dispatchers that run one task at a time under a name, for work that must keep its order (a file writer). */
object NamedDispatchers {
    fun create(name: String): CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1, name)
}
