package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineScope

/**
 * Merges [context] into this context, copying or merging [CopyableThreadContextElement]s.
 */
internal fun CoroutineContext.foldCopies(
    context: CoroutineContext,
    forParallelCoroutine: Boolean
): CoroutineContext {
    val hasCopyable = hasCopyableElements()
    val contextHasCopyable = context.hasCopyableElements()
    // Fast path: neither context holds copyable elements
    if (!hasCopyable && !contextHasCopyable) {
        return this + context
    }
    // We methodically go over all elements in the original scope context
    val originalContext = Ref.ObjectRef<CoroutineContext>().apply {
        element = context
    }
    val folded = fold<CoroutineContext>(EmptyCoroutineContext) { acc, element -> // this element is from the original scope
        // Check if this original element in the scope's context is overridden by the additional context.
        if (element !is CopyableThreadContextElement<*>) {
            acc + element
        } else {
            val newElement =
                originalContext.element.get(element.key)
            if (newElement == null) {
                // the element in the scope is not overridden, so we inherit it or copy it
                acc + if (forParallelCoroutine) element.copyForChild() else element
            } else {
                // the element in the scope is overridden, so we drop it from the additional context
                originalContext.element =
                    originalContext.element.minusKey(element.key)
                // ...and use the merged value
                acc + element.mergeForChild(newElement)
            }
        }
    }
    // Now we folded all the elements from the original context scope
    // What left is the additional context and we need to copy those of its elements
    // that were not overridden (and thus not removed from originalContext)
    if (contextHasCopyable) {
        // Copyable elements of the additional context that matched no scope element get copied for
        // the child, and other elements are kept unchanged.
        originalContext.element = originalContext.element.fold<CoroutineContext>(EmptyCoroutineContext) { acc, element ->
            // copies all of the rest of the elements
            if (element is CopyableThreadContextElement<*>)
                acc + element.copyForChild() else acc + element
        }
    }
    // Elements on the right win on a key clash, so leftover elements of the additional context
    // override the folded scope elements.
    return folded + originalContext.element
}

internal val CoroutineContext.threadName: String? get() = null

/**
 * Checks whether there are any [CopyableThreadContextElement] instances in the given context.
 */
internal fun CoroutineContext.hasCopyableElements(): Boolean =
    fold(false) { has, element -> has || element is CopyableThreadContextElement<*> }

internal fun CoroutineContext.mergeContextWithParent(context: CoroutineContext): CoroutineContext {
    if (!context.hasCopyableElements()) {
        return this + context
    }
    // With forParallelCoroutine false, scope elements that are not overridden are kept as they
    // are, not copied.
    return foldCopies(context, false)
}

internal fun CoroutineScope.newCoroutineContext1(context: CoroutineContext): CoroutineContext {
    val merged = coroutineContext.foldCopies(context, true)
    // Falls back to the default dispatcher when no interceptor is set
    return if (merged !== AppDispatchers.defaultDispatcher && merged[ContinuationInterceptor] == null) {
        merged + AppDispatchers.defaultDispatcher
    } else {
        merged
    }
}

/**
 * Walks up the callerFrame chain. The starting frame is never returned. It stops with null at a
 * kotlinx.coroutines.g frame or at the top of the chain.
 */
internal fun CoroutineStackFrame.findResumableFrame(): ThreadContextElement2? {
    var frame: CoroutineStackFrame = this
    while (true) {
        if (frame is kotlinx.coroutines.g) return null
        val next = frame.callerFrame ?: return null
        if (next !is ThreadContextElement2) {
            frame = next
        } else {
            return next
        }
    }
}

internal fun <T> Continuation<T>.updateStackFrameContext2(
    context: CoroutineContext,
    oldValue: Any?
): ThreadContextElement2? {
    // A continuation that is not a stack frame has no caller chain, so nothing is updated.
    val frame = (this as? CoroutineStackFrame) ?: return null
    val state = context[ThreadContextKey]
    // Frames are updated only when the context carries a ThreadContextKey element.
    return if (state != null) {
        frame.findResumableFrame()?.also { it.updateContext(context, oldValue) }
    } else {
        null
    }
}
