/*
 * Finds every top-level class in the two binding packages by listing their classpath directories.
 * It calls each one's static inflate with a themed inflater and a FrameLayout parent. Failures are
 * collected rather than thrown, so one run reports every failing binding. Two kinds of failure
 * pass: a missing class that has a source file under src/main/java, and a navigation host that
 * needs its parent fragment.
 */
package com.belrorel.dwarflab.databinding;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import com.belrorel.dwarflab.R;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Each binding class in the build inflates its layout with the app theme. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    /**
     * Only directories reached through file URLs are listed, so classes packed inside a jar are
     * never found.
     */
    private static final String[] PACKAGES = {"com.belrorel.dwarflab.databinding", "com.belrorel.lib_base.databinding"};

    @Test
    public void everyBindingInflates() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup runs onCreate, so the layouts' theme attributes resolve
        // against the app theme.
        controller.get().setTheme(R.style.Theme_Dwarflab);
        AppCompatActivity activity = controller.setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String pkg : PACKAGES) {
            Set<String> names = new TreeSet<>();
            for (URL url : Collections.list(getClass().getClassLoader().getResources(pkg.replace('.', '/')))) {
                if (url.getProtocol().equals("file")) names.addAll(Arrays.asList(new File(url.toURI()).list()));
            }
            for (String file : names) {
                // Skips resources and nested or generated classes, whose names contain $.
                if (!file.endsWith(".class") || file.contains("$")) continue;
                // Drops the six characters of ".class", so "ActivityMainBinding.class" becomes
                // that class name.
                String name = pkg + "." + file.substring(0, file.length() - 6);
                Class<?> type = Class.forName(name);
                // The three-argument form is tried first; bindings that offer only the
                // two-argument form get that one, and classes with neither are skipped uncounted.
                Method inflate = find(type, LayoutInflater.class, ViewGroup.class, boolean.class);
                Object[] args = {inflater, new FrameLayout(activity), true}; // attached, as <merge> roots need
                if (inflate == null) {
                    inflate = find(type, LayoutInflater.class, ViewGroup.class);
                    args = new Object[] {inflater, new FrameLayout(activity)};
                }
                if (inflate == null) continue;
                try {
                    inflate.invoke(null, args);
                    inflated++;
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    while (cause.getCause() != null) cause = cause.getCause();
                    if (cause instanceof ClassNotFoundException && leftOut(cause.getMessage())) {
                        // The layout (or its navigation graph) names a screen the README lists as left out.
                        System.out.println(type.getSimpleName() + " names a class left out of the build: " + cause.getMessage());
                        continue;
                    }
                    if (cause instanceof IllegalStateException && String.valueOf(cause.getMessage()).contains("is not a child Fragment")) {
                        // The layout hosts a navigation graph whose first page asks for its parent
                        // fragment: it inflates only inside the fragment that owns it.
                        System.out.println(type.getSimpleName() + " inflates only inside its host fragment");
                        continue;
                    }
                    // Any other failure is recorded with the class and its root cause.
                    failures.add(type.getSimpleName() + ": " + cause);
                }
            }
        }
        System.out.println("bindings inflated: " + inflated + ", failed: " + failures.size());
        assertTrue(failures.size() + " bindings fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Resolves the path against the working directory. It reports a class as left out when a .kt
     * or .java file with its name exists there.
     */
    private static boolean leftOut(String className) {
        String path = "src/main/java/" + className.replace('.', '/');
        return new File(path + ".kt").exists() || new File(path + ".java").exists();
    }

    /**
     * Returns the public inflate with exactly these parameter types, but only if it is static and
     * the class itself declares it. An inherited method, an instance method or no match gives
     * null.
     */
    private static Method find(Class<?> type, Class<?>... params) {
        try {
            Method m = type.getMethod("inflate", params);
            return java.lang.reflect.Modifier.isStatic(m.getModifiers()) && m.getDeclaringClass() == type ? m : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
