/*
 * A continuation base that stores a coroutine context and caches the continuation produced by the
 * context's ContinuationInterceptor. intercepted computes the cached value on first use.
 * releaseIntercepted hands a real wrapper back to the interceptor and stores
 * ReleasedContinuation.INSTANCE. After release, intercepted returns that marker, because the cache
 * is no longer null.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 带协程上下文并缓存拦截结果的续体基类.
 */
public abstract class InterceptedContinuationImpl extends BaseContinuation {


    /**
     * 协程上下文.
     */
    @Nullable
    private final CoroutineContext _context;

    /**
     * 经拦截器包装后的续体缓存.
     */
    @Nullable
    private transient Continuation<Object> intercepted;

    public InterceptedContinuationImpl(
        Continuation continuation,
        CoroutineContext context
    ) {
        super(continuation);
        this._context = context;
    }

    public InterceptedContinuationImpl(Continuation continuation) {
        // The context comes from the given continuation, or is null when the continuation is null,
        // in which case getContext later throws.
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    @Override
    @NotNull
    /**
     * 获得当前协程上下文.
     */
    public CoroutineContext getContext() {
        // 要求返回不为空
        CoroutineContext context = this._context;
        // This throws NullPointerException when the object was built without a context.
        java.util.Objects.requireNonNull(context);
        return context;
    }

    @NotNull
    /**
     * 获得经拦截器包装的续体，无拦截器或拦截结果为空时返回自身.
     */
    public final Continuation<Object> intercepted() {
        Continuation continuation = this.intercepted;
        if (continuation == null) {
            ContinuationInterceptor interceptor =
                (ContinuationInterceptor) getContext().get(ContinuationInterceptor.Key);
            if (interceptor == null || (continuation = interceptor.interceptContinuation(this)) == null) {
                // With no interceptor, or a null result, the continuation caches itself so the
                // context lookup is not repeated.
                continuation = this;
            }
            this.intercepted = continuation;
        }
        return continuation;
    }

    @Override
    public void releaseIntercepted() {
        Continuation<Object> continuation = this.intercepted;
        // A cache that is null or this means no interceptor wrapper was made, so there is nothing
        // to hand back.
        if (continuation != null && continuation != this) {
            CoroutineContext.Element element =
                getContext().get(ContinuationInterceptor.Key);
            // 要求元素不能为空
            java.util.Objects.requireNonNull(element);
            ((ContinuationInterceptor)element).releaseInterceptedContinuation(continuation);
        }
        // The marker is stored even when nothing was released, so later intercepted calls return
        // it.
        this.intercepted = ReleasedContinuation.INSTANCE;
    }
}
