/*
 * Opens LanguageSettingAct and taps the Japanese row. It checks that LanguageUtils now reports
 * Japanese, that the Japanese tick is visible and that the English tick is hidden.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.belrorel.dwarflab.R;
import com.belrorel.lib_base.utils.LanguageUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import unnamed.AppLanguage;

/** The old language screen: a tapped row is saved as the app language and gets the tick. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingActTest {

    @Test
    public void tappedLanguageIsSavedAndTicked() {
        ActivityController<LanguageSettingAct> controller = Robolectric.buildActivity(LanguageSettingAct.class).setup();
        LanguageSettingAct activity = controller.get();
        activity.findViewById(R.id.item_japanese_activity_language_setting).performClick();
        // Idles the main looper so any work the click posted has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppLanguage.JA, LanguageUtils.INSTANCE.getLanguageType());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_tick_japanese_activity_language_setting).getVisibility());
        // An unselected row's tick is expected to be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_tick_english_activity_language_setting).getVisibility());
    }
}
