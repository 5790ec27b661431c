package com.alvimex.video;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvimex.video.Util.ApiClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

/**
 * Runs the app as Android would under Robolectric: the stand-in server on a free local port (the
 * app.url and reels.url settings point the app at it), the launcher activity started on a device
 * with an ANDROID_ID, and each activity the app starts brought to the front.
 */
public final class AppRun {
    public static StubServer SERVER = server(0);

    static {
        System.setProperty("app.url", SERVER.appUrl());
        System.setProperty("reels.url", SERVER.reelsUrl());
    }

    private static StubServer server(int port) {
        try {
            return new StubServer(port, Paths.get("stubs/stubserver"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stops the server, so that the app's calls fail, until restart(). */
    public static void stopServer() {
        SERVER.stop();
    }

    /** The server again on the same address, with the data as the file gives it. */
    public static void restart() {
        SERVER = server(Integer.parseInt(SERVER.appUrl().replaceAll(".*:(\\d+)/$", "$1")));
    }

    private static Application providersOf;
    private static final Map<Activity, ActivityController<? extends Activity>> SCREENS = new WeakHashMap<>();

    private AppRun() {
    }

    /** Starts the manifest's MAIN/LAUNCHER activity, as the launcher does. */
    public static Activity launch(String androidId) {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, launcher.activityInfo.name);
        return start(main);
    }

    public static Activity start(Intent intent) {
        try {
            installProviders();
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            SCREENS.put(screen.get(), screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Leaves a screen for good, as back does: paused, stopped and destroyed. */
    public static void close(Activity screen) {
        SCREENS.remove(screen).pause().stop().destroy();
    }

    /** How many of the app's ApiClient calls are still out, answer not yet handed on. */
    public static int callsOut() {
        return ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher().runningCallsCount();
    }

    /** The live threads of that name: a downloader's workers, a player's playback thread. */
    public static Set<Thread> threads(String name) {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().equals(name)).collect(Collectors.toSet());
    }

    /**
     * Creates the manifest's content providers once per application, as Android does at process
     * start.
     */
    private static void installProviders() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        if (app == providersOf) {
            return;
        }
        providersOf = app;
        // As on a device, the public Downloads folder lies in external storage (Robolectric keeps
        // them apart), and a new process has no FileProvider paths cached from an earlier test.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        try {
            for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, its clock going on with real time, until the condition holds while the
     * network answers; false after 10 s.
     */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * Starts the main screen and runs the app, as a user waits, until its home tab has shown what
     * it loads.
     */
    public static MainActivity main() {
        MainActivity main = (MainActivity) start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        shown(main, R.id.menu_home);
        return main;
    }

    /** Selects a tab of the main screen and runs the app until that tab has shown what it loads. */
    public static void tab(Activity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(item);
        shown(main, item);
    }

    /** Runs the app until the main screen's tab (a bottom menu item) has shown what it loads. */
    public static void shown(Activity main, int tab) {
        BooleanSupplier loaded = tab == R.id.menu_home
                ? () -> count(main, R.id.recyclerViewCategory) > 0 && count(main, R.id.recyclerViewStory) > 0
                        && ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter() != null && count(main, R.id.recyclerView) > 0
                : () -> count(main, R.id.recyclerViewCategory) > 0 && count(main, R.id.recyclerViewImage) > 0;
        if (!await(loaded)) {
            throw new AssertionError("the tab did not show what it loads");
        }
    }

    /** Runs the app until the image view screen shows its image in place of the placeholder. */
    public static void imageShown(Activity screen) {
        ImageView image = screen.findViewById(R.id.imgView);
        if (!await(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.placeholder)) {
            throw new AssertionError("the image did not show");
        }
    }

    /** The item count of a screen's list; -1 while it has no adapter. */
    public static int count(Activity screen, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(list)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** The next activity the app started, brought to the front as the system would; null if none. */
    public static Activity next() {
        Intent intent = nextIntent();
        return intent == null ? null : start(intent);
    }

    /** The next intent the app started an activity with; null if none. */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A device app, and WhatsApp, that take what is shared with the given MIME type. */
    public static void shareTarget(String type) {
        Application app = RuntimeEnvironment.getApplication();
        for (ComponentName target : new ComponentName[]{new ComponentName("com.example.receiver", "com.example.receiver.Receive"),
                new ComponentName("com.whatsapp", "com.whatsapp.Share")}) {
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            try {
                filter.addDataType(type);
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new IllegalArgumentException(e);
            }
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
        }
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    /** Where the app keeps a downloaded file of that name. */
    public static File downloaded(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/VideoStatus/" + name);
    }

    /** The visible texts and list sizes of a screen, one a line, in layout order. */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            out.append(name).append(": list of ").append(((RecyclerView) view).getAdapter().getItemCount()).append('\n');
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            out.append(name).append(": pages ").append(((ViewPager) view).getAdapter().getCount()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(name).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
