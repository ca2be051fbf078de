package com.belrorel.dwarflab.ui.fragment.user;

import static com.belrorel.dwarflab.ui.fragment.user.AccountScreens.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.user_info.LoginInfo;
import com.belrorel.dwarflab.entity.user_info.UserInfo;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.adapter.LogTypeAdapter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.BundleKeys;
import unnamed.ConfigStore;
import unnamed.DeviceSettings;
import unnamed.LoginSession;

/** Profile (job 93): the nickname and gender pages show the signed-in user's values and check what is sent; logout signs the user out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private NavHostFragment host;

    @Before
    public void openProfile() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ((App) RuntimeEnvironment.getApplication()).getUserInfoLiveData().setValue(new UserInfo("", "", "FR", "", "vega@mail.test", 1, 7, "",
                "", null, "Vega", "", "", 0, "", "u7", null, 0, "vega"));
        host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        host.getNavController().navigate(R.id.navigation_settings);
        host.getNavController().navigate(R.id.navigation_profile);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        ((App) RuntimeEnvironment.getApplication()).getUserInfoLiveData().setValue(null);
        ((App) RuntimeEnvironment.getApplication()).getLoginUser().setValue(null);
        ConfigStore.INSTANCE.putBoolean(BundleKeys.LoginKey, false);
        controller.pause().stop().destroy();
    }

    @Test
    public void nicknameMustBeOneToHundredCharacters() throws Exception {
        ((ProfileFragment) page()).getBinding().layoutNickname.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditNameFragment edit = (EditNameFragment) page();
        assertEquals("Vega", edit.getBinding().etNickname.getText().toString());
        assertTrue(edit.getBinding().tvSave.isEnabled());

        edit.getBinding().etNickname.setText("");
        assertFalse("an empty nickname can be saved", edit.getBinding().tvSave.isEnabled());
        edit.getBinding().etNickname.setText(new String(new char[101]).replace('\0', 'a'));
        assertFalse("101 characters can be saved", edit.getBinding().tvSave.isEnabled());
        assertEquals(View.VISIBLE, edit.getBinding().tvTip.getVisibility());
        edit.getBinding().etNickname.setText("Vega II");
        assertTrue(edit.getBinding().tvSave.isEnabled());

        edit.getBinding().tvSave.performClick();
        // The cloud host (fixed in RetrofitManager) is out of reach: the page says so and keeps the old name.
        assertTrue("no network error shown", waitShown(main, main.getString(R.string.server_errorcode_17)));
        assertEquals(R.id.navigation_edit_nickname, host.getNavController().getCurrentDestination().getId());
        assertEquals("Vega", ((App) RuntimeEnvironment.getApplication()).getUserInfoLiveData().getValue().getNickname());
    }

    @Test
    public void genderPageMarksTheUsersGenderAndSendsThePickedOne() throws Exception {
        ProfileFragment profile = (ProfileFragment) page();
        assertEquals(main.getString(R.string.profile_43), profile.getBinding().tvGender.getText().toString());
        profile.getBinding().layoutGender.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChooseGenderFragment gender = (ChooseGenderFragment) page();
        RecyclerView list = gender.getBinding().rvType;
        LogTypeAdapter adapter = (LogTypeAdapter) list.getAdapter();
        assertEquals(1, adapter.getSelectedPosition());

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adapter.getSelectedPosition());
        assertTrue("no network error shown", waitShown(main, main.getString(R.string.server_errorcode_17)));
    }

    @Test
    public void logoutClearsTheSignedInUserAndLeavesTheProfile() {
        LoginInfo login = new LoginInfo("Bearer t", null, System.currentTimeMillis() + 3_600_000L, 1, "Vega", "r",
                "u7", "vega@mail.test", "Bearer", "EU");
        ((App) RuntimeEnvironment.getApplication()).getLoginUser().setValue(new LoginSession("Bearer t", "u7", login));
        ConfigStore.INSTANCE.putString(BundleKeys.TokenKey, "Bearer t");
        ((ProfileFragment) page()).getBinding().tvLogout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = null;
        for (Fragment f : page().getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) sheet = (DialogFragment) f;
        }
        ((ViewGroup) sheet.requireView()).getChildAt(1).performClick(); // confirm
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(((App) RuntimeEnvironment.getApplication()).getLoginUser().getValue());
        assertNull(((App) RuntimeEnvironment.getApplication()).getUserInfoLiveData().getValue());
        assertEquals("", ConfigStore.INSTANCE.getString(BundleKeys.TokenKey, ""));
        assertTrue(ConfigStore.INSTANCE.getBoolean(BundleKeys.LoginKey, false));
        assertEquals(R.id.navigation_settings, host.getNavController().getCurrentDestination().getId());
    }

    private Fragment page() {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
