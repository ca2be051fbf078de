/*
 * Gathers the package fragments for a qualified name from a provider. When the provider is
 * PackageFragmentProviderOptimized, its own a and b methods do the work; otherwise everything goes
 * through c(fqName). getPackageFragments fills a fresh list through addPackageFragments, and
 * isPackageEmpty uses b or that list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderOptimized;
import kotlin.jvm.internal.Intrinsics;

public abstract class PackageFragmentProviderUtils {
    public static final void addPackageFragments(PackageFragmentProvider packageFragmentProvider, FqName fqName, Collection collection) {
        Intrinsics.checkNotNullParameter(packageFragmentProvider, "<this>");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        Intrinsics.checkNotNullParameter(collection, "packageFragments");
        if (packageFragmentProvider instanceof PackageFragmentProviderOptimized) {
            ((PackageFragmentProviderOptimized) packageFragmentProvider).a(fqName, collection);
        } else {
            // Fallback path: appends every fragment returned by c to the caller's collection and
            // keeps any elements already in it.
            collection.addAll(packageFragmentProvider.c(fqName));
        }
    }

    public static final boolean isPackageEmpty(PackageFragmentProvider packageFragmentProvider, FqName fqName) {
        Intrinsics.checkNotNullParameter(packageFragmentProvider, "<this>");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // On a non-optimized provider, the whole fragment list is built only to test it for
        // emptiness.
        return packageFragmentProvider instanceof PackageFragmentProviderOptimized ? ((PackageFragmentProviderOptimized) packageFragmentProvider).b(fqName) : getPackageFragments(packageFragmentProvider, fqName).isEmpty();
    }

    public static final List getPackageFragments(PackageFragmentProvider packageFragmentProvider, FqName fqName) {
        Intrinsics.checkNotNullParameter(packageFragmentProvider, "<this>");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // A new list each call, so callers never share results.
        ArrayList list = new ArrayList();
        addPackageFragments(packageFragmentProvider, fqName, list);
        return list;
    }
}
