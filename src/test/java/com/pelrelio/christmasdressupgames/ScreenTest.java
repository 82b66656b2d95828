/*
 * Base for the screen tests. Before each test it boots the host and writes the state files. It
 * also gives helpers to read and write those files, build a model intent, read drawable resource
 * ids, peek at started activities, read the music state and fake leaving the app.
 */
package com.pelrelio.christmasdressupgames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;

/** Boots the host and leaves the state files as the splash leaves them, for the screens after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    Application app;

    @Before
    public void boot() throws IOException {
        app = RuntimeEnvironment.getApplication();
        Host.boot();
        // Every counter and flag starts at "0", then perm and mushover are set to "1". With
        // mushover at "1", the service plays when the first screen starts it.
        for (String file : new String[] {"aclnFile", "adcol_vred", "jednptda", "kat5intrst", "prosaohome",
                "rkFile1", "rkFile2", "rkFile3"}) {
            write(file, "0");
        }
        write("perm", "1");
        write("mushover", "1");
    }

    /**
     * Reads and writes use the same app files directory that openFileInput reads, so the service
     * and the screens see these values.
     */
    String read(String file) throws IOException {
        return new String(Files.readAllBytes(app.getFileStreamPath(file).toPath()));
    }

    void write(String file, String value) throws IOException {
        Files.write(app.getFileStreamPath(file).toPath(), value.getBytes());
    }

    static Intent model(int tipmod) {
        return new Intent().putExtra("TIPMOD", tipmod);
    }

    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static boolean playing() {
        return Host.music.get().provPly();
    }

    /**
     * The reason travels as the "reason" extra of ACTION_CLOSE_SYSTEM_DIALOGS. Settling afterwards
     * runs the receivers and any service start they trigger.
     */
    void leaveBy(String reason) {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        Host.settle();
    }
}
