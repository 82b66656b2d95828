/*
 * Checks each in-app screen's handling of phone state through Robolectric's shadow telephony
 * manager. The first test opens every screen with music on and expects a ringing or off-hook call
 * to pause it and to store "0" in mushover. The second makes the service unbindable and expects
 * calls and a home press to crash no screen while prosaohome still records "1".
 */
package com.pelrelio.christmasdressupgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;

public class PhoneCallTest extends ScreenTest {

    @Test
    public void ringingOrOffHookPausesMusicAndClearsTheSwitchOnEveryScreen() throws Exception {
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        Class<?>[] screens = {Second_Screen_Activity.class, Info_Activity.class, DressUpMod2_Activity.class,
                Done_Activity.class};
        for (int i = 0; i < screens.length; i++) {
            // The switch is written back to "1" each round because the previous call cleared it.
            // Without this the next screen would open with the music off.
            write("mushover", "1");
            ActivityController<? extends Activity> screen =
                    Host.open(screens[i].asSubclass(Activity.class), new Intent());
            assertTrue(playing());
            // Even indices ring and odd ones go off hook, so both states are covered across the
            // four screens.
            phone.setCallState(i % 2 == 0 ? TelephonyManager.CALL_STATE_RINGING : TelephonyManager.CALL_STATE_OFFHOOK);
            assertFalse(screens[i].getSimpleName(), playing());
            assertEquals("0", read("mushover"));
            // The call returns to idle and the screen is destroyed before the next screen opens.
            phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aCallHomeOrLeavingBeforeTheMusicBindConnectsCrashesNoScreen() throws Exception {
        // Declaring the service unbindable means the bind never connects, so each screen meets the
        // calls and the home press with no service reference.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, BackgroundAudioService.class));
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        for (Class<?> screen : new Class<?>[] {Second_Screen_Activity.class, Info_Activity.class,
                DressUpMod2_Activity.class, Done_Activity.class}) {
            ActivityController<? extends Activity> controller = Host.open(screen.asSubclass(Activity.class), new Intent());
            phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
            phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
            phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
            leaveBy("homekey");
            assertEquals(screen.getSimpleName(), "1", read("prosaohome"));
            controller.pause().stop().destroy();
        }
    }
}
