/*
 * Sends close-system-dialogs broadcasts carrying each reason to a started HomeWatcher and records
 * which callback each one reaches, in order. Any other reason, or no reason at all, must add
 * nothing. After stopWatch, even "homekey" goes unheard.
 */
package com.pelrelio.christmasdressupgames;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeWatcherTest extends ScreenTest {

    @Test
    public void eachReasonReachesItsCallbackAndOthersAreIgnored() {
        List<String> heard = new ArrayList<>();
        HomeWatcher watcher = new HomeWatcher(app);
        watcher.setOnHomePressedListener(new OnHomePressedListener() {
            public void onHomePressed() {
                heard.add("home");
            }

            public void onHomeLongPressed() {
                heard.add("recents");
            }

            public void onSleepPressed() {
                heard.add("lock");
            }

            public void onSleepLongPressed() {
                heard.add("global");
            }
        });
        watcher.startWatch();
        for (String reason : new String[] {"homekey", "recentapps", "lock", "globalactions", "assist", null}) {
            leaveBy(reason);
        }
        // One entry per known reason, in the order the broadcasts were sent.
        assertEquals(Arrays.asList("home", "recents", "lock", "global"), heard);

        watcher.stopWatch();
        leaveBy("homekey");
        assertEquals(4, heard.size());
    }
}
