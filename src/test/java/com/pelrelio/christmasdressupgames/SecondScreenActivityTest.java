/*
 * Tests the model picker: choosing a model and showing a given one, the exit dialog, and the music
 * button with its link to the service broadcasts. It also covers leaving through lock and coming
 * back, and checks that reading the state files releases them. Models are numbered from 1 in
 * TIPMOD and in drawable names, while buttons are numbered from 0, so mdlBtn2 is model 3. Each
 * test opens its own picker after ScreenTest has reset the files.
 */
package com.pelrelio.christmasdressupgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

public class SecondScreenActivityTest extends ScreenTest {

    @Test
    public void tappedModelShowsPressedAndInPreviewWhichOpensDressUp() throws Exception {
        Activity picker = Host.open(Second_Screen_Activity.class, new Intent()).get();
        View third = picker.findViewById(R.id.mdlBtn2);
        View preview = picker.findViewById(R.id.mRlayoutTip);
        // Tapping the third button presses it and resets the first to its plain choice icon. It
        // also shows model 3 in the preview and sets aclnFile to "1".
        third.performClick();
        assertEquals(R.drawable.choose_model_3_pressed, background(third));
        assertEquals(R.drawable.btn_icn_choice_1, background(picker.findViewById(R.id.mdlBtn0)));
        assertEquals(R.drawable.choose_model_3, background(preview));
        assertEquals("1", read("aclnFile"));

        // Tapping the preview opens dress-up with TIPMOD 3 and moves aclnFile on to "2".
        preview.performClick();
        Intent dressUp = next(picker);
        assertEquals(DressUpMod2_Activity.class.getName(), screenOf(dressUp));
        assertEquals(3, dressUp.getIntExtra("TIPMOD", 0));
        assertEquals("2", read("aclnFile"));
    }

    @Test
    public void pickerShowsTheModelItIsGiven() {
        // Opened with TIPMOD 4, the picker presses mdlBtn3 and leaves mdlBtn4 plain. With no
        // extra, it falls back to model 1.
        Activity picker = Host.open(Second_Screen_Activity.class, model(4)).get();
        assertEquals(R.drawable.choose_model_4, background(picker.findViewById(R.id.mRlayoutTip)));
        assertEquals(R.drawable.choose_model_4_pressed, background(picker.findViewById(R.id.mdlBtn3)));
        assertEquals(R.drawable.btn_icn_choice_5, background(picker.findViewById(R.id.mdlBtn4)));

        picker = Host.open(Second_Screen_Activity.class, new Intent()).get();
        assertEquals(R.drawable.choose_model_1, background(picker.findViewById(R.id.mRlayoutTip)));
    }

    @Test
    public void exitAsksAndYesResetsCountersStopsMusicAndCloses() throws Exception {
        // Nonzero counters let the test show that "yes" resets them to "0".
        write("aclnFile", "5");
        write("jednptda", "2");
        Activity picker = Host.open(Second_Screen_Activity.class, new Intent()).get();
        picker.findViewById(R.id.BtnExit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());

        // Yes must reset the counters, unbind from the service, stop it and finish the picker. The
        // settle lets the work the click posted run first.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertEquals("0", read("aclnFile"));
        assertEquals("0", read("jednptda"));
        assertFalse(shadowOf(app).getUnboundServiceConnections().isEmpty());
        // getNextStoppedService pops the recorded stopService intent, and its component must be
        // the music service.
        assertEquals(BackgroundAudioService.class.getName(), screenOf(shadowOf(app).getNextStoppedService()));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void exitAsksOnceAtATimeAndNoLetsItAskAgain() {
        Activity picker = Host.open(Second_Screen_Activity.class, new Intent()).get();
        picker.onBackPressed();
        AlertDialog first = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // A second back press while the dialog is open must not build a new one, so the latest
        // dialog stays the same instance.
        picker.onBackPressed();
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());

        // Once "no" dismisses the dialog, the next back press builds a fresh one, and the picker
        // stays open.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle();
        assertFalse(first.isShowing());
        picker.onBackPressed();
        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void musicSwitchPausesAndPlaysOnPickerAndDressUp() throws Exception {
        // The same checks run on both screens that have a music button. The service keeps its
        // state between iterations, and each iteration ends with music on, so the next screen
        // opens to music playing.
        for (Class<? extends Activity> screen : new Class[] {Second_Screen_Activity.class, DressUpMod2_Activity.class}) {
            View music = Host.open(screen, new Intent()).get().findViewById(R.id.BtnMusic);
            assertTrue(playing());
            assertEquals(R.drawable.music_pressed, background(music));

            // Each tap flips three things together: the service, the icon, and the stored mushover
            // between "0" and "1".
            music.performClick();
            assertFalse(playing());
            assertEquals(R.drawable.music_normal, background(music));
            assertEquals("0", read("mushover"));

            music.performClick();
            assertTrue(playing());
            assertEquals(R.drawable.music_pressed, background(music));
            assertEquals("1", read("mushover"));
        }
    }

    @Test
    public void musicIconFollowsTheServiceBroadcasts() {
        View music = Host.open(Second_Screen_Activity.class, new Intent()).get().findViewById(R.id.BtnMusic);
        // Calling the service directly, without the button, shows that the icon follows the
        // PLAYING and STOPPED broadcasts. Settling delivers them.
        Host.music.get().pauseMusic();
        Host.settle();
        assertEquals(R.drawable.music_normal, background(music));
        Host.music.get().playMusic();
        Host.settle();
        assertEquals(R.drawable.music_pressed, background(music));
    }

    @Test
    public void homePausesAndStopsMusicAndTheReturnStartsItAgain() throws Exception {
        ActivityController<Second_Screen_Activity> controller = Host.open(Second_Screen_Activity.class, new Intent());
        View music = controller.get().findViewById(R.id.BtnMusic);
        // "lock" counts as leaving. It pauses the music, sets prosaohome to "1" and mushover to
        // "0", turns the icon off and stops the service.
        leaveBy("lock");
        assertFalse(playing());
        assertEquals("1", read("prosaohome"));
        assertEquals("0", read("mushover"));
        assertEquals(R.drawable.music_normal, background(music));
        assertEquals(BackgroundAudioService.class.getName(), screenOf(shadowOf(app).getNextStoppedService()));

        // Restart asks for the service again and clears prosaohome. The start is only peeked, so
        // the later settle still delivers it. Because mushover is still "0", the music stays off.
        controller.pause().stop().restart();
        assertEquals(BackgroundAudioService.class.getName(), screenOf(shadowOf(app).peekNextStartedService()));
        assertEquals("0", read("prosaohome"));
        controller.resume();
        Host.settle();
        assertFalse(playing());
        assertEquals(R.drawable.music_normal, background(music));
    }

    @Test
    public void readingTheStateFilesLeavesNoFileOpen() {
        Second_Screen_Activity picker = Host.open(Second_Screen_Activity.class, new Intent()).get();
        // Counts the process's open file descriptors. A read that left its stream open would add
        // one entry per call, so 200 reads adding fewer than 100 entries shows the streams are
        // closed.
        File openFiles = new File("/proc/self/fd");
        int before = openFiles.list().length;
        for (int i = 0; i < 200; i++) {
            // mushover holds "1" from ScreenTest, and read is called straight on the activity.
            assertEquals("1", picker.read("mushover"));
        }
        assertTrue(openFiles.list().length - before < 100);
    }
}
