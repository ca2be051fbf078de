/*
 * Stand-in for XXPermissions (com.hjq.permissions), not the library: runtime permission requests
 * over the platform's own request (androidx ActivityResultRegistry with RequestMultiplePermissions)
 * and the app-details settings screen. It takes permissions by name or as IPermission, asks only for
 * those not granted yet, and answers on the main thread in both callback forms.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {

    private static final AtomicInteger REQUEST_KEYS = new AtomicInteger();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final List<IPermission> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;
    private OnPermissionDescription description;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... names) {
        if (names != null) {
            for (String name : names) {
                permission(PermissionLists.getPermission(name));
            }
        }
        return this;
    }

    public XXPermissions permission(IPermission permission) {
        if (permission != null) {
            for (IPermission known : permissions) {
                if (known.getPermissionName().equals(permission.getPermissionName())) {
                    return this;
                }
            }
            permissions.add(permission);
        }
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /** Accepted for the app's signature; results go straight to the callback. */
    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        return this;
    }

    public XXPermissions description(OnPermissionDescription description) {
        this.description = description;
        return this;
    }

    /** The stand-in makes no manifest checks, so there is nothing to switch off. */
    public XXPermissions unchecked() {
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<IPermission> requested = new ArrayList<>(permissions);
        IPermissionInterceptor resultInterceptor = interceptor;
        OnPermissionDescription requestDescription = description;
        MAIN.post(() -> {
            Activity activity = findActivity(context);
            List<IPermission> missing = new ArrayList<>();
            Set<String> names = new LinkedHashSet<>();
            for (IPermission permission : requested) {
                if (!permission.isGrantedPermission(context)) {
                    missing.add(permission);
                    names.addAll(PermissionLists.getRequestNames(permission));
                }
            }
            Runnable answer = () -> deliver(activity, requested, resultInterceptor, callback);
            // Here a permission whose request names are empty is reported as it stands, without a
            // prompt, and a context without a ComponentActivity is never asked either; the library
            // opens the settings screen for such special permissions and can request from any
            // activity.
            if (missing.isEmpty() || names.isEmpty() || !(activity instanceof ComponentActivity)) {
                answer.run();
                return;
            }
            Runnable ask = () -> {
                if (requestDescription != null) {
                    requestDescription.onRequestPermissionStart(activity, missing);
                }
                launchRequest((ComponentActivity) activity, names.toArray(new String[0]), () -> {
                    if (requestDescription != null) {
                        requestDescription.onRequestPermissionEnd(activity, missing);
                    }
                    answer.run();
                });
            };
            if (requestDescription != null) {
                requestDescription.askWhetherRequestPermission(activity, missing, ask, answer);
            } else {
                ask.run();
            }
        });
    }

    private void deliver(Activity activity, List<IPermission> requested,
                         IPermissionInterceptor resultInterceptor, OnPermissionCallback callback) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        List<String> allNames = new ArrayList<>();
        List<String> grantedNames = new ArrayList<>();
        List<String> deniedNames = new ArrayList<>();
        boolean never = false;
        for (IPermission permission : requested) {
            allNames.add(permission.getPermissionName());
            if (permission.isGrantedPermission(context)) {
                granted.add(permission);
                grantedNames.add(permission.getPermissionName());
            } else {
                denied.add(permission);
                deniedNames.add(permission.getPermissionName());
                never |= activity != null && isDoNotAskAgainPermission(activity, permission);
            }
        }
        if (callback == null) {
            return;
        }
        callback.onResult(granted, denied);
        boolean all = denied.isEmpty();
        if (!grantedNames.isEmpty()) {
            if (resultInterceptor != null) {
                resultInterceptor.grantedPermissions(activity, allNames, grantedNames, all, callback);
            } else {
                callback.onGranted(grantedNames, all);
            }
        }
        if (!deniedNames.isEmpty()) {
            if (resultInterceptor != null) {
                resultInterceptor.deniedPermissions(activity, allNames, deniedNames, never, callback);
            } else {
                callback.onDenied(deniedNames, never);
            }
        }
    }

    private static void launchRequest(ComponentActivity activity, String[] names, Runnable done) {
        ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = activity.getActivityResultRegistry().register(
                "xxpermissions-request-" + REQUEST_KEYS.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    holder[0].unregister();
                    done.run();
                });
        holder[0].launch(names);
    }

    // ------------------------------------------------------------------ checks

    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            if (!PermissionLists.getPermission(name).isGrantedPermission(context)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGrantedPermission(Context context, IPermission permission) {
        return permission.isGrantedPermission(context);
    }

    /** Denied, and the system will not ask again: only the settings screen can grant it now. */
    public static boolean isDoNotAskAgainPermission(Activity activity, IPermission permission) {
        if (permission.isGrantedPermission(activity)) {
            return false;
        }
        List<String> names = PermissionLists.getRequestNames(permission);
        if (names.isEmpty()) {
            return true;
        }
        for (String name : names) {
            if (activity.shouldShowRequestPermissionRationale(name)) {
                return false;
            }
        }
        return true;
    }

    /** The names among permissions that are not granted. */
    public static List<String> getDenied(Context context, List<String> names) {
        List<String> denied = new ArrayList<>();
        for (String name : names) {
            if (!PermissionLists.getPermission(name).isGrantedPermission(context)) {
                denied.add(name);
            }
        }
        return denied;
    }

    // ------------------------------------------------------------------ settings screen

    public static void startPermissionActivity(Context context, List<String> names) {
        Intent intent = PermissionLists.getPermission(names.isEmpty() ? "" : names.get(0))
                .getPermissionSettingIntents(context, true).get(0);
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startPermissionActivity(Activity activity, List<String> names,
                                               OnPermissionPageCallback callback) {
        List<IPermission> permissions = new ArrayList<>();
        for (String name : names) {
            permissions.add(PermissionLists.getPermission(name));
        }
        openSettings(activity, permissions, () -> {
            if (getDenied(activity, names).isEmpty()) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        });
    }

    public static void startPermissionActivity(Activity activity, List<IPermission> permissions,
                                               OnPermissionCallback callback) {
        openSettings(activity, permissions, () -> {
            List<IPermission> granted = new ArrayList<>();
            List<IPermission> denied = new ArrayList<>();
            for (IPermission permission : permissions) {
                (permission.isGrantedPermission(activity) ? granted : denied).add(permission);
            }
            callback.onResult(granted, denied);
        });
    }

    /** Opens the first settings screen of the permissions and runs back once the user returns. */
    private static void openSettings(Activity activity, List<IPermission> permissions, Runnable back) {
        Intent intent = (permissions.isEmpty() ? PermissionLists.getPermission("") : permissions.get(0))
                .getPermissionSettingIntents(activity, true).get(0);
        // With an activity that is not a ComponentActivity, this stub only opens the screen and
        // never runs back, so the callback gets no answer; the library reports on return from any
        // activity.
        if (!(activity instanceof ComponentActivity)) {
            activity.startActivity(intent);
            return;
        }
        ActivityResultLauncher<Intent>[] holder = new ActivityResultLauncher[1];
        holder[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "xxpermissions-settings-" + REQUEST_KEYS.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    holder[0].unregister();
                    back.run();
                });
        holder[0].launch(intent);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
