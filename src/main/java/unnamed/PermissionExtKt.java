/*
 * Wraps the XXPermissions library for an Android app. Fixed lists name the location, nearby Wi-Fi,
 * storage and notification permissions, and the status checks test them against the app context.
 * requestPermissions logs the names, adds each permission to an XXPermissions builder and, when
 * the library reports back, onPermissionResult logs both lists and passes them through
 * buildPermissionResults to the caller's callback. openPermissionSettings sends the permissions
 * held in earlier results to the settings screen and reports back the same way. The remaining
 * helpers summarise a PermissionResult list.
 */
package unnamed;

import android.app.Activity;

import com.belrorel.dwarflab.base.App;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionDescription;
import com.hjq.permissions.OnPermissionInterceptor;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public abstract class PermissionExtKt {
    public static final List getLocationPermissions() {
        // Both coarse and fine location are listed, so hasLocationPermissions needs both to be
        // granted.
        return CollectionsKt.listOf(new IPermission[]{PermissionLists.getAccessCoarseLocationPermission(), PermissionLists.getAccessFineLocationPermission()});
    }

    public static final List getNearbyWifiPermissions() {
        return CollectionsKt.listOf(PermissionLists.getNearbyWifiDevicesPermission());
    }

    public static final List getStoragePermissions() {
        return CollectionsKt.listOf(PermissionLists.getWriteExternalStoragePermission());
    }

    public static final List getNotificationPermissions() {
        return CollectionsKt.listOf(PermissionLists.getPostNotificationsPermission());
    }

    /**
     * Stops at the first permission not granted for the app context. The empty-list branch returns
     * true, but this list always holds two entries.
     */
    public static final boolean hasLocationPermissions() {
        List locationPermissions = getLocationPermissions();
        if ((locationPermissions instanceof Collection) && locationPermissions.isEmpty()) {
            return true;
        }
        Iterator it = locationPermissions.iterator();
        while (it.hasNext()) {
            if (!((IPermission) it.next()).isGrantedPermission(App.INSTANCE.getContext())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same check as for location, over the single notification permission.
     */
    public static final boolean hasNotificationPermission() {
        List notificationPermissions = getNotificationPermissions();
        if ((notificationPermissions instanceof Collection) && notificationPermissions.isEmpty()) {
            return true;
        }
        Iterator it = notificationPermissions.iterator();
        while (it.hasNext()) {
            if (!((IPermission) it.next()).isGrantedPermission(App.INSTANCE.getContext())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The activity is the extension receiver. The description and interceptor may be null, since
     * only the activity, list and callback are null-checked. The callback receives the
     * PermissionResult list built from the library's answer.
     */
    public static final void requestPermissions(Activity activity, List permissionList, OnPermissionDescription onPermissionDescription, OnPermissionInterceptor onPermissionInterceptor, Function1 callback) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(permissionList, "permissionList");
        Intrinsics.checkNotNullParameter(callback, "callback");
        List list = permissionList;
        // Sized to the list's own size; the default of 10 applies only to iterables that are not
        // collections.
        Collection permissionNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            permissionNames.add(((IPermission) it.next()).toString());
        }
        AppLog.log("PermissionExt", "requestPermission: 请求权限列表=" + permissionNames);
        XXPermissions permissions = XXPermissions.with(activity);
        // Every permission in the list goes into the same request, in list order.
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            permissions.permission((IPermission) it2.next());
        }
        permissions.unchecked();
        permissions.description(onPermissionDescription);
        permissions.interceptor(onPermissionInterceptor);
        // The library's result is routed through onPermissionResult with the fixed "PermissionExt"
        // log tag.
        permissions.request(new OnPermissionCallback() {
            @Override
            public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                onPermissionResult("PermissionExt", callback, activity, grantedList, deniedList);
            }
        });
    }

    /**
     * The mask marks which arguments take defaults: bit 2 nulls the description, bit 4 nulls the
     * interceptor and bit 8 swaps in a callback that ignores results. For example, a mask of 6
     * clears both hooks and keeps the given callback. The activity and list have no defaults.
     */
    public static void requestPermissions$default(Activity activity, List list, OnPermissionDescription onPermissionDescription, OnPermissionInterceptor onPermissionInterceptor, Function1 function1, int i, Object obj) {
        if ((i & 2) != 0) {
            onPermissionDescription = null;
        }
        if ((i & 4) != 0) {
            onPermissionInterceptor = null;
        }
        if ((i & 8) != 0) {
            function1 = new Function1() {
                @Override
                public Object invoke(Object obj2) {
                    return PermissionExtKt.requestPermissions$lambda$6((List) obj2);
                }
            };
        }
        requestPermissions(activity, list, onPermissionDescription, onPermissionInterceptor, function1);
    }

    /**
     * Default callback: checks the list is non-null and discards it.
     */
    public static final Unit requestPermissions$lambda$6(List it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

    /**
     * The tag only labels the log line. A null granted or denied list is rejected before anything
     * is logged or called back.
     */
    public static final void onPermissionResult(String tag, Function1 callback, Activity activity, List grantedList, List deniedList) {
        Intrinsics.checkNotNullParameter(grantedList, "grantedList");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        List<IPermission> grantedPermissions = grantedList;
        Collection grantedNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(grantedPermissions, 10));
        Iterator it = grantedPermissions.iterator();
        while (it.hasNext()) {
            grantedNames.add(((IPermission) it.next()).toString());
        }
        List<IPermission> deniedPermissions = deniedList;
        Collection deniedNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(deniedPermissions, 10));
        Iterator it2 = deniedPermissions.iterator();
        while (it2.hasNext()) {
            deniedNames.add(((IPermission) it2.next()).toString());
        }
        AppLog.log(tag, "requestPermission回调: granted=" + grantedNames + ", denied=" + deniedNames);
        // The callback receives one combined list, granted entries first.
        callback.invoke(buildPermissionResults(activity, grantedList, deniedList));
    }

    /**
     * Takes earlier PermissionResult entries rather than raw permissions. Passing the output of
     * filterNotGranted, for example, opens settings only for the permissions still missing.
     */
    public static final void openPermissionSettings(Activity activity, List permissionList, Function1 callback) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(permissionList, "permissionList");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Iterable iterable = permissionList;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(((PermissionResult) it.next()).getPermission());
        }
        // Results from the settings screen go to onSettingsResult, which builds the same list but
        // writes no log line.
        XXPermissions.startPermissionActivity(activity, arrayList, new OnPermissionCallback() {
            @Override
            public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                onSettingsResult(callback, activity, grantedList, deniedList);
            }
        });
    }

    /**
     * Here bit 2 marks the callback, the only argument with a default.
     */
    public static void openPermissionSettings$default(Activity activity, List list, Function1 function1, int i, Object obj) {
        if ((i & 2) != 0) {
            function1 = new Function1() {
                @Override
                public Object invoke(Object obj2) {
                    return PermissionExtKt.openPermissionSettings$lambda$1((List) obj2);
                }
            };
        }
        openPermissionSettings(activity, list, function1);
    }

    public static final Unit openPermissionSettings$lambda$1(List it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

    public static final void onSettingsResult(Function1 callback, Activity activity, List grantedList, List deniedList) {
        Intrinsics.checkNotNullParameter(grantedList, "grantedList");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        // Do-not-ask-again flags are read again against the activity after the user returns from
        // settings.
        callback.invoke(buildPermissionResults(activity, grantedList, deniedList));
    }

    /**
     * An empty list counts as all granted. For example, [granted, denied] returns false at the
     * second entry.
     */
    public static final boolean allGranted(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        List results = list;
        if (results instanceof Collection && results.isEmpty()) {
            return true;
        }
        Iterator it = results.iterator();
        while (it.hasNext()) {
            if (!((PermissionResult) it.next()).isGranted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty list yields false; the scan stops at the first entry flagged do-not-ask-again.
     */
    public static final boolean anyDoNotAskAgain(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Iterable iterable = list;
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return false;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            if (((PermissionResult) it.next()).isDoNotAskAgain()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list of the entries not granted, in their original order; the input is left
     * unchanged.
     */
    public static final List filterNotGranted(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Iterable iterable = list;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            if (!((PermissionResult) obj).isGranted()) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    /**
     * Granted entries get granted=true and doNotAskAgain=false. Each denied entry asks
     * XXPermissions whether it is blocked from asking again for this activity. For example,
     * granted [A] and denied [B] give [A(true, false), B(false, flag)]. A permission in both lists
     * appears twice.
     */
    public static final List buildPermissionResults(Activity activity, List grantedList, List deniedList) {
        List results = new ArrayList();
        Iterator it = grantedList.iterator();
        while (it.hasNext()) {
            results.add(new PermissionResult((IPermission) it.next(), true, false));
        }
        Iterator it2 = deniedList.iterator();
        while (it2.hasNext()) {
            IPermission iPermission = (IPermission) it2.next();
            boolean doNotAskAgain = XXPermissions.isDoNotAskAgainPermission(activity, iPermission);
            results.add(new PermissionResult(iPermission, false, doNotAskAgain));
        }
        return results;
    }
}
