/*
 * Stateless singleton that builds AnchorTarget objects in three ways. One uses a RecyclerView
 * provider, a global position provider and a view id. One uses a RecyclerView provider, an adapter
 * position provider and an optional container id. One uses a single find function. The function
 * arguments are checked for null before construction.
 */
package unnamed;

import com.belrorel.dwarflab.ui.guide.anchor.AnchorTarget;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AnchorTargetFactory {
   /**
    * Shared instance; it holds no state, so callers may use it from anywhere.
    */
   public static final AnchorTargetFactory INSTANCE = new AnchorTargetFactory();

   public final AnchorTarget createAnchor(Function1 recyclerViewProvider, Function1 globalPositionProvider, int viewId, Function1 readiness) {
      Intrinsics.checkNotNullParameter(recyclerViewProvider, "recyclerViewProvider");
      Intrinsics.checkNotNullParameter(globalPositionProvider, "globalPositionProvider");
      Intrinsics.checkNotNullParameter(readiness, "readiness");
      // timeoutMillis keeps its declared default.
      return new RecyclerViewAnchorTarget(recyclerViewProvider, globalPositionProvider, viewId, readiness);
   }

   /**
    * containerViewId is a nullable Integer and is not null-checked, unlike the function arguments.
    */
   public final AnchorTarget createAdapterAnchor(Function1 recyclerViewProvider, Function1 adapterPositionProvider, Integer containerViewId, Function1 readiness) {
      Intrinsics.checkNotNullParameter(recyclerViewProvider, "recyclerViewProvider");
      Intrinsics.checkNotNullParameter(adapterPositionProvider, "adapterPositionProvider");
      Intrinsics.checkNotNullParameter(readiness, "readiness");
      return new RecyclerAnchorTarget(recyclerViewProvider, adapterPositionProvider, containerViewId, readiness);
   }

   /**
    * The find function is stored as given and called later on each resolve.
    */
   public final AnchorTarget createFindAnchor(Function1 find) {
      Intrinsics.checkNotNullParameter(find, "find");
      return new FindViewAnchorTarget(find);
   }
}
