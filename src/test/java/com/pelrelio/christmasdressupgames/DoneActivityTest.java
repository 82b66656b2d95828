/*
 * Walks one path from the dress-up screen into the preview and through each of the preview's
 * buttons in turn. The more-apps link is checked first. Done builds the intent that opens the
 * preview. Music state is read from the shared service after each outbound link, so the asserts
 * depend on the order of the clicks. Saving finishes after its click returns, so the test polls
 * for the toast while it keeps settling the main looper.
 */
package com.pelrelio.christmasdressupgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DoneActivityTest extends ScreenTest {

    @Test
    public void previewTogglesBarSavesSharesOpensMoreAppsAndGoesBack() throws Exception {
        Activity dressUp = Host.open(DressUpMod2_Activity.class, model(2)).get();
        // "More" is expected to leave as an ACTION_VIEW intent and to pause the music.
        dressUp.findViewById(R.id.mBtnMore).performClick();
        assertEquals(Intent.ACTION_VIEW, next(dressUp).getAction());
        assertFalse(playing());
        // The Done click queues the intent that the next line takes with next(), so the preview
        // opens with whatever extras the dress-up screen put on it.
        dressUp.findViewById(R.id.mBtnDone).performClick();

        Activity done = Host.open(Done_Activity.class, next(dressUp)).get();
        View picture = done.findViewById(R.id.mRlayoutDoneMain);
        View bar = done.findViewById(R.id.mRlayoutDoneTopButtons);
        // The cast requires the preview background to be a bitmap drawable. Any other drawable
        // type fails here with a ClassCastException rather than a failed assert.
        assertNotNull(((BitmapDrawable) picture.getBackground()).getBitmap());
        // Each tap on the picture flips the button bar, first to GONE and then back to VISIBLE.
        picture.performClick();
        assertEquals(View.GONE, bar.getVisibility());
        picture.performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Swapping in a drawable that records the thread it is drawn on lets the check after the
        // save prove that the picture is drawn only on the main thread. The set is synchronized
        // because a save worker could also add to it.
        Set<Thread> drawnOn = Collections.synchronizedSet(new HashSet<>());
        picture.setBackground(new ColorDrawable() {
            @Override
            public void draw(Canvas canvas) {
                drawnOn.add(Thread.currentThread());
            }
        });
        done.findViewById(R.id.mBtnSave).performClick();
        // Polls up to 100 times at 50 ms, about five seconds in all. Each round settles the main
        // looper so that a result posted back from the save can run and show its toast.
        for (int wait = 0; wait < 100 && ShadowToast.getTextOfLatestToast() == null; wait++) {
            Thread.sleep(50);
            Host.settle();
        }
        assertEquals("Photo is Successfully Saved", ShadowToast.getTextOfLatestToast());
        // Exactly one thread, the main looper's, may have drawn the picture.
        assertEquals(Collections.singleton(Looper.getMainLooper().getThread()), drawnOn);
        // The first insert the shadow resolver recorded is the saved image row, and its uri, title
        // and mime type are checked in turn.
        ShadowContentResolver.InsertStatement row = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(app.getString(R.string.app_name), row.getContentValues().getAsString(MediaStore.Images.Media.TITLE));
        assertEquals("image/png", row.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(View.GONE, bar.getVisibility());

        done.findViewById(R.id.mBtnShare).performClick();
        // Share must go out through a chooser, and the music must be playing at that point, while
        // more-apps pauses it again.
        assertEquals(Intent.ACTION_CHOOSER, next(done).getAction());
        assertTrue(playing());
        done.findViewById(R.id.mBtnMoreFromDone).performClick();
        assertEquals(Intent.ACTION_VIEW, next(done).getAction());
        assertFalse(playing());
        done.findViewById(R.id.mBtnBackFromDone).performClick();
        // Back only needs to finish the preview.
        assertTrue(done.isFinishing());
    }
}
