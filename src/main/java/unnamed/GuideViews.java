/*
 * Builds the one-step guide sequence keyed "guide_atlas_search", which highlights an item in a
 * fragment's RecyclerView. The anchor gets three lambdas that each receive the host Fragment. The
 * first finds the RecyclerView by id i, the second always returns 0, and the third reports whether
 * all three caller predicates hold; i2 is passed alongside them. The tip sits at LEFT_TOP with
 * density-scaled offsets and takes its texts from three string ids.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.belrorel.lib_base.BaseApp;

public final class GuideViews {
    public static final GuideViews INSTANCE = new GuideViews();

    /**
     * requireView throws if the fragment has no view yet. If the id belongs to a view that is not
     * a RecyclerView, the cast throws ClassCastException.
     */
    public static final RecyclerView findRecyclerView(int i, Fragment f) {
        ArgumentChecks.checkNotNullParameter(f, "f");
        return (RecyclerView) f.requireView().findViewById(i);
    }

    /**
     * The three predicates are only invoked when the anchor's condition lambda runs, so their
     * values at build time do not matter.
     */
    public final GuideSequence buildGuide(final int i, final int i2, final Function0 isRecommendPage, final Function0 hasItems, final Function0 isGuideHostVisible) {
        ArgumentChecks.checkNotNullParameter(isRecommendPage, "isRecommendPage");
        ArgumentChecks.checkNotNullParameter(hasItems, "hasItems");
        ArgumentChecks.checkNotNullParameter(isGuideHostVisible, "isGuideHostVisible");
        // Offsets are converted from dp to pixels with rounding. At density 2.0, 8 dp gives
        // (int)(16 + 0.5) = 16 px, and the -6 dp offset gives -12 px.
        return new GuideSequence("guide_atlas_search", ListBuilders.listOf(new GuideHighlight(AnchorTargetFactory.INSTANCE.createAdapterAnchor(new Function1() {
            @Override
            public final Object invoke(Object p0) {
                RecyclerView findRecyclerView;
                findRecyclerView = GuideViews.findRecyclerView(i, (Fragment) p0);
                return findRecyclerView;
            }
        }, new Function1() {
            @Override
            public final Object invoke(Object p0) {
                int zeroIndex;
                zeroIndex = GuideViews.zeroIndex((Fragment) p0);
                return Integer.valueOf(zeroIndex);
            }
        }, Integer.valueOf(i2), new Function1() {
            @Override
            public final Object invoke(Object p0) {
                boolean allConditionsMet;
                allConditionsMet = GuideViews.allConditionsMet(isRecommendPage, hasItems, isGuideHostVisible, (Fragment) p0);
                return Boolean.valueOf(allConditionsMet);
            }
        }), new GuideTipConfig(0, AnchorPosition.LEFT_TOP, null, (int) ((8 * BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density) + 0.5f), -((int) ((6 * BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density) + 0.5f)), 0, null, null, null, null, new GuideIndexFormatter(false, null, 2, null), new GuideTexts(Integer.valueOf(AlbumStringIds.guide_36), Integer.valueOf(AlbumStringIds.guide_20), Integer.valueOf(AlbumStringIds.action_29), null, 8, null), null, 5093, null))), false, 4, null);
    }

    /**
     * Evaluates left to right and stops at the first false, so later predicates are then not
     * invoked. The fragment is only null-checked.
     */
    public static final boolean allConditionsMet(Function0 function0, Function0 function02, Function0 function03, Fragment it) {
        ArgumentChecks.checkNotNullParameter(it, "it");
        return ((Boolean) function0.invoke()).booleanValue() && ((Boolean) function02.invoke()).booleanValue() && ((Boolean) function03.invoke()).booleanValue();
    }

    /**
     * Ignores the fragment and always returns 0.
     */
    public static final int zeroIndex(Fragment it) {
        ArgumentChecks.checkNotNullParameter(it, "it");
        return 0;
    }
}
