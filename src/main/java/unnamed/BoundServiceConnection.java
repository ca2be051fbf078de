/*
 * Tracks one service binding per BindingKey and fans its connect and disconnect callbacks out to
 * registered client connections. The state field starts at 2, bindService sets it to 3,
 * onServiceConnected sets it to 1, and a disconnect, an unbind or a failed bind set it back to 2.
 * A successful bind posts a delayed message 1 to the owner's handler, and a connect, a disconnect
 * or unbindService cancels it. Only the two connection callbacks take the owner's lock; the other
 * methods lock nothing themselves.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import com.google.android.gms.common.internal.zzt;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class BoundServiceConnection implements ServiceConnection, zzt {
   public final BindingKey bindingKey;
   /**
    * Keys are the client connections, and values are the targets that actually receive the
    * callbacks.
    */
   public final Map connections;
   public boolean bound;
   public IBinder binder;
   public ComponentName componentName;
   public int state = 2;
   public final ServiceOwner owner;

   public BoundServiceConnection(ServiceOwner owner, BindingKey bindingKey) {
      this.owner = owner;
      this.bindingKey = bindingKey;
      this.connections = new HashMap();
   }

   public final int getState() {
      return this.state;
   }

   public final ComponentName getComponentName() {
      return this.componentName;
   }

   public final IBinder getBinder() {
      return this.binder;
   }

   public final void addConnection(ServiceConnection connection, ServiceConnection target, String name) {
      // A connection that is already present has its target replaced rather than added twice.
      this.connections.put(connection, target);
   }

   public final void bindService(String name, Executor executor) {
      this.state = 3;
      // The old policy is saved so that the finally block restores it even if the bind throws.
      StrictMode.VmPolicy policy = StrictMode.getVmPolicy();
      // When SdkChecks reports support, unsafe intent launches are permitted only for the duration
      // of this bind call.
      if (SdkChecks.supportsUnsafeIntentLaunch()) {
         StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(policy).permitUnsafeIntentLaunch().build());
      }

      try {
         // 4225 = BIND_AUTO_CREATE | BIND_NOT_VISIBLE | 0x1000
         this.bound = ServiceOwner.getBindingManager(this.owner).bindService(ServiceOwner.getContext(this.owner), name, this.bindingKey.createIntent(ServiceOwner.getContext(this.owner)), this, 4225, executor);
         if (this.bound) {
            // The message is matched on removal by what 1 and this same bindingKey object, so
            // every remove must pass the same key instance.
            Message message = ServiceOwner.getHandler(this.owner).obtainMessage(1, this.bindingKey);
            ServiceOwner.getHandler(this.owner).sendMessageDelayed(message, ServiceOwner.getUnbindDelay(this.owner));
         } else {
            // A failed bind still calls unbindService, because the platform may keep the
            // connection even after bindService returns false.
            this.state = 2;

            try {
               ServiceOwner.getBindingManager(this.owner).unbindService(ServiceOwner.getContext(this.owner), this);
            } catch (IllegalArgumentException ignored) {
               // the connection was never registered
            }
         }
      } finally {
         StrictMode.setVmPolicy(policy);
      }

   }

   public final void removeConnection(ServiceConnection connection, String name) {
      this.connections.remove(connection);
   }

   /**
    * Cancels the pending message before unbinding. binder and componentName are left as they are
    * until onServiceDisconnected runs.
    */
   public final void unbindService(String name) {
      BindingKey key = this.bindingKey;
      ServiceOwner.getHandler(this.owner).removeMessages(1, key);
      ServiceOwner.getBindingManager(this.owner).unbindService(ServiceOwner.getContext(this.owner), this);
      this.bound = false;
      this.state = 2;
   }

   public final boolean containsConnection(ServiceConnection connection) {
      return this.connections.containsKey(connection);
   }

   public final boolean isConnectionsEmpty() {
      return this.connections.isEmpty();
   }

   public final boolean isBound() {
      return this.bound;
   }

   @Override
   public final void onBindingDied(ComponentName name) {
      // A dead binding is handled exactly like a disconnect.
      this.onServiceDisconnected(name);
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder service) {
      synchronized (ServiceOwner.getLock(this.owner)) {
         ServiceOwner.getHandler(this.owner).removeMessages(1, this.bindingKey);
         this.binder = service;
         this.componentName = name;
         // Notifies the target values, not the keys. Adding or removing connections from inside
         // these callbacks would change the HashMap mid-loop, which makes it throw
         // ConcurrentModificationException.
         for (ServiceConnection connection : (Collection<ServiceConnection>) this.connections.values()) {
            connection.onServiceConnected(name, service);
         }
         // The state becomes 1 only after every target has been told.
         this.state = 1;
      }
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      synchronized (ServiceOwner.getLock(this.owner)) {
         ServiceOwner.getHandler(this.owner).removeMessages(1, this.bindingKey);
         this.binder = null;
         // The component name is kept while the binder is cleared, so getComponentName still
         // reports which service dropped.
         this.componentName = name;
         for (ServiceConnection connection : (Collection<ServiceConnection>) this.connections.values()) {
            connection.onServiceDisconnected(name);
         }
         this.state = 2;
      }
   }
}
