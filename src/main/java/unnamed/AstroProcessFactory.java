/*
 * Builds single-step guide sequences that highlight a view on astro screens. buildAstroProcess
 * anchors on the fixed-item view looked up in the fragment's root view. buildBasicOneClickProcess
 * describes its anchor through a RecyclerView lookup, a fixed position of 0, a view id and a
 * readiness check built from two caller-supplied conditions. Both place the highlight at TOP_LEFT,
 * use the same index formatter, and compute pixel offsets from dp using the app context's display
 * density at the moment they are built.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import com.belrorel.lib_base.BaseApp;

/**
 * 天文处理引导工厂
 */
public final class AstroProcessFactory {

    public static final AstroProcessFactory instance = new AstroProcessFactory();

    /**
     * Offsets are dp rounded to px by adding 0.5 before truncating: at density 3.0, 10dp gives
     * (int)(30 + 0.5) = 30, so the first offset is -30 and the second is (int)(6 + 0.5) = 6.
     */
    public final GuideSequence buildAstroProcess() {
        final GuideTextStrings prePreview = new GuideTextStrings(StringResourceIds.guide_52, StringResourceIds.guide_54, StringResourceIds.action_29, null, 8, null);
        return new GuideSequence("astro_process", ListUtils.listOf(new GuideHighlight(AnchorTargetFactory.INSTANCE.createFindAnchor(f -> {
            return AstroProcessFactory.findFixedItemView(f);
        }), new GuideHighlightOptions(0, AnchorPosition.TOP_LEFT, null,
                -(int) (BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density * 10 + 0.5f),
                (int) (BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density * 2 + 0.5f),
                0, null, null, null, null, new GuideIndexFormatter(false, null, 2, null), prePreview, null, 5093, null))), false, 4, null);
    }

    /**
     * requireView throws IllegalStateException when the fragment has no view yet, and findViewById
     * returns null when the id is absent.
     */
    public static final View findFixedItemView(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "f");
        return fragment.requireView().findViewById(ResourceIds.iv_basic_fixed_item);
    }

    /**
     * Both offsets here are -2dp, for example (int)(5.5 + 0.5) = 6, giving -6 at density 2.75.
     */
    public final GuideSequence buildBasicOneClickProcess(int recyclerViewId, int oneClickViewId, final Function0<Boolean> isPanelVisible, final Function0<Boolean> hasItems) {
        Intrinsics.checkNotNullParameter(isPanelVisible, "isPanelVisible");
        Intrinsics.checkNotNullParameter(hasItems, "hasItems");
        final GuideTextStrings strings = new GuideTextStrings(StringResourceIds.guide_52, StringResourceIds.album_233, StringResourceIds.action_29, null, 8, null);
        return new GuideSequence("astro_process_basic_one_click", ListUtils.listOf(new GuideHighlight(AnchorTargetFactory.INSTANCE.createAdapterAnchor(f -> {
            return AstroProcessFactory.findRecyclerView(recyclerViewId, f);
        }, f -> {
            return AstroProcessFactory.zeroIndex(f);
        }, oneClickViewId, f -> {
            return AstroProcessFactory.isPanelVisibleAndHasItems(isPanelVisible, hasItems, f);
        }), new GuideHighlightOptions(0, AnchorPosition.TOP_LEFT, null,
                -(int) (BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density * 2 + 0.5f),
                -(int) (BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density * 2 + 0.5f),
                0, null, null, null, null, new GuideIndexFormatter(false, null, 2, null), strings, null, 5093, null))), false, 4, null);
    }

    public static final RecyclerView findRecyclerView(int recyclerViewId, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "f");
        // The cast fails with ClassCastException if the id names a non-RecyclerView; a null lookup
        // result passes through unchanged.
        return (RecyclerView) fragment.requireView().findViewById(recyclerViewId);
    }

    public static final int zeroIndex(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "it");
        return 0;
    }

    public static final boolean isPanelVisibleAndHasItems(Function0 isPanelVisible, Function0 hasItems, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "it");
        // Short-circuits, so hasItems is invoked only after isPanelVisible returns true; a null
        // Boolean from either would throw on unboxing.
        return ((Boolean) isPanelVisible.invoke()).booleanValue() && ((Boolean) hasItems.invoke()).booleanValue();
    }
}
