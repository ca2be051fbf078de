/*
 * Writes a small HTML file into MainActivity's cache directory and navigates the main nav host to
 * the web destination, passing the file URL and a title under the argument keys callers use. It
 * then checks that the WebView inside the shown WebFragment last loaded exactly that URL.
 * Robolectric's WebView shadow records the loaded URL without rendering, so only the request is
 * checked. find walks the fragment's view tree depth first to the first WebView.
 */
package com.belrorel.dwarflab.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;

/** The app's web page, opened with a page address as its callers pass it, loads that page in its web view. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void webPageLoadsTheGivenLocalPage() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            // The cache directory is private to the app and needs no permission; mkdirs creates
            // help/ before the write.
            File page = new File(main.getCacheDir(), "help/index.html");
            page.getParentFile().mkdirs();
            Files.write(page.toPath(), "<html><body>help</body></html>".getBytes(StandardCharsets.UTF_8));
            String url = "file://" + page.getAbsolutePath();
            // Lets MainActivity's start-up work finish so the nav host is ready before navigating.
            shadowOf(Looper.getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            Bundle args = new Bundle();
            args.putString("extra_url", url);
            args.putString("extra_title", "help");

            // Navigates inside the existing nav host rather than starting a new activity, so
            // WebFragment becomes the host's primary fragment.
            host.getNavController().navigate(R.id.navigation_web, args);
            shadowOf(Looper.getMainLooper()).idle();

            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertTrue(String.valueOf(shown), shown instanceof WebFragment);
            WebView web = find(shown.requireView());
            assertTrue("no web view on the page", web != null);
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static WebView find(View view) {
        // Returns the first WebView in depth-first order, or null when the tree has none.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
