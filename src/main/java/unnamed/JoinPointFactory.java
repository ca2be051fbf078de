/*
 * Builds AspectJ runtime join-point objects for one declaring type and source file. Method
 * signatures arrive as strings: createMethodSignature parses hexadecimal modifiers and
 * colon-separated type and name lists, resolving each type name through resolveClass with the
 * declaring type's class loader. createStaticPart numbers static parts in sequence per factory and
 * attaches a line-based source location, while the static createJoinPoint methods pair a static
 * part with this, target and an argument array.
 */
package unnamed;

import java.util.Hashtable;
import java.util.StringTokenizer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.lang.reflect.SourceLocation;

public final class JoinPointFactory {
    /**
     * Lazily filled cache of the ClassNotFoundException class, which resolveClass returns in place
     * of any type name it cannot load.
     */
    public static Class cachedClassNotFound;
    /**
     * Id handed to the next static part; starts at 0 and grows by one per createStaticPart call.
     */
    public int nextId;
    /**
     * Maps primitive and void keywords to their Class objects, since Class.forName cannot load
     * them by name.
     */
    public static Hashtable primitiveTypes;
    /**
     * Shared zero-length array for join points with no arguments, so none is allocated per call.
     */
    public static Object[] emptyArgs;
    public String fileName;
    public Class declaringType;
    public ClassLoader classLoader;

    static {
        Hashtable hashtable = new Hashtable();
        primitiveTypes = hashtable;
        hashtable.put("void", void.class);
        primitiveTypes.put("boolean", boolean.class);
        primitiveTypes.put("byte", byte.class);
        primitiveTypes.put("char", char.class);
        primitiveTypes.put("short", short.class);
        primitiveTypes.put("int", int.class);
        primitiveTypes.put("long", long.class);
        primitiveTypes.put("float", float.class);
        primitiveTypes.put("double", double.class);
        emptyArgs = new Object[0];
    }

    public JoinPointFactory(String fileName, Class declaringType) {
        this.fileName = fileName;
        this.declaringType = declaringType;
        this.nextId = 0;
        this.classLoader = declaringType.getClassLoader();
    }

    public static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing class here surfaces as NoClassDefFoundError, an Error rather than a
            // checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static Class resolveClass(String className, ClassLoader classLoader) {
        // The wildcard "*" resolves to null instead of a class.
        if (className.equals("*")) {
            return null;
        }
        Class primitive = (Class) primitiveTypes.get(className);
        if (primitive != null) {
            return primitive;
        }
        try {
            // With a loader the class is loaded without being initialized; without one
            // Class.forName uses the caller's loader and initializes it.
            return classLoader == null ? Class.forName(className) : Class.forName(className, false, classLoader);
        } catch (ClassNotFoundException e) {
            Class cached = cachedClassNotFound;
            if (cached != null) {
                return cached;
            }
            Class loaded = loadClass("java.lang.ClassNotFoundException");
            cachedClassNotFound = loaded;
            return loaded;
        }
    }

    public static JoinPoint createJoinPoint(JoinPoint.StaticPart statPart, Object self, Object target) {
        Object[] args = emptyArgs;
        return new RuntimeJoinPoint(statPart, self, target, args);
    }

    public static JoinPoint createJoinPointWithArg(JoinPoint.StaticPart statPart, Object self, Object target, Object arg) {
        Object[] args = {arg};
        return new RuntimeJoinPoint(statPart, self, target, args);
    }

    public MethodSignature createMethodSignature(String modifierString, String methodName, String returnTypeName, String parameterTypeNames, String parameterNames, String exceptionTypes, String declaringTypeName) {
        // Modifiers come in hexadecimal, e.g. "9" is public plus static and "11" is 17, public
        // plus final.
        int modifiers = Integer.parseInt(modifierString, 16);
        Class returnType = resolveClass(returnTypeName, this.classLoader);
        // E.g. "java.lang.String:int" yields two entries, String and int, while an empty string
        // yields an empty array; type and name lists are counted independently.
        StringTokenizer stringTokenizer = new StringTokenizer(parameterTypeNames, ":");
        int tokenCount = stringTokenizer.countTokens();
        Class[] parameterTypes = new Class[tokenCount];
        for (int i = 0; i < tokenCount; i++) {
            parameterTypes[i] = resolveClass(stringTokenizer.nextToken(), this.classLoader);
        }
        StringTokenizer stringTokenizer2 = new StringTokenizer(parameterNames, ":");
        int tokenCount2 = stringTokenizer2.countTokens();
        String[] parameterNamesArr = new String[tokenCount2];
        for (int i = 0; i < tokenCount2; i++) {
            parameterNamesArr[i] = stringTokenizer2.nextToken();
        }
        StringTokenizer stringTokenizer3 = new StringTokenizer(exceptionTypes, ":");
        int exceptionTokenCount = stringTokenizer3.countTokens();
        Class[] exceptionClasses = new Class[exceptionTokenCount];
        for (int i = 0; i < exceptionTokenCount; i++) {
            exceptionClasses[i] = resolveClass(stringTokenizer3.nextToken(), this.classLoader);
        }
        Class declaringClass = resolveClass(declaringTypeName, this.classLoader);
        return new RuntimeMethodSignature(modifiers, methodName, returnType, parameterTypes, parameterNamesArr, exceptionClasses, declaringClass);
    }

    public JoinPoint.StaticPart createStaticPart(String kind, Signature signature, int sourceLine) {
        int id = this.nextId;
        this.nextId = id + 1;
        // Column -1 is passed, and createSourceLocation stores only declaring type, file name and
        // line.
        return new RuntimeJoinPoint.StaticPartEntry(id, kind, signature, createSourceLocation(sourceLine, -1));
    }

    public SourceLocation createSourceLocation(int line, int column) {
        return new RuntimeSourceLocation(this.declaringType, this.fileName, line);
    }
}
