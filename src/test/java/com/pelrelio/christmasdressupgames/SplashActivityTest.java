/*
 * Drives the launcher splash through its two timed waits, letting real time pass through Host.run.
 * Startup rewrites the switch and the counter and plays music. After about 3.5 seconds a loader
 * animates, and after about 7 seconds the loader goes and the start button shows. Other tests
 * check that start opens the picker and that leaving through home finishes the splash and disables
 * start. The last one destroys the splash mid-wait and expects no uncaught throwable.
 */
package com.pelrelio.christmasdressupgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SplashActivityTest extends ScreenTest {

    @Test
    public void startWritesStatePlaysMusicAndShowsLoaderThenStart() throws Exception {
        // Seeded with music off and a nonzero counter so the splash's own writes show: it must set
        // mushover to "1" and aclnFile to "0".
        write("mushover", "0");
        write("aclnFile", "7");
        Activity splash = Host.launch();
        assertEquals("1", read("mushover"));
        assertEquals("0", read("aclnFile"));
        assertTrue(playing());
        View loader = splash.findViewById(R.id.animImg);
        View start = splash.findViewById(R.id.startBtn);
        assertEquals(View.INVISIBLE, loader.getVisibility());
        assertEquals(View.INVISIBLE, start.getVisibility());

        // Each run is 35 steps of 100 ms, each running the main looper and any service starts.
        Host.run(3500);
        assertEquals(View.VISIBLE, loader.getVisibility());
        assertNotNull(loader.getAnimation());
        assertEquals(View.INVISIBLE, start.getVisibility());

        Host.run(3500);
        assertEquals(View.GONE, loader.getVisibility());
        assertEquals(View.VISIBLE, start.getVisibility());
        // Back is ignored while the splash is shown.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
    }

    @Test
    public void startButtonOpensThePicker() throws Exception {
        Activity splash = Host.launch();
        // 6500 ms is enough for the start button to be shown and clickable.
        Host.run(6500);
        splash.findViewById(R.id.startBtn).performClick();
        assertEquals(Second_Screen_Activity.class.getName(), screenOf(next(splash)));
    }

    @Test
    public void leavingThroughHomeFinishesTheSplashInsteadOfMovingOn() throws Exception {
        Activity splash = Host.launch();
        Host.run(6500);
        // Home must finish the splash, set prosaohome to "1" and stop the service. After that the
        // start button starts nothing.
        leaveBy("homekey");
        assertTrue(splash.isFinishing());
        assertEquals("1", read("prosaohome"));
        assertEquals(BackgroundAudioService.class.getName(), screenOf(shadowOf(app).getNextStoppedService()));

        splash.findViewById(R.id.startBtn).performClick();
        assertNull(next(splash));
    }

    @Test
    public void leavingDuringTheWaitsDoesNotCrashTheSplashTimer() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A throwable on a timer thread would not reach the test, so a default handler collects
        // any uncaught throwable for the final check. The previous handler is restored in finally
        // so later tests keep it.
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            // The splash is destroyed at once, then 6.5 seconds pass so both waits come due after
            // the destroy.
            Host.open(SplashActivity.class, new Intent()).pause().stop().destroy();
            Host.run(6500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
    }
}
