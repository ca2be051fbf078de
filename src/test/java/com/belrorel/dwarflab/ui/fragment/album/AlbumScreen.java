/*
 * Helpers that reach the album tab the way a user would and wait for a given media tile, for
 * Robolectric tests. onDeviceWifi marks the active network as Wi-Fi with internet. open switches
 * the bottom navigation to the album item and returns the fragment the nav host now shows. tile
 * polls the list until a matching tile is laid out, so it needs open's result and a device that
 * serves the media list.
 */
package com.belrorel.dwarflab.ui.fragment.album;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.drake.brv.BindingAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.time.Duration;
import java.util.function.Predicate;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The album tab as a user reaches it: the bottom navigation's album item, and a media tile of its list. */
public final class AlbumScreen {
    /**
     * Private constructor: the class holds only static helpers.
     */
    private AlbumScreen() {}

    /** The phone (the host) on the device's Wi-Fi, which Android marks as a network offering internet. */
    public static void onDeviceWifi() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Overrides the capabilities of the active network in the shadow ConnectivityManager, so
        // app code asking about that network sees Wi-Fi with internet.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    }

    public static AlbumFragment open(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_album);
        // 100 ms of looper time lets the navigation run before the host's child manager is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        return (AlbumFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The tile of the first medium the list shows that matches, once the device's list has come. */
    public static View tile(AlbumFragment album, Predicate<MediaItemInfo> medium) throws InterruptedException {
        // The outer list, named days here, has one row per day, and each row holds its own grid of
        // tiles under rv.
        RecyclerView days = album.requireView().findViewById(R.id.albumsRecycler);
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Measured and laid out at an exact 1080 by 1920 each round, since nothing else lays
            // the views out under the test; without it the lists have no children to scan.
            days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            days.layout(0, 0, 1080, 1920);
            for (int i = 0; i < days.getChildCount(); i++) {
                RecyclerView grid = days.getChildAt(i).findViewById(R.id.rv);
                for (int j = 0; j < grid.getChildCount(); j++) {
                    // Child j of the grid is paired with the adapter's model at the same index j.
                    if (medium.test((MediaItemInfo) ((BindingAdapter) grid.getAdapter()).getModels().get(j))) return grid.getChildAt(j);
                }
            }
            Thread.sleep(10);
        }
        // Reached only after 60 seconds without a match; assertNotNull on null fails the test with
        // this message, and the return below exists only for the compiler.
        assertNotNull("no such medium listed", null);
        return null;
    }
}
