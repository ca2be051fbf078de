package com.belrorel.dwarflab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.belrorel.cloudstandin.CloudStandIn;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command (left out of the test suite): starts the program under Robolectric, its
 * host, from the launcher activity, agrees to the consent dialog as a first start does, and writes what
 * the screens show to target/start/: consent.png and screen.png (the screen it reaches), each with its
 * view tree (-views.txt).
 */
@RunWith(StartRunner.Host.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    static final String APPLICATION = "com.belrorel.dwarflab.base.App";
    static final String LAUNCHER = "com.belrorel.dwarflab.ui.activity.splash.SplashActivity";

    /** Robolectric, once the program's start is in the build; until then it only says what is missing. */
    public static class Host extends RobolectricTestRunner {
        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        public void run(RunNotifier notifier) {
            String missing = notBuilt();
            if (missing == null) {
                super.run(notifier);
                return;
            }
            Description start = Description.createTestDescription(StartRunner.class, "start");
            notifier.fireTestStarted(start);
            System.out.println("StartRunner: the start is not in the build yet: " + missing
                    + " does not compile yet (see README.md).");
            notifier.fireTestFinished(start);
        }
    }

    static String notBuilt() {
        for (String name : new String[] {APPLICATION, LAUNCHER}) {
            try {
                Class.forName(name, false, StartRunner.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return name;
            }
        }
        return null;
    }

    /** The cloud stand-in answers the cloud requests that the app makes from its start on. */
    @BeforeClass
    public static void cloud() throws Exception {
        CloudStandIn.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        startDevice();
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(LAUNCHER)).setup();
        Activity splash = controller.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The consent dialog: it is recorded, then agreed to, as a first start does.
        Fragment consent = ((FragmentActivity) splash).getSupportFragmentManager().findFragmentByTag("PolicyDialog");
        if (consent != null) {
            record(splash, "consent");
            consent.requireView().findViewById(splash.getResources()
                    .getIdentifier("item_confirm", "id", splash.getPackageName())).performClick();
            ShadowLooper.idleMainLooper();
        }
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        Activity shown = next == null ? splash
                : Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                        .setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        record(shown, "screen");
    }

    /**
     * The device stand-in beside the app (com.belrorel.devicestandin), ready to be found and connected:
     * the phone's Wi-Fi and Bluetooth (the host's) are on, so that a device search finds it both ways,
     * and the app's device address points at this machine.
     */
    static void startDevice() throws Exception {
        android.content.Context host = org.robolectric.RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager cm = host.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities wifi = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        Shadows.shadowOf(host.getSystemService(android.bluetooth.BluetoothManager.class).getAdapter()).setEnabled(true);
        com.belrorel.devicestandin.TelescopeStandIn device = com.belrorel.devicestandin.TelescopeStandIn.start();
        unnamed.IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        System.out.println("StartRunner: device stand-in " + device.state().deviceName + " on 127.0.0.1");
    }

    static void record(Activity activity, String name) throws Exception {
        File out = new File("target/start");
        Files.createDirectories(out.toPath());
        View root = activity.getWindow().getDecorView();
        int width = 1080, height = 2340;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter tree = new PrintWriter(new File(out, name + "-views.txt"), "UTF-8")) {
            tree.println(activity.getClass().getName());
            dump(root, "", tree);
        }
        System.out.println("StartRunner: " + activity.getClass().getName() + " -> target/start/" + name + ".png, " + name + "-views.txt");
    }

    static void dump(View view, String indent, PrintWriter tree) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof android.widget.TextView
                ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
        tree.println(indent + view.getClass().getName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", tree);
            }
        }
    }
}
