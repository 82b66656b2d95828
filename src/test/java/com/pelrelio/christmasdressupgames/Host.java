package com.pelrelio.christmasdressupgames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The host's part that Robolectric leaves out, shared by the launcher and the tests: it creates
 * the music service that the screens start and bind, delivers their startService calls to it, and
 * lets real time pass for the splash's waits.
 */
final class Host {
    static ServiceController<BackgroundAudioService> music;

    /** Before the first screen: the service exists and every bind gets its binder. */
    static void boot() {
        Application app = RuntimeEnvironment.getApplication();
        // Every data source gets an empty MediaInfo so ShadowMediaPlayer accepts
        // MediaPlayer.create on the music resource.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // One service instance serves the whole run. It is created before any screen so that binds
        // find it.
        music = Robolectric.buildService(BackgroundAudioService.class).create();
        // Every bindService call to the music service receives this same binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BackgroundAudioService.class), music.get().onBind(null));
        // As on a device, unbinding does not report a disconnection, and networks have type names.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        for (NetworkInfo network : app.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            ReflectionHelpers.setField(network, "mTypeName", ConnectivityManager.getNetworkTypeName(network.getType()));
        }
    }

    /** Starts the LAUNCHER activity as the launcher would. */
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's LAUNCHER activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> start =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return open(start, intent).get();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller;
    }

    /** Runs what is due on the main thread and hands each startService to the service. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Each pending startService becomes an onStartCommand on the single instance. Flags and
        // startId are 0.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            music.startCommand(0, 0);
        }
        // Idling again delivers what the service broadcast, such as PLAYING, to the screens'
        // receivers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets real time pass, with the main thread running as it goes. */
    static void run(long millis) throws InterruptedException {
        // Time advances in 100 ms steps, so millis rounds up: 150 runs two steps, 200 ms.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
        }
    }
}
