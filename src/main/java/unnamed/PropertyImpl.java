/*
 * Single-receiver reflective property whose Getter and backing delegate Member are each created
 * lazily on first use. get and invoke both go through the Getter's call. getDelegate hands the
 * resolved member and the receiver to invokeMember. Both lazies use PUBLICATION mode, so
 * concurrent first accesses may each run the factory, but every thread then sees the first stored
 * value.
 */
package unnamed;

import java.lang.reflect.Member;

import kotlin.Lazy;
import kotlin.reflect.KProperty;
import kotlin.reflect.KProperty1;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public class PropertyImpl extends ActivityHost implements KProperty1 {
    /**
     * Holds the cached Getter; getGetter casts its value, so after the first access every caller
     * receives the same Getter instance.
     */
    public final Lazy<Getter> getterLazy;
    /**
     * Holds the cached member that getDelegate passes to invokeMember; it is built from
     * resolveMember on first use rather than in the constructor.
     */
    public final Lazy<Member> delegateLazy;

    /**
     * The getter refers back to its property, so Getter.invoke(t) calls property.get(t), which
     * calls getGetter().call(t); invoking the getter and reading the property both end at the same
     * call.
     */
    public static final class Getter extends ActivityHost.Caller implements KProperty1.Getter {
        public final PropertyImpl property;

        public Getter(PropertyImpl property) {
            super();
            Intrinsics.checkNotNullParameter(property, "property");
            this.property = property;
        }

        @Override
        public KProperty asKProperty() {
            return getProperty();
        }

        @Override
        public PropertyImpl getProperty() {
            return this.property;
        }

        @Override
        public Object invoke(Object t) {
            return getProperty().get(t);
        }
    }

    public PropertyImpl(DeclarationContainer container, String name, String signature, Object boundReceiver) {
        super(container, name, signature, boundReceiver);
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(signature, "signature");
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        // Both constructors set up the two lazies identically, so behaviour does not depend on
        // whether the property was built from a signature or from a descriptor.
        this.getterLazy = LazyKt.lazy(mode, new GetterFactory(this));
        this.delegateLazy = LazyKt.lazy(mode, new DelegateFactory(this));
    }

    public PropertyImpl(DeclarationContainer container, PropertyDescriptor descriptor) {
        super(container, descriptor);
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        this.getterLazy = LazyKt.lazy(mode, new GetterFactory(this));
        this.delegateLazy = LazyKt.lazy(mode, new DelegateFactory(this));
    }

    /**
     * Builds a fresh Getter bound to the given property; the lazy stores one, so repeated property
     * reads do not create new getters.
     */
    public static final Getter getterLazy$lambda$0(PropertyImpl propertyImpl) {
        return new Getter(propertyImpl);
    }

    public static Getter access$getterLazy$lambda$0(PropertyImpl propertyImpl) {
        return getterLazy$lambda$0(propertyImpl);
    }

    public static Member access$delegateLazy$lambda$1(PropertyImpl propertyImpl) {
        return delegateLazy$lambda$1(propertyImpl);
    }

    /**
     * Defers member resolution to resolveMember until a delegate is first requested.
     */
    public static final Member delegateLazy$lambda$1(PropertyImpl propertyImpl) {
        return propertyImpl.resolveMember();
    }

    @Override
    public ActivityHost.Caller asGetter() {
        return this.getGetter();
    }

    @Override
    public Object get(Object receiver) {
        return this.getGetter().call(receiver);
    }

    @Override
    public Getter getGetter() {
        return (Getter)this.getterLazy.getValue();
    }

    @Override
    public Object getDelegate(Object receiver) {
        // The receiver goes in as the second argument and null as the third.
        return invokeMember(this.delegateLazy.getValue(), receiver, null);
    }

    @Override
    public Object invoke(Object receiver) {
        return this.get(receiver);
    }
}
