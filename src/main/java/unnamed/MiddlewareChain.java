/*
 * Composite middleware that keeps an ordered deque of middlewares and runs them around a handler
 * when b is called. Callers register entries through add, or through addModifier and intercept,
 * which first wrap a request modifier or an interceptor function. Each entry goes to the front
 * (Before) or the back (After) of the deque. At call time the deque is copied to an array, passed
 * with the handler to HandlerDecorator.decorate, and the request is sent to the handler that comes
 * back.
 */
package unnamed;

import aws.smithy.kotlin.runtime.io.Handler;
import aws.smithy.kotlin.runtime.io.middleware.Middleware;
import aws.smithy.kotlin.runtime.io.middleware.ModifyRequest;

import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.enums.EnumEntriesKt;
import kotlin.collections.ArrayDeque;

public final class MiddlewareChain implements Middleware {

    /**
     * The order here is the order given to HandlerDecorator.decorate. Adding A After, then B
     * After, then C Before gives [C, A, B].
     */
    public final ArrayDeque<Middleware> middlewares = new ArrayDeque<>();

    public enum Order {
        Before,
        After;

        @NotNull
        public static EnumEntries<Order> getEntries() {
            return $ENTRIES;
        }

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public final void addModifier(ModifyRequest adapter, Order order) {
        Intrinsics.checkNotNullParameter(adapter, "transform");
        Intrinsics.checkNotNullParameter(order, "order");
        add(new ModifyRequestMiddleware2(adapter), order);
    }

    /**
     * Kotlin default-argument bridge: mask bit 2 marks order as omitted, and it then becomes
     * After.
     */
    public static  void addModifier$default(MiddlewareChain middlewareChain, ModifyRequest modifyRequest, Order order, int i, Object marker) {
        if ((i & 2) != 0) {
            order = Order.After;
        }
        middlewareChain.addModifier(modifyRequest, order);
    }

    public final void intercept(Order order, Function3 interceptor) {
        Intrinsics.checkNotNullParameter(order, "order");
        Intrinsics.checkNotNullParameter(interceptor, "interceptor");
        add(new InterceptorMiddleware(interceptor), order);
    }

    public final void add(Middleware middleware, Order order) {
        Intrinsics.checkNotNullParameter(middleware, "middleware");
        Intrinsics.checkNotNullParameter(order, "order");
        switch (order) {
            case Before:
                this.middlewares.addFirst(middleware);
                break;
            case After:
                this.middlewares.addLast(middleware);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Same default as addModifier$default: an omitted order appends to the back.
     */
    public final static  void add$default(MiddlewareChain middlewareChain, Middleware middleware, Order order, int i, Object marker) {
        if ((i & 2) != 0) {
            order = Order.After;
        }
        middlewareChain.add(middleware, order);
    }

    @Override
    public Object b(Object obj, Handler handler, @NotNull Continuation continuation) {
        // With nothing registered the handler is called directly and decoration is skipped.
        if (this.middlewares.isEmpty()) {
            return handler.a(obj, continuation);
        }
        ArrayDeque<Middleware> queue = this.middlewares;
        // Copied on each call, so middlewares added while a request is running do not change that
        // request's chain.
        Middleware[] middlewareArr = (Middleware[]) queue.toArray(new Middleware[0]);
        return HandlerDecorator.decorate(handler, Arrays.copyOf(middlewareArr, middlewareArr.length)).a(obj, continuation);
    }
}
