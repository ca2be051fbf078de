/*
 * Takes a signed-in user through the profile. openProfile starts a fresh cloud server for each
 * test, registers an account, puts off the offer to verify it, waits for the user info, and
 * reaches ProfileFragment by tapping through settings. The test then edits the nickname (checking
 * that empty and 101-character input disable save), picks a gender from a list, and logs out
 * through a sheet, reading each result from App's LiveData or the stored token. back returns to
 * the profile and waits for its view-model coroutines to finish, so later taps act on loaded data.
 */
package com.belrorel.dwarflab.ui.fragment.user;

import static com.belrorel.dwarflab.ui.fragment.user.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import com.belrorel.dwarflab.ui.adapter.LogTypeAdapter;
import com.belrorel.dwarflab.ui.fragment.settings.SettingsRoute;
import kotlinx.coroutines.Job;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import unnamed.BundleKeys;
import unnamed.ConfigStore;

/**
 * Profile: a user registered through the account screens (the cloud stand-in answering) opens the profile;
 * the nickname and gender pages show the user's values, check what is typed and save it in the cloud; logout signs
 * the user out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // a finger meets the texts as drawn
public class ProfileEditTest {

    /**
     * Here the cloud belongs to each test, unlike the class-wide cloud in the other account tests:
     * openProfile starts it and close stops it.
     */
    private CloudStandIn cloud;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Kept so that page() and the final destination check can reach the nav host's child fragments
     * and NavController.
     */
    private NavHostFragment host;

    @Before
    public void openProfile() throws Exception {
        cloud = CloudStandIn.start();
        AccountScreens.startOnline();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        AccountScreens.waitOnline();
        host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        AccountScreens.register(main, cloud, "vega@mail.test", "Lyra2024x");
        // A one-element array, because the lambda given to waitFor can only write into an element
        // of an effectively final variable.
        View[] later = new View[1]; // the offer to verify the new account, put off
        waitFor("the verify offer", () -> {
            // Each poll scans the current page's child fragments for a dialog that is already
            // showing, then searches its window for the view whose text is the profile_71 string;
            // a dialog with a null getDialog() is skipped.
            for (Fragment f : page().getChildFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    later[0] = find(((DialogFragment) f).getDialog().getWindow().getDecorView(), main.getString(R.string.profile_71));
                }
            }
            return later[0] != null;
        });
        // Tapping it puts the offer off, so the flow can go on to the profile.
        later[0].performClick();
        waitFor("the user's profile", () -> app().getUserInfoLiveData().getValue() != null);
        // Signed in, the card's row takes no tap: "My account" leads to the profile, tapped as a finger.
        Finger.gotIt(main);
        main.findViewById(R.id.navigation_settings).performClick();
        Finger.tap(main.findViewById(R.id.btAccount));
        // Fails in setup, before any test body runs, if the taps led anywhere other than the
        // profile.
        assertTrue(page() instanceof ProfileFragment);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        cloud.stop();
    }

    @Test
    public void nicknameAndGenderAreSavedInTheCloudAndLogoutSignsOut() throws Exception {
        ((ProfileFragment) page()).getBinding().layoutNickname.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditNameFragment edit = (EditNameFragment) page();
        // The edit page starts with the registered user's current nickname.
        assertEquals("vega", edit.getBinding().etNickname.getText().toString());
        edit.getBinding().etNickname.setText("");
        assertFalse("an empty nickname can be saved", edit.getBinding().tvSave.isEnabled());
        // Builds 101 'a' characters: new char[101] holds 101 '\0' characters, and replace turns
        // each one into 'a'.
        edit.getBinding().etNickname.setText(new String(new char[101]).replace('\0', 'a'));
        assertFalse("101 characters can be saved", edit.getBinding().tvSave.isEnabled());
        // At 101 characters the tip is shown in addition to save being disabled.
        assertEquals(View.VISIBLE, edit.getBinding().tvTip.getVisibility());
        edit.getBinding().etNickname.setText("Vega II");
        edit.getBinding().tvSave.performClick();
        waitFor("the cloud's new name", () -> "Vega II".equals(app().getUserInfoLiveData().getValue().getNickname()));
        // back returns to ProfileFragment and waits for its reload, so the gender row is tapped on
        // a settled page.
        back(ProfileFragment.class);

        ((ProfileFragment) page()).getBinding().layoutGender.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((ChooseGenderFragment) page()).getBinding().rvType;
        LogTypeAdapter adapter = (LogTypeAdapter) list.getAdapter();
        // Before any change, the first entry, at position 0, is selected for the new account.
        assertEquals(0, adapter.getSelectedPosition());
        // laidOut is used so that a view holder exists for position 1 before its item view is
        // clicked.
        SettingsRoute.laidOut(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Integer.valueOf(1).equals avoids unboxing, so a null gender makes the condition false
        // instead of throwing.
        waitFor("the cloud's new gender", () -> Integer.valueOf(1).equals(app().getUserInfoLiveData().getValue().getGender()));
        back(ProfileFragment.class);

        ((ProfileFragment) page()).getBinding().tvLogout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = null;
        // If several DialogFragments are children of the profile, the last one found is taken as
        // the logout sheet.
        for (Fragment f : page().getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) sheet = (DialogFragment) f;
        }
        ((ViewGroup) sheet.requireView()).getChildAt(1).performClick(); // confirm
        shadowOf(Looper.getMainLooper()).idle();
        // Logout must clear the login user, the user info and the stored token, and leave the nav
        // host on the settings destination.
        assertNull(app().getLoginUser().getValue());
        assertNull(app().getUserInfoLiveData().getValue());
        assertEquals("", ConfigStore.INSTANCE.getString(BundleKeys.TokenKey, ""));
        assertEquals(R.id.navigation_settings, host.getNavController().getCurrentDestination().getId());
    }

    /** The system's back, until the page is of the kind and its own loads have landed. */
    private void back(Class<? extends Fragment> to) throws InterruptedException {
        // Back is pressed only when the page is not already of the wanted kind, so calling back on
        // the right page just waits.
        if (!to.isInstance(page())) main.getOnBackPressedDispatcher().onBackPressed();
        waitFor(to.getSimpleName(), () -> to.isInstance(page()));
        if (page() instanceof ProfileFragment) { // the page loads the user again as it opens: that lands first
            // The Job of the profile view model's scope; its children are the coroutines still
            // running, such as the reload started when the page opens.
            Job loads = ViewModelKt.getViewModelScope(((ProfileFragment) page()).getViewModel()).getCoroutineContext().get(Job.Key);
            // The wait ends only when that Job has no child coroutine left.
            waitFor("the profile's reload", () -> !loads.getChildren().iterator().hasNext());
        }
    }

    private Fragment page() {
        // The nav host's primary navigation fragment, which is the page currently shown by the
        // navigation.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text has the same
     * characters as text, styled or not; returns null if none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
