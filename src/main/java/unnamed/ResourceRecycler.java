/*
 * Recycles Glide resources without nesting. A direct call recycles at once unless a recycle is
 * already running on this object or the caller forces posting; in those cases the resource goes to
 * a main-thread handler and is recycled later.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.load.engine.Resource;

public class ResourceRecycler {
   public final Handler handler = new Handler(Looper.getMainLooper(), new RecycleCallback());
   public boolean recycling;

   public synchronized void recycleResource(Resource<?> resource, boolean forcePost) {
      if (this.recycling || forcePost) {
         this.handler.obtainMessage(1, resource).sendToTarget();
      } else {
         // The method is synchronized and therefore reentrant, so the flag can only be seen as
         // true by a nested call from inside recycle(); such a call is posted instead of
         // recursing.
         this.recycling = true;
         resource.recycle();
         this.recycling = false;
      }

   }

   public static final class RecycleCallback implements android.os.Handler.Callback {
      @Override
      public boolean handleMessage(Message message) {
         // Only code 1, the one posted by recycleResource, is handled; any other code returns
         // false so the message is passed on.
         if (message.what == 1) {
            ((Resource)message.obj).recycle();
            return true;
         } else {
            return false;
         }
      }
   }
}
