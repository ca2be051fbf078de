/*
 * Property reference without a receiver parameter (KProperty0) whose getter object is created
 * lazily. Both constructors set up two Lazy values in PUBLICATION mode, one through
 * ProviderInvoker2 and one through SignatureInvoker, each given this reference. get() and invoke()
 * resolve the lazy LazyPropertyGetter and call it with no arguments, and the getter's own invoke()
 * goes back through get(). The static helpers build getters and read the value through
 * readDelegate on the delegate source.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.reflect.KProperty;
import kotlin.reflect.KProperty0;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.jvm.internal.Intrinsics;

public class LazyPropertyReference extends ActivityHost implements KProperty0 {

    /**
     * Getter bound to the enclosing reference. c() and getProperty() both return that reference,
     * and invoke() returns the current value through property.get().
     */
    public static final class LazyPropertyGetter extends ActivityHost.Getter implements KProperty0.Getter {
        public final LazyPropertyReference property;

        public LazyPropertyGetter(LazyPropertyReference property) {
            super();
            Intrinsics.checkNotNullParameter(property, "property");
            this.property = property;
        }

        @Override
        public KProperty c() {
            return this.getProperty();
        }

        @Override
        public LazyPropertyReference getProperty() {
            return this.property;
        }

        @Override
        public Object invoke() {
            return this.getProperty().get();
        }
    }

    /**
     * Resolved on the first getGetter() call. getGetter() casts the value to LazyPropertyGetter,
     * so the ProviderInvoker2 result must be one.
     */
    public final Lazy getterLazy;
    public final Lazy signatureLazy;

    /**
     * Builds a reference from a container, name and signature. The null checks run only after the
     * superclass constructor has already received the arguments, and receiver is not checked at
     * all.
     */
    public LazyPropertyReference(DeclarationContainer container, String name, String signature, Object receiver) {
        super(container, name, signature, receiver);
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(signature, "signature");
        LazyMode mode = LazyMode.PUBLICATION;
        getterLazy = LazyFactory.create(mode, new ProviderInvoker2(this));
        signatureLazy = LazyFactory.create(mode, new SignatureInvoker(this));
    }

    /**
     * Applies the same lazy setup to a reference built from a PropertyDescriptor.
     */
    public LazyPropertyReference(DeclarationContainer container, PropertyDescriptor descriptor) {
        super(container, descriptor);
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        LazyMode mode = LazyMode.PUBLICATION;
        getterLazy = LazyFactory.create(mode, new ProviderInvoker2(this));
        signatureLazy = LazyFactory.create(mode, new SignatureInvoker(this));
    }

    @Override
    public Object get() {
        // Calls the getter with an empty argument array, which fits a property that takes no
        // receiver or value arguments.
        return this.getGetter().call(new Object[0]);
    }

    @Override
    public LazyPropertyGetter getGetter() {
        return (LazyPropertyGetter) getterLazy.getValue();
    }

    @Override
    public ActivityHost.Getter getGetterCompat() {
        return this.getGetter();
    }

    @Override
    public Object invoke() {
        // Makes invoke() and get() interchangeable, so the reference can be used as a no-argument
        // function.
        return this.get();
    }

    /**
     * Creates a getter for the given reference; newGetterDelegate forwards here.
     */
    public static final LazyPropertyGetter newGetter(LazyPropertyReference $this) {
        return new LazyPropertyGetter($this);
    }

    public static Object callGetter(LazyPropertyReference $this) {
        return callGetterWithDefaults($this);
    }

    public static LazyPropertyGetter newGetterDelegate(LazyPropertyReference $this) {
        return newGetter($this);
    }

    /**
     * Reads the value by passing the delegate source to readDelegate, with null for the other two
     * arguments; callGetter forwards here.
     */
    public static final Object callGetterWithDefaults(LazyPropertyReference $this) {
        return $this.readDelegate($this.getDelegateSource(), null, null);
    }
}
