/*
 * Covers the info screen reached from the picker. Its text views use the bundled Gothic font, and
 * the privacy link is a single clickable URL span. The banner area shows only while a network is
 * connected. Both the back button and the back key return to the picker with the model number the
 * screen was given. The networks are those of the shadow ConnectivityManager, which the last test
 * disconnects before it opens the screen.
 */
package com.pelrelio.christmasdressupgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

public class InfoActivityTest extends ScreenTest {

    @Test
    public void infoShowsGothicTextsLinkAndBannerAndBackReturnsTheModel() {
        // Opening the picker for model 2 lets the info intent carry the model onward, and the back
        // intent must bring 2 home again.
        Activity picker = Host.open(Second_Screen_Activity.class, model(2)).get();
        picker.findViewById(R.id.BtnInfo).performClick();
        Intent toInfo = next(picker);
        assertEquals(Info_Activity.class.getName(), screenOf(toInfo));

        Activity info = Host.open(Info_Activity.class, toInfo).get();
        for (int id : new int[] {R.id.textView1, R.id.textView4, R.id.privacyTitle, R.id.privacyLink}) {
            TextView text = info.findViewById(id);
            // The font is checked by the family name the shadow typeface recorded, which is the
            // asset path it was loaded from.
            ShadowTypeface font = Shadow.extract(text.getTypeface());
            assertEquals("fonts/GOTHIC.TTF", font.getFontDescription().getFamilyName());
        }
        TextView link = info.findViewById(R.id.privacyLink);
        // LinkMovementMethod is what makes the span respond to taps, and exactly one URLSpan must
        // span the text.
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(1, ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class).length);
        // With the default shadow networks connected, the banner container is visible.
        assertEquals(View.VISIBLE, info.findViewById(R.id.linearLayout444).getVisibility());

        info.findViewById(R.id.BtnInfoBack).performClick();
        Intent back = next(info);
        assertEquals(Second_Screen_Activity.class.getName(), screenOf(back));
        assertEquals(2, back.getIntExtra("TIPMOD", 0));
    }

    @Test
    public void backKeyReturnsTheSameModel() {
        Activity info = Host.open(Info_Activity.class, model(5)).get();
        info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = next(info);
        assertEquals(Second_Screen_Activity.class.getName(), screenOf(back));
        assertEquals(5, back.getIntExtra("TIPMOD", 0));
        // The back key must also finish the info screen.
        assertTrue(info.isFinishing());
    }

    @Test
    public void bannerIsHiddenWhenNoNetworkIsUp() {
        // Every network the manager lists is disconnected before the screen is created, and the
        // screen must then hide the banner.
        for (NetworkInfo network : app.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        Activity info = Host.open(Info_Activity.class, new Intent()).get();
        assertEquals(View.GONE, info.findViewById(R.id.linearLayout444).getVisibility());
    }
}
