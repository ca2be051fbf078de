/*
 * Decides whether a Kotlin reflection callable is accessible by mapping it to the JVM field,
 * methods and constructor behind it. It requires isAccessible on each of these that is found.
 * Checks are chosen by kind, and the order matters. A mutable property is also a KProperty, so it
 * is tested first. Getters and setters are also functions, as the casts to KFunction show, so they
 * are tested before the general function case.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;

import kotlin.reflect.KCallable;
import kotlin.reflect.KFunction;
import kotlin.reflect.KMutableProperty;
import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.internal.calls.Caller;
import kotlin.jvm.internal.Intrinsics;

public abstract class CallableAccessibility {

	// A callable counts as accessible when every JVM member backing it is accessible; missing members are ignored.
	public static final boolean isCallableAccessible(KCallable callable) {
		Intrinsics.checkNotNullParameter(callable, "<this>");
		// A mutable property must pass on its field, its getter and its setter.
		if (callable instanceof KMutableProperty) {
			KProperty property = (KProperty) callable;
			AccessibleObject javaField = JvmReflectMapping.getJavaField(property);
			if (javaField != null ? javaField.isAccessible() : true) {
				AccessibleObject getter = JvmReflectMapping.getJavaGetter(property);
				if (getter != null ? getter.isAccessible() : true) {
					AccessibleObject setter = JvmReflectMapping.getJavaSetter((KMutableProperty) callable);
					if (setter != null ? setter.isAccessible() : true) {
						return true;
					}
				}
			}
			return false;
		}
		if (callable instanceof KProperty) {
			KProperty property = (KProperty) callable;
			AccessibleObject javaField = JvmReflectMapping.getJavaField(property);
			if (javaField != null ? javaField.isAccessible() : true) {
				AccessibleObject getter = JvmReflectMapping.getJavaGetter(property);
				if (getter != null ? getter.isAccessible() : true) {
					return true;
				}
			}
			return false;
		}
		// An accessor checks the field of the object returned by c(), then its own Java method.
		if (callable instanceof KProperty.Getter) {
			AccessibleObject javaField = JvmReflectMapping.getJavaField(((KProperty.Getter) callable).c());
			if (javaField != null ? javaField.isAccessible() : true) {
				AccessibleObject method = JvmReflectMapping.getJavaMethod((KFunction) callable);
				if (method != null ? method.isAccessible() : true) {
					return true;
				}
			}
			return false;
		}
		if (callable instanceof KMutableProperty.Setter) {
			AccessibleObject javaField = JvmReflectMapping.getJavaField(((KMutableProperty.Setter) callable).c());
			if (javaField != null ? javaField.isAccessible() : true) {
				AccessibleObject method = JvmReflectMapping.getJavaMethod((KFunction) callable);
				if (method != null ? method.isAccessible() : true) {
					return true;
				}
			}
			return false;
		}
		// Any other callable kind throws, and the message names the callable and its class.
		if (!(callable instanceof KFunction)) {
			throw new UnsupportedOperationException("Unknown callable: " + callable + " ("
					+ String.valueOf(callable.getClass()) + ")");
		}
		KFunction function = (KFunction) callable;
		AccessibleObject method = JvmReflectMapping.getJavaMethod(function);
		if (method != null ? method.isAccessible() : true) {
			// A function also checks the Member taken from its internal Caller, when there is one.
			CallableImpl callableImpl = CallableImpls.asCallableImpl(callable);
			AccessibleObject callerMember = null;
			Caller caller;
			Member member;
			if (callableImpl != null && (caller = callableImpl.getCaller()) != null) {
				member = caller.b();
			} else {
				member = null;
			}
			// A member that is not an AccessibleObject is treated as missing, so it passes.
			if (member instanceof AccessibleObject) {
				callerMember = (AccessibleObject) member;
			}
			if (callerMember != null ? callerMember.isAccessible() : true) {
				// A null constructor result passes, like every other missing member.
				AccessibleObject constructor = JvmReflectMapping.getJavaConstructor(function);
				if (constructor != null ? constructor.isAccessible() : true) {
					return true;
				}
			}
		}
		// Reached when the method, the caller member or the constructor is inaccessible.
		return false;
	}
}
