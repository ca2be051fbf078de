package com.belrorel.dwarflab.ui.fragment.settings;

import android.util.Pair;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.entity.MyDeviceSettingEntity;
import com.belrorel.dwarflab.entity.MyDeviceSettingType;
import com.belrorel.dwarflab.entity.SettingsEntity;
import com.belrorel.dwarflab.entity.SettingsType;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.adapter.MyDeviceSettingsAdapter;
import com.belrorel.dwarflab.ui.adapter.SettingsAdapter;
import java.util.List;
import org.robolectric.shadows.ShadowLooper;

/** The way a user takes to a settings page: the Settings tab of the bottom bar, then the page's row. */
public final class SettingsRoute {
    private SettingsRoute() {
    }

    /** The page MainActivity's navigation shows now. */
    public static Fragment current(MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        return list;
    }

    /** Taps the Settings tab, then the row of that kind, and hands back the page it opens. */
    public static Fragment open(MainActivity main, SettingsType type) {
        main.findViewById(R.id.navigation_settings).performClick();
        ShadowLooper.idleMainLooper();
        press(((SettingsFragment) current(main)).getBinding().recyclerView, type);
        return current(main);
    }

    /** Presses the settings row of that kind and hands back its entry. */
    public static SettingsEntity press(RecyclerView settingsList, SettingsType type) {
        RecyclerView list = laidOut(settingsList);
        ConcatAdapter all = (ConcatAdapter) list.getAdapter();
        for (int position = 0; position < all.getItemCount(); position++) {
            Pair<RecyclerView.Adapter<? extends RecyclerView.ViewHolder>, Integer> at =
                    all.getWrappedAdapterAndPosition(position);
            SettingsEntity entry = ((SettingsAdapter) at.first).getItems().get(at.second);
            if (entry.getType() == type) {
                list.findViewHolderForAdapterPosition(position).itemView.performClick();
                ShadowLooper.idleMainLooper();
                return entry;
            }
        }
        throw new AssertionError("no settings row " + type);
    }

    /** The My device row of that kind, laid out; null while the page has none. */
    public static View row(MyDeviceFragment page, MyDeviceSettingType type) {
        RecyclerView list = laidOut(page.getBinding().recyclerView);
        List<MyDeviceSettingEntity> items = ((MyDeviceSettingsAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == type) return list.findViewHolderForAdapterPosition(i).itemView;
        }
        return null;
    }
}
