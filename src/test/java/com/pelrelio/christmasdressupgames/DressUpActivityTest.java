/*
 * Drives the dress-up screen opened for model 3. Category buttons toggle one shared scrolling item
 * list, and items land on per-category segment views or on the scene backdrop. Back, the back key
 * and done each leave with a specific intent. Every test starts from openDressUp, so each relies
 * on the state files ScreenTest writes before it. Drawables are identified by the resource id
 * Robolectric recorded when it created them, not by their pixels.
 */
package com.pelrelio.christmasdressupgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

public class DressUpActivityTest extends ScreenTest {
    /**
     * Kept so the done test can drive the activity through pause, stop, restart and resume.
     */
    ActivityController<DressUpMod2_Activity> controller;
    Activity dressUp;
    View list;

    @Before
    public void openDressUp() {
        // Model 3 decides the body background checked in the first test.
        controller = Host.open(DressUpMod2_Activity.class, model(3));
        dressUp = controller.get();
        list = dressUp.findViewById(R.id.mScrollViewImage);
    }

    /**
     * The list's first child holds the item rows. Index 0 is the remove entry and item n sits at
     * index n, so the row at index 2 shows icon_hat_2 and index 1 of the boots list shows
     * icon_boots_1.
     */
    ViewGroup rows() {
        return (ViewGroup) ((ViewGroup) list).getChildAt(0);
    }

    /**
     * Returns the resource id the view's drawable was created from. A view that is not an
     * ImageView fails here, and so does one with no drawable.
     */
    static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void categoryPutsItemsOnItsSegmentAndRemoveClearsIt() throws Exception {
        assertEquals(R.drawable.model_3, background(dressUp.findViewById(R.id.mRlayoutGirl)));
        View hats = dressUp.findViewById(R.id.KatBut0);
        ImageView hat = dressUp.findViewById(R.id.segment0);
        // The first tap on a category opens the list and presses its button. It also fills three
        // rows: remove plus two items.
        hats.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(R.drawable.category_1_pressed, background(hats));
        assertEquals(3, rows().getChildCount());
        assertEquals(R.drawable.remove_normal, image(rows().getChildAt(0)));
        assertEquals(R.drawable.icon_hat_2, image(rows().getChildAt(2)));

        // Picking the second hat puts hat_2 on segment0. The remove row then empties the segment
        // and swaps its own icon to btn_icn_remove.
        rows().getChildAt(2).performClick();
        assertEquals(R.drawable.hat_2, image(hat));
        rows().getChildAt(0).performClick();
        assertNull(hat.getDrawable());
        assertEquals(R.drawable.btn_icn_remove, image(rows().getChildAt(0)));
        // After this sequence of taps aclnFile must read "3", starting from the "0" that
        // ScreenTest wrote.
        assertEquals("3", read("aclnFile"));

        // A second tap on the open category closes the list and unpresses the button.
        hats.performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(R.drawable.category_1_normal, background(hats));
    }

    @Test
    public void anotherCategoryTakesTheListAndTheBackdropClosesIt() {
        View hats = dressUp.findViewById(R.id.KatBut0);
        View boots = dressUp.findViewById(R.id.KatBut3);
        hats.performClick();
        // Tapping another category while the list is open releases the first button and refills
        // the list for boots, whose first item goes to segment3.
        boots.performClick();
        assertEquals(R.drawable.category_1_normal, background(hats));
        assertEquals(R.drawable.category_4_pressed, background(boots));
        assertEquals(R.drawable.icon_boots_1, image(rows().getChildAt(1)));
        rows().getChildAt(1).performClick();
        assertEquals(R.drawable.boots_1, image(dressUp.findViewById(R.id.segment3)));

        // A tap on the main backdrop closes the list. One tap on boots then reopens it, so the
        // screen does not still treat boots as open.
        dressUp.findViewById(R.id.mRlayoutMainBackGround).performClick();
        assertEquals(View.GONE, list.getVisibility());
        boots.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void lastCategoryIsTheScene() {
        // KatBut7 is hidden, which leaves KatBut6, the scene, as the last category. It fills two
        // rows, and its item changes the main backdrop instead of a segment.
        assertEquals(View.GONE, dressUp.findViewById(R.id.KatBut7).getVisibility());
        View scene = dressUp.findViewById(R.id.KatBut6);
        scene.performClick();
        assertEquals(R.drawable.category_background_pressed, background(scene));
        assertEquals(2, rows().getChildCount());
        rows().getChildAt(1).performClick();
        assertEquals(R.drawable.scene_2, background(dressUp.findViewById(R.id.mRlayoutMainBackGround)));
    }

    @Test
    public void backButtonAndBackKeyReturnToThePickerWithTheModel() throws Exception {
        // The back button returns to the picker and sets aclnFile to "1".
        dressUp.findViewById(R.id.mBtnBack).performClick();
        assertEquals(Second_Screen_Activity.class.getName(), screenOf(next(dressUp)));
        assertEquals("1", read("aclnFile"));

        // A separate screen for model 5 shows that the back key passes TIPMOD 5 back to the picker
        // and finishes the screen.
        Activity other = Host.open(DressUpMod2_Activity.class, model(5)).get();
        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(5, next(other).getIntExtra("TIPMOD", 0));
        assertTrue(other.isFinishing());
        assertEquals("1", read("aclnFile"));
    }

    @Test
    public void doneHidesControlsSavesThePictureAndOpensThePreview() {
        View background = dressUp.findViewById(R.id.mRlayoutMainBackGround);
        View done = dressUp.findViewById(R.id.mBtnDone2);
        // Done hides the item area, the category buttons and itself. It then writes a PNG named
        // after the app into external storage and opens the preview.
        done.performClick();
        assertEquals(View.GONE, dressUp.findViewById(R.id.OblastGm).getVisibility());
        assertEquals(View.GONE, dressUp.findViewById(R.id.KatBut0).getVisibility());
        assertFalse(done.isShown());
        File png = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + ".png");
        // Matching widths ties the file to the size of the backdrop view. If nothing was written,
        // decodeFile returns null and this line throws a NullPointerException.
        assertEquals(background.getWidth(), BitmapFactory.decodeFile(png.getPath()).getWidth());
        assertEquals(Done_Activity.class.getName(), screenOf(next(dressUp)));

        // Coming back through the lifecycle must show the controls again, so a return from the
        // preview finds the screen usable.
        controller.pause().stop().restart().resume();
        assertEquals(View.VISIBLE, dressUp.findViewById(R.id.OblastGm).getVisibility());
        assertEquals(View.VISIBLE, dressUp.findViewById(R.id.KatBut0).getVisibility());
        assertTrue(done.isShown());
    }
}
