/*
 * Checks LanguageUtils' rules against Robolectric's application context. Switching stores the
 * choice and passes it to the platform LocaleManager, matching compares the context's locale with
 * the stored choice, and an unparsable stored value reads back as FollowSystem, which
 * LanguageUtils2 maps to a locale id from a device locale.
 */
package com.belrorel.lib_base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.LocaleManager;
import android.content.Context;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.AppLanguage;
import unnamed.LanguageUtils2;

/**
 * The language the app runs in: the user's choice is kept and handed to the system, a screen in another
 * language is rebuilt, and "follow system" narrows the device language to one the app has.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Read back to confirm that a switch reached the system's per-app locales.
     */
    private final LocaleManager platform = context.getSystemService(LocaleManager.class);

    @Test
    public void chosenLanguageIsKeptAndHandedToTheSystem() {
        LanguageUtils.INSTANCE.switchLanguage(AppLanguage.FR, context);

        assertEquals(AppLanguage.FR, LanguageUtils.INSTANCE.getLanguageType());
        // The platform gets the bare language tag, while getLocaleId gives language and region
        // joined by an underscore.
        assertEquals("fr", platform.getApplicationLocales().toLanguageTags());
        assertEquals("fr_FR", LanguageUtils.INSTANCE.getLocaleId());
    }

    @Test
    public void screenIsRebuiltOnlyWhenItsLanguageIsNotTheChosenOne() {
        LanguageUtils.INSTANCE.saveLanguageType(AppLanguage.FR);
        assertFalse(LanguageUtils.INSTANCE.isCurrentLocaleMatched(context));

        LanguageUtils.INSTANCE.saveLanguageType(AppLanguage.ZH);
        // The configuration becomes Traditional Chinese; the check passes only if zh-TW counts as
        // a match for the stored ZH.
        RuntimeEnvironment.setQualifiers("zh-rTW");
        assertTrue("Traditional Chinese already shows the app's Chinese",
                LanguageUtils.INSTANCE.isCurrentLocaleMatched(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void unreadableChoiceFollowsTheSystemNarrowedToALanguageTheAppHas() {
        // Writes an unknown name straight under the choice's store key, bypassing
        // saveLanguageType.
        LanguageUtils.INSTANCE.getStore().encode("LOCALE_LANGUAGE_TYPE", "Klingon");
        assertEquals(AppLanguage.FollowSystem, LanguageUtils.INSTANCE.getLanguageType());

        // A Chinese region other than the mainland maps to zh_CN, and a language the app lacks,
        // Dutch, falls back to en_US.
        assertEquals("zh_CN", LanguageUtils2.INSTANCE.getLocaleId(AppLanguage.FollowSystem, Locale.forLanguageTag("zh-TW")));
        assertEquals("en_US", LanguageUtils2.INSTANCE.getLocaleId(AppLanguage.FollowSystem, Locale.forLanguageTag("nl-NL")));
    }
}
