/*
 * Reflection helper built from either an object instance or a class name. getType resolves the
 * Class, and constructor and method create wrappers around that result.
 */
package unnamed;

import java.util.HashMap;

public class ReflectClass {
    /**
     * Static and shared by every instance, so a name is loaded through Class.forName at most once
     * while the cache holds it.
     */
    public static final HashMap<String, Class<?>> classCache = new HashMap<>();
    public Class<?> cachedClass;
    public String className;
    public Object target;

    public ReflectClass(Object obj) {
        this.target = obj;
    }

    public static ReflectClass ofClassName(String str) {
        // The static type String selects the String constructor, so this sets className;
        // ofInstance passes an Object, so even a String argument becomes the target.
        return new ReflectClass(str);
    }

    public static ReflectClass ofInstance(Object obj) {
        return new ReflectClass(obj);
    }

    public ReflectConstructor constructor(Class<?>... parameterTypes) {
        try {
            return new ReflectConstructor(getType().getDeclaredConstructor(parameterTypes));
        } catch (ReflectiveOperationException e) {
            // A missing class or missing constructor surfaces as an unchecked RuntimeException
            // wrapping the reflective exception.
            throw new RuntimeException(e);
        }
    }

    public ReflectMethod method(String str, Class<?>... parameterTypes) {
        return new ReflectMethod(this, str, parameterTypes);
    }

    public Class<?> getType() throws ClassNotFoundException {
        // Lookup order is a non-null cachedClass first, then the target's runtime class, then the
        // class for className.
        Class<?> cls = this.cachedClass;
        if (cls != null) {
            return cls;
        }
        Object obj = this.target;
        if (obj != null) {
            return obj.getClass();
        }
        // resolved class names are cached across instances
        HashMap<String, Class<?>> hashMap = classCache;
        Class<?> loaded = hashMap.get(this.className);
        if (loaded == null) {
            // If the name is unknown, forName throws ClassNotFoundException before put runs, so
            // nothing is cached and the next call tries again.
            loaded = Class.forName(this.className);
            hashMap.put(this.className, loaded);
        }
        return loaded;
    }

    public ReflectClass(String str) {
        this.className = str;
    }
}
