/*
 * Process-wide helper that binds and unbinds Android services, tracking non-zzt connections in
 * connectionMap. bindInternal declines components whose package is flagged stopped, records the
 * connection, delegates to bindServiceCompat and drops the record if binding fails or throws.
 * unbindService unbinds a tracked connection and always removes its entry; other connections are
 * unbound directly. unbindSafely swallows unbind exceptions, so repeated unbinding is harmless.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.internal.zzt;



import java.util.NoSuchElementException;
import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceConnectionBinder {
   public static final Object lock = new Object();
   /**
    * Volatile so the double-checked locking in getInstance publishes a fully built instance.
    */
   public static volatile ServiceConnectionBinder instance;
   /**
    * Each key maps to itself; an entry is added when a bind is attempted and removed when that
    * bind fails or the connection is unbound.
    */
   public final ConcurrentHashMap connectionMap = new ConcurrentHashMap();

   /**
    * The unlocked check skips locking once created; the locked check stops two threads both
    * creating an instance.
    */
   public static ServiceConnectionBinder getInstance() {
      if (instance == null) {
         synchronized (lock) {
            if (instance == null) {
               instance = new ServiceConnectionBinder();
            }
         }
      }

      ServiceConnectionBinder binder = instance;
      Intrinsics.checkNotNull(binder);
      return binder;
   }

   /**
    * Swallows IllegalArgumentException, IllegalStateException and NoSuchElementException, such as
    * when the connection is not currently bound.
    */
   public static void unbindSafely(Context context, ServiceConnection connection) {
      try {
         context.unbindService(connection);
      } catch (IllegalArgumentException ignored) {
      } catch (IllegalStateException ignored) {
      } catch (NoSuchElementException ignored) {
      }
   }

   public static boolean isNotGmsConnection(ServiceConnection connection) {
      return !(connection instanceof zzt);
   }

   /**
    * Uses the executor overload only when VersionGate allows it and an executor is given;
    * otherwise the executor is dropped.
    */
   public static final boolean bindServiceCompat(Context context, Intent intent, ServiceConnection connection, int flags, Executor executor) {
      if (executor == null) {
         executor = null;
      }

      if (VersionGate.supportsExecutorBinding() && executor != null) {
         return context.bindService(intent, flags, executor, connection);
      } else {
         return context.bindService(intent, connection, flags);
      }
   }

   /**
    * Labels the caller with the context's runtime class name and binds without an executor.
    */
   public boolean bindService(Context context, Intent service, ServiceConnection connection, int flags) {
      String className = context.getClass().getName();
      return this.bindInternal(context, className, service, connection, flags, true, null);
   }

   public void unbindService(Context context, ServiceConnection connection) {
      // zzt connections are never tracked; the finally removes the entry even if unbinding throws.
      if (isNotGmsConnection(connection) && this.connectionMap.containsKey(connection)) {
         try {
            unbindSafely(context, (ServiceConnection)this.connectionMap.get(connection));
         } finally {
            this.connectionMap.remove(connection);
         }

      } else {
         unbindSafely(context, connection);
      }
   }

   public final boolean bindWithExecutor(Context context, String callerClass, Intent intent, ServiceConnection connection, int flags, Executor executor) {
      // The flags argument is ignored and 4225 is always passed.
      return this.bindInternal(context, callerClass, intent, connection, 4225, true, executor);
   }

   /**
    * Intents without an explicit component skip the stopped-package check; an unknown package does
    * not block binding.
    */
   public final boolean bindInternal(Context context, String callerClass, Intent intent, ServiceConnection connection, int flags, boolean somehow, Executor executor) {
      ComponentName component = intent.getComponent();
      if (component != null) {
         String pkg = component.getPackageName();
         "com.google.android.gms".equals(pkg);

         try {
            ApplicationInfo appInfo = PackageInfoProvider.of(context).getApplicationInfo(pkg, 0);
            // the target package is in the stopped state
            if ((appInfo.flags & 2097152) != 0) {
               return false;
            }
         } catch (PackageManager.NameNotFoundException ignored) {
         }
      }

      boolean returnValue;
      if (isNotGmsConnection(connection)) {
         ServiceConnection existingConnection;
         // putIfAbsent keeps the first registration, so a repeated bind leaves the map unchanged.
         existingConnection = (ServiceConnection)this.connectionMap.putIfAbsent(connection, connection);
         if (existingConnection != null && connection != existingConnection) {
            String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, callerClass, intent.getAction());
         }

         boolean protectedReturnValue = false;

         try {
            protectedReturnValue = bindServiceCompat(context, intent, connection, flags, executor);
         } finally {
            // Undo the registration when binding returns false or throws; remove(key, value)
            // deletes it only while it still maps to this connection.
            if (!protectedReturnValue) {
               this.connectionMap.remove(connection, connection);
            }

         }

         return protectedReturnValue;
      } else {
         returnValue = bindServiceCompat(context, intent, connection, flags, executor);
         return returnValue;
      }
   }

   public ServiceConnectionBinder() {
   }
}
