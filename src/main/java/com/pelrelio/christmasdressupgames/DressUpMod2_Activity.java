/*
 * Runs the dress-up screen: a model picture covered by stacked segment image views, a column of
 * category buttons that each open or close a scrolling item list, a last category that swaps the
 * scene background, and a Done path that saves the scene as a PNG and opens Done_Activity. onClick
 * is the hub. A category press loads that category's drawable arrays through praviGru, rebuilds
 * the list inside mScrollViewImage and records the open category in kategswitch; an item press
 * paints one segment view. Music state is shared with BackgroundAudioService through a bound
 * connection and the private files "mushover" and "prosaohome", which the Home, sleep and call
 * handlers write and onStart and onResume read.
 */
package com.pelrelio.christmasdressupgames;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.pelrelio.ads.InterstitialAdsListener;
import com.pelrelio.ads.manager.AdsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DressUpMod2_Activity extends Activity implements View.OnClickListener{

    /**
     * Built at field initialisation with this activity. onCreate sets its listener before
     * startWatch, and onDestroy calls stopWatch, so the Home and sleep callbacks are active only
     * between those two lifecycle calls.
     */
    HomeWatcher mHomeWatcher = new HomeWatcher(this);
    /**
     * Starts as a directly constructed object and is replaced by the bound service instance in
     * onServiceConnected. It becomes null in onServiceDisconnected, so code that dereferences it
     * runs against whichever of these three states is current.
     */
    public BackgroundAudioService mServ;
    /**
     * Set to true as soon as bindService is called, without checking its result, so that
     * doUnbindService calls unbindService at most once per binding.
     */
    private boolean mIsBound = false;

    ScrollView mScrollViewImage;
    RelativeLayout mRlayoutBackGround;
    /**
     * jeu_segmentu maps a category index to the index of the segment view its items draw into,
     * copied from the pripada_segmentu resource array. kategswitch holds one open flag per
     * category; every opening branch clears all flags and then sets one, so at most one entry is 1
     * at a time.
     */
    int[] jeu_segmentu, kategswitch;
    /**
     * Holds maks_brko buttons found by id name KatBut0 upward; only the first nbroj_kategorodece
     * stay visible, and index nbroj_kategorodece-1 is always the background category.
     */
    Button[] katdugmad;
    RelativeLayout OblastDm, OblastGm;
    /**
     * Holds the segment image views indexed by the number in their id name, so jeu_segmentu[k] = 2
     * makes category k draw into the view with id segment2.
     */
    ImageView[] mImageViewSegment;
    RelativeLayout mRlayoutGirl;
    /**
     * Rebuilt on each category opening with one view per list entry; each view's id is its index
     * into these parallel arrays.
     */
    ImageView[] mImages;
    /**
     * The "remove" entry at the top of the open item list. It is reassigned on every opening, and
     * its click handler reads this field, so it always changes the image of the entry in the list
     * currently shown.
     */
    ImageView defaultItem;
    /**
     * Parallel resource-id arrays filled by praviGru: icon j in the list shows elementi_ic[j], and
     * clicking it puts elementi_sl[j] into the category's segment. The _bg pair works the same way
     * for the background category, with icons in elementi_ikone_bg and backgrounds in
     * elementi_pozad_bg.
     */
    int[] elementi_sl,elementi_ic,
            elementi_ikone_bg,elementi_pozad_bg;
    /**
     * Scratch holders reused by every praviGru branch; ar is recycled after each read and len is
     * overwritten for the next array.
     */
    TypedArray ar;
    /**
     * The TIPMOD extra from the starting intent, defaulting to 0. It picks the model drawable in
     * onCreate and is passed back to Second_Screen_Activity on every exit to that screen.
     */
    int len,izabraomod;
    Button mBtnBack, mBtnMore;
    Button mBtnDone, mBtnDone2, btnMusic;
    Bitmap bitmap;
    Intent mInBack;
    /**
     * Static, so the last captured scene stays reachable after this activity instance is gone;
     * loadBitmapFromView overwrites it on every capture.
     */
    static Bitmap layoutBitmap;
    Bitmap bmpImage;
    private TelephonyManager telephonyManager;
    /**
     * Parsed from string resources in onCreate. nbroj_kategorodece is the number of active
     * categories, with the last one being backgrounds. maks_brko is how many KatBut views exist in
     * the layout, and nbroj_segmenata is how many segment views exist.
     */
    Integer nbroj_segmenata, nbroj_kategorodece, maks_brko;
    Context context;

    /**
     * Request code passed with the storage-permission request, letting a result callback tell that
     * request apart from others.
     */
    private static final int RECORD_REQUEST_CODE = 101;

    /**
     * Checks the write-storage permission at run time and asks for it only when it is not yet
     * granted. The request is asynchronous, so onCreate continues without waiting for the user's
     * answer.
     */
    private void setupPermissions() {
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            makeRequestToWriteExternalStorage();
        }
    }

    /**
     * Opens the system permission dialog for WRITE_EXTERNAL_STORAGE alone; the user's answer
     * arrives later through the activity's permission-result callback.
     */
    private void makeRequestToWriteExternalStorage() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                RECORD_REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glavna);
        context = this;
        // Until onServiceConnected swaps in the bound instance, music calls made through mServ
        // reach this plain object, not the running service.
        mServ = new BackgroundAudioService();

        // Run-time permission checks exist only from API 23 (M); on older releases the manifest
        // grant is enough, so the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setupPermissions();
        }

        // Starts loading an interstitial early so one may be ready by the time the user presses
        // Done.
        IronSource.loadInterstitial();

        // Of all these callbacks, only onInterstitialAdClosed does anything. The others are empty,
        // so a failed load or show leaves the screen as it is.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {

                // Closing the interstitial continues to the saved-image screen.
                // OpenPreviewActivity posts its work with runOnUiThread, so this callback can call
                // it directly.
                OpenPreviewActivity();

            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });

        // Binds with BIND_AUTO_CREATE, which creates the service if it is not running; mServ is
        // updated later, asynchronously, when the connection callback fires.
        doBindService();

        // Stops any earlier call-state subscription before subscribing again. On a fresh instance
        // telephonyManager is still null here, so this line does nothing.
        if (telephonyManager !=null){ telephonyManager.listen (phoneStateListener, PhoneStateListener.LISTEN_NONE); }
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Subscribes phoneStateListener to call-state changes only; onDestroy later passes
        // LISTEN_NONE to end the subscription.
        if (telephonyManager !=null){ telephonyManager.listen (phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE); }

        mInBack = getIntent();
        // A missing TIPMOD extra yields 0, which the switch at the end of onCreate treats like 1.
        izabraomod = mInBack.getIntExtra("TIPMOD", 0);

        Resources res = getResources();
        // These three string resources must hold plain decimal integers; Integer.valueOf throws
        // NumberFormatException otherwise, and onCreate would fail.
        nbroj_segmenata = Integer.valueOf(res.getString(R.string.broj_segmenata));
        nbroj_kategorodece = Integer.valueOf(res.getString(R.string.broj_kategorodece));
        maks_brko = Integer.valueOf(res.getString(R.string.maksimalnokategod));

        // Copies only the first nbroj_kategorodece entries, so the resource array must have at
        // least that many. Each entry must be a valid index into mImageViewSegment, below
        // nbroj_segmenata.
        int[] pripada_segmentu=getResources().getIntArray(R.array.pripada_segmentu);
        jeu_segmentu = new int[nbroj_kategorodece];
        for (int i = 0; i < nbroj_kategorodece; ++i)
        {
            jeu_segmentu[i] = pripada_segmentu[i];
        }

        // Starts with every category closed; onClick relies on a 0 here to treat the first press
        // of a category as "open".
        kategswitch = new int[nbroj_kategorodece];
        for (int i = 0; i < nbroj_kategorodece; ++i)
        {
            kategswitch[i] = 0;
        }

        //JEU SLL->
        mScrollViewImage= (ScrollView) findViewById(R.id.mScrollViewImage);
        mRlayoutBackGround = (RelativeLayout) findViewById(R.id.mRlayoutMainBackGround);
        // Tapping the scene background closes an open item list (see the first branch of onClick).
        mRlayoutBackGround.setOnClickListener(this);

        //SEGM->
        mImageViewSegment = initializeSegments(nbroj_segmenata);

        //BUTT.->
        mBtnBack = (Button) findViewById(R.id.mBtnBack);
        mBtnBack.setOnClickListener(this);

        mBtnMore = (Button) findViewById(R.id.mBtnMore);
        // Only made clickable here; no click listener is attached in this method.
        mBtnMore.setClickable(true);

        btnMusic = (Button) findViewById(R.id.BtnMusic);
        btnMusic.setOnClickListener(this);

        // Reads the stored music flag to choose the music button art. The file must already hold
        // an integer, because an empty or non-numeric read makes Integer.valueOf throw.
        String fromFile = read("mushover");
        int musswitch = Integer.valueOf(fromFile);

        // Value 1 shows the pressed art and any other integer shows the normal art. This only sets
        // the art; it does not start or stop playback.
        if (musswitch == 1) {
            btnMusic.setBackgroundResource(R.drawable.music_pressed);
        } else {
            btnMusic.setBackgroundResource(R.drawable.music_normal);
        }

        // Creates maks_brko slots, more than nbroj_kategorodece when the layout has spare buttons.
        katdugmad=initKatButtons(maks_brko);

        // Listeners go on all maks_brko buttons, including the spare ones that skloniButtons then
        // hides.
        for (int i = 0; i < maks_brko; ++i) {
            katdugmad[i].setOnClickListener(this);
        }
        // Hides KatBut views from index nbroj_kategorodece up to maks_brko-1; for example, 8
        // categories and 15 buttons hide KatBut8 through KatBut14.
        skloniButtons(nbroj_kategorodece,maks_brko);

        mBtnDone = (Button) findViewById(R.id.mBtnDone);
        mBtnDone.setOnClickListener(this);

        // Both Done buttons lead to the same branch in onClick.
        mBtnDone2 = (Button) findViewById(R.id.mBtnDone2);
        mBtnDone2.setOnClickListener(this);

        mRlayoutGirl = (RelativeLayout) findViewById(R.id.mRlayoutGirl);

        OblastGm = (RelativeLayout)findViewById(R.id.OblastGm);
        // These two regions are hidden before the scene is captured and shown again in onRestart.
        OblastDm = (RelativeLayout)findViewById(R.id.RlayContDole);


        // All four callbacks do the same thing: pause music, store "1" in "prosaohome" and "0" in
        // "mushover", reset the button art and stop the service. The next onStart or onResume sees
        // the "1" and restarts the service.
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                System.out.println("Izasao iz APP");

                // Runs before the service is stopped, so the pause reaches whichever object mServ
                // currently holds.
                mServ.pauseMusic();

                // "prosaohome" = 1 tells onStart and onResume that the service was stopped and
                // must be started again; "mushover" = 0 makes the button art come back as normal.
                write("1", "prosaohome");
                write("0", "mushover");

                btnMusic.setBackgroundResource(R.drawable.music_normal);
                // Pauses the player directly as well as through pauseMusic. The placeholder has no
                // player, so this waits for the real service to be bound.
                if (mServ.mediaPlayer != null) mServ.mediaPlayer.pause();

                // Stops the started form of the service; the binding made in onCreate still exists
                // until doUnbindService runs.
                stopService(new Intent(DressUpMod2_Activity.this, BackgroundAudioService.class));

            }

            // Same steps as onHomePressed, for a long press of Home.
            @Override
            public void onHomeLongPressed() {
                System.out.println("Izasao iz APP DUGIM");

                mServ.pauseMusic();

                write("1", "prosaohome");
                write("0", "mushover");

                btnMusic.setBackgroundResource(R.drawable.music_normal);
                if (mServ.mediaPlayer != null) mServ.mediaPlayer.pause();

                stopService(new Intent(DressUpMod2_Activity.this, BackgroundAudioService.class));
            }

            // Same steps as onHomePressed, for a short press of the sleep key.
            @Override
            public void onSleepPressed() {
                System.out.println("Izasao iz APP KRATKIM SLEEP");

                mServ.pauseMusic();

                write("1", "prosaohome");
                write("0", "mushover");

                btnMusic.setBackgroundResource(R.drawable.music_normal);
                if (mServ.mediaPlayer != null) mServ.mediaPlayer.pause();

                stopService(new Intent(DressUpMod2_Activity.this, BackgroundAudioService.class));

            }

            // Same steps as onHomePressed, for a long press of the sleep key.
            @Override
            public void onSleepLongPressed() {
                System.out.println("Izasao iz APP DUGIM SLEEP");

                mServ.pauseMusic();

                write("1", "prosaohome");
                write("0", "mushover");

                btnMusic.setBackgroundResource(R.drawable.music_normal);
                if (mServ.mediaPlayer != null) mServ.mediaPlayer.pause();

                stopService(new Intent(DressUpMod2_Activity.this, BackgroundAudioService.class));
            }
        });

        // Called after the listener is set, so the first event already has a handler.
        mHomeWatcher.startWatch();


        // Picks the model drawable for mRlayoutGirl from TIPMOD. Any value outside 0 to 5 leaves
        // whatever background the layout itself gives.
        switch (izabraomod) {

            case 1:
                mRlayoutGirl.setBackgroundDrawable(null);
                mRlayoutGirl.setBackgroundResource(R.drawable.model_1);
                break;
            // TIPMOD 0, the default when the extra is missing, shows the same model as 1.
            case 0:
                mRlayoutGirl.setBackgroundDrawable(null);
                mRlayoutGirl.setBackgroundResource(R.drawable.model_1);
                break;
            case 2:
                mRlayoutGirl.setBackgroundDrawable(null);
                mRlayoutGirl.setBackgroundResource(R.drawable.model_2);
                break;
            case 3:
                mRlayoutGirl.setBackgroundDrawable(null);
                mRlayoutGirl.setBackgroundResource(R.drawable.model_3);
                break;
            case 4:
                mRlayoutGirl.setBackgroundDrawable(null);
                mRlayoutGirl.setBackgroundResource(R.drawable.model_4);
                break;
            case 5:
                mRlayoutGirl.setBackgroundDrawable(null);
                mRlayoutGirl.setBackgroundResource(R.drawable.model_5);
                break;

        }

    }

    /**
     * Dispatches every click registered with this activity. Category branches are tested in order;
     * each compares the view with katdugmad[k] and also requires that k is not the last category,
     * so the last category button always falls through to the background branch near the end.
     */
    @Override
    public void onClick(View v) {

        // A tap on the scene background closes the list if it is open. All category flags are
        // cleared, so the next press of any category opens it, but the category button art is left
        // unchanged.
        if (v == mRlayoutBackGround) {
            if (mScrollViewImage.getVisibility() == View.VISIBLE) {
                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this,
                        R.anim.angle_exit);
                mScrollViewImage.startAnimation(animAngle);
                mScrollViewImage.setVisibility(View.GONE);
                ap = 0;
                // Clearing every flag keeps the invariant that at most one category is marked
                // open.
                for (int i = 0; i < nbroj_kategorodece; ++i)
                {
                    kategswitch[i] = 0;
                }
            }

        } else if (v == katdugmad[0] && nbroj_kategorodece - 1 != 0)
        {
            // This branch is for category 1 when it is not the last category; with a single
            // category, button 0 goes to the background branch instead. doIncr12 adds 1 to the
            // number stored in "aclnFile" on each press.
            doIncr12(); //povecati brojac za onst...

            // Resets all category button art first, so only the button set just below ends up
            // looking pressed.
            normDrawDown(nbroj_kategorodece);

            katdugmad[0].setBackgroundResource(R.drawable.category_1_pressed);
            // A flag of 0 means this category is closed, so the press opens its list; a flag of 1
            // means the press closes it.
            if (kategswitch[0] == 0) {

                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(animAngle);
                // Fills elementi_sl and elementi_ic with category 1's arrays before the list below
                // reads them.
                praviGru(1);

                // The old list is removed and a fresh vertical layout added, because a ScrollView
                // may hold only one direct child.
                LinearLayout mLinearLayout = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                // Top padding of 22 pixels above the list, then 20 pixels above each item, which
                // are raw pixel values, not dp.
                mLinearLayout.setPadding(0, 22, 0, 0);

                // The remove entry always sits first, above the item icons.
                defaultItem=new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                mLinearLayout.addView(defaultItem);
                // Clearing the segment removes this category's item from the model; the entry's
                // icon switches to btn_icn_remove to show it was used.
                defaultItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12(); //povecati brojac za onst...

                        defaultItem.setImageResource(R.drawable.btn_icn_remove);

                        // jeu_segmentu[0] chooses which segment view belongs to category 1.
                        mImageViewSegment[jeu_segmentu[0]].setImageDrawable(null);
                    }
                });

                // The loop shows elementi_ic[j] and, on click, uses elementi_sl[id], so the
                // eikone_N and elementi_N resource arrays of a category must have matching lengths
                // and order.
                mImages = new ImageView[elementi_ic.length];
                mScrollViewImage.addView(mLinearLayout);
                // Scrolls back to the top so a newly opened list starts at its first item.
                mScrollViewImage.fullScroll(View.FOCUS_UP);

                for (int j = 0; j < elementi_ic.length; j++) {
                    mImages[j] = new ImageView(this);
                    mImages[j].setPadding(0, 20, 0, 0);
                    // The view id equals the list index j (0, 1, 2 and so on), which the click
                    // handler reads back with getId to index elementi_sl.
                    mImages[j].setId(j);
                    mImages[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("Getting id is:- " + v.getId());
                            doIncr12(); //povecati brojac za onst...

                            mImageViewSegment[jeu_segmentu[0]].setImageDrawable(null);

                            // Example: a click on the third icon has id 2, so the segment gets
                            // elementi_sl[2]. The field is read at click time, so it uses the
                            // arrays of the most recent praviGru call, which match this list
                            // because every opening rebuilds both.
                            mImageViewSegment[jeu_segmentu[0]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    // The icon is drawn from elementi_ic at the same index that the click handler
                    // uses for elementi_sl.
                    mImages[j].setImageResource(elementi_ic[j]);
                    mLinearLayout.addView(mImages[j]);
                }
                System.out.println("P-kateg-1 is:- " + kategswitch[0]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                // Clears every flag, then marks only this category as open.
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; ++i)
                {
                    kategswitch[i] = 0;
                }
                kategswitch[0] = 1;
            } else
            {
                // Closing path: plays the exit animation, hides the list, drops the loaded arrays
                // and resets this button's art.
                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(animAngle);
                System.out.println("P-kateg-1 is:- " + kategswitch[0]);
                mScrollViewImage.setVisibility(View.GONE);
                // After this, elementi_sl and elementi_ic are null until the next praviGru call.
                brisiGru(1);
                kategswitch[0] = 0;
                // Overrides the pressed art set at the top of this branch, since the category is
                // now closed.
                katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);

            }
            //-------------------------------------------2----------------------

        }  else if (v == katdugmad[1] && 1!=nbroj_kategorodece-1) {

            // Category 2 branch, the same as category 1 with index 1 and praviGru(2); it applies
            // when button 1 is not the last category.
            doIncr12(); //povecati brojac za onst...

            normDrawDown(nbroj_kategorodece);

            katdugmad[1].setBackgroundResource(R.drawable.category_2_pressed);
            // Toggle test for index 1; the same open and close steps follow as in the category 1
            // branch.
            if (kategswitch[1] == 0) {

                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(animAngle);
                praviGru(2);

                LinearLayout mLinearLayout = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                mLinearLayout.setPadding(0, 22, 0, 0);

                defaultItem=new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                mLinearLayout.addView(defaultItem);
                defaultItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());

                        doIncr12(); //povecati brojac za onst...

                        defaultItem.setImageResource(R.drawable.btn_icn_remove);

                        // Clears the segment mapped to category 2 through jeu_segmentu[1].
                        mImageViewSegment[jeu_segmentu[1]].setImageDrawable(null);

                    }
                });
                mImages = new ImageView[elementi_ic.length];
                mScrollViewImage.addView(mLinearLayout);
                mScrollViewImage.fullScroll(View.FOCUS_UP);
                for (int j = 0; j < elementi_ic.length; j++) {
                    mImages[j] = new ImageView(this);
                    mImages[j].setPadding(0, 20, 0, 0);
                    mImages[j].setId(j);
                    mImages[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("Getting id is:- " + v.getId());
                            doIncr12(); //povecati brojac za onst...

                            mImageViewSegment[jeu_segmentu[1]].setImageDrawable(null);

                            // Example: an icon with id 4 puts elementi_sl[4] into segment
                            // jeu_segmentu[1].
                            mImageViewSegment[jeu_segmentu[1]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[j].setImageResource(elementi_ic[j]);
                    mLinearLayout.addView(mImages[j]);
                }
                System.out.println("P-kateg-2 is:- " + kategswitch[1]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; ++i)
                {
                    kategswitch[i] = 0;
                }
                kategswitch[1] = 1;
            } else {
                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(animAngle);

                // Drops the category 2 arrays while the list is hidden.
                brisiGru(2);

                System.out.println("P-kateg-2 is:- " + kategswitch[1]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[1] = 0;
                katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
            }

            //------------------------------------------------------------------------
        } else if (v == katdugmad[2] && 2!=nbroj_kategorodece-1)
        {
            // Category 3 branch (index 2); here praviGru runs before the animation, which changes
            // nothing, since the list is built afterwards.
            doIncr12(); //povecati brojac za onst...
            normDrawDown(nbroj_kategorodece);

            katdugmad[2].setBackgroundResource(R.drawable.category_3_pressed);
            // Open if the flag is 0, otherwise close, as in the first category.
            if (kategswitch[2] == 0) {
                praviGru(3);

                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(animAngle);

                LinearLayout mLinearLayout = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                mLinearLayout.setPadding(0, 22, 0, 0);

                defaultItem=new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                mLinearLayout.addView(defaultItem);
                defaultItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12(); //povecati brojac za onst...

                        defaultItem.setImageResource(R.drawable.btn_icn_remove);

                        mImageViewSegment[jeu_segmentu[2]].setImageDrawable(null);

                    }
                });

                mImages = new ImageView[elementi_ic.length];
                mScrollViewImage.addView(mLinearLayout);
                mScrollViewImage.fullScroll(View.FOCUS_UP);
                for (int j = 0; j < elementi_ic.length; j++) {
                    mImages[j] = new ImageView(this);
                    mImages[j].setId(j);
                    mImages[j].setPadding(0, 20, 0, 0);
                    mImages[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("Getting id is:- " + v.getId());
                            doIncr12(); //povecati brojac za onst...

                            mImageViewSegment[jeu_segmentu[2]].setImageDrawable(null);

                            // Writes the chosen item into segment jeu_segmentu[2].
                            mImageViewSegment[jeu_segmentu[2]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[j].setImageResource(elementi_ic[j]);
                    mLinearLayout.addView(mImages[j]);
                }

                System.out.println("P-kateg3 is:- " + kategswitch[2]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; ++i)
                {
                    kategswitch[i] = 0;
                }
                kategswitch[2] = 1;

            } else {

                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(animAngle);

                brisiGru(3);

                System.out.println("P-kateg3 is:- " + kategswitch[2]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[2] = 0;
                katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);

            }

            //------------------------------------------------------------------------
        } else if (v == katdugmad[3] && 3!=nbroj_kategorodece-1)
        {
            // Category 4 branch (index 3), the same open and close steps with praviGru(4).
            doIncr12(); //povecati brojac za onst...

            normDrawDown(nbroj_kategorodece);

            katdugmad[3].setBackgroundResource(R.drawable.category_4_pressed);
            if (kategswitch[3] == 0) {
                praviGru(4);

                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(animAngle);

                LinearLayout mLinearLayout = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                mLinearLayout.setPadding(0, 22, 0, 0);

                defaultItem=new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                mLinearLayout.addView(defaultItem);
                defaultItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12(); //povecati brojac za onst...

                        defaultItem.setImageResource(R.drawable.btn_icn_remove);

                        mImageViewSegment[jeu_segmentu[3]].setImageDrawable(null);

                    }
                });

                mImages = new ImageView[elementi_ic.length];
                mScrollViewImage.addView(mLinearLayout);
                mScrollViewImage.fullScroll(View.FOCUS_UP);
                for (int j = 0; j < elementi_ic.length; j++) {
                    mImages[j] = new ImageView(this);
                    mImages[j].setId(j);
                    mImages[j].setPadding(0, 20, 0, 0);
                    mImages[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("Getting id is:- " + v.getId());
                            doIncr12(); //povecati brojac za onst...

                            mImageViewSegment[jeu_segmentu[3]].setImageDrawable(null);

                            // Writes the chosen item into segment jeu_segmentu[3].
                            mImageViewSegment[jeu_segmentu[3]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[j].setImageResource(elementi_ic[j]);
                    mLinearLayout.addView(mImages[j]);
                }

                System.out.println("P-kateg-4 is:- " + kategswitch[3]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; ++i)
                {
                    kategswitch[i] = 0;
                }
                kategswitch[3] = 1;
            } else {

                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(animAngle);

                brisiGru(4);

                System.out.println("P-kateg-4 is:- " + kategswitch[3]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[3] = 0;
                katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
            }

            //----------------------5-----------------------
        } else if (v == katdugmad[4] && 4!=nbroj_kategorodece-1)

        {
            // Category 5 branch (index 4), the same open and close steps with praviGru(5).
            doIncr12(); //povecati brojac za onst...
            normDrawDown(nbroj_kategorodece);


            katdugmad[4].setBackgroundResource(R.drawable.category_5_pressed);
            if (kategswitch[4] == 0) {
                praviGru(5);

                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(animAngle);

                LinearLayout mLinearLayout = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                mLinearLayout.setPadding(0, 22, 0, 0);

                defaultItem=new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                mLinearLayout.addView(defaultItem);
                defaultItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12(); //povecati brojac za onst...

                        defaultItem.setImageResource(R.drawable.btn_icn_remove);

                        mImageViewSegment[jeu_segmentu[4]].setImageDrawable(null);

                    }
                });

                // This list is sized by elementi_sl while each icon reads elementi_ic[j], so both
                // arrays of category 5 must be the same length.
                mImages = new ImageView[elementi_sl.length];
                mScrollViewImage.addView(mLinearLayout);
                mScrollViewImage.fullScroll(View.FOCUS_UP);
                for (int j = 0; j < elementi_sl.length; j++) {
                    mImages[j] = new ImageView(this);
                    mImages[j].setId(j);
                    mImages[j].setPadding(0, 20, 0, 0);
                    mImages[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("Getting id is:- " + v.getId());
                            doIncr12(); //povecati brojac za onst...

                            mImageViewSegment[jeu_segmentu[4]].setImageDrawable(null);

                            // Writes the chosen item into segment jeu_segmentu[4].
                            mImageViewSegment[jeu_segmentu[4]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[j].setImageResource(elementi_ic[j]);
                    mLinearLayout.addView(mImages[j]);
                }

                System.out.println("P-kateg-5 is:- " + kategswitch[4]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; ++i)
                {
                    kategswitch[i] = 0;
                }
                kategswitch[4] = 1;

            } else {
                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(animAngle);

                brisiGru(5);

                System.out.println("P-kateg-5 is:- " + kategswitch[4]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[4] = 0;
                katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
            }

            //--------------------------------------------6------------------------
        } else if (v == katdugmad[5] && 5!=nbroj_kategorodece-1)
        {
            // Category 6 branch (index 5), the same open and close steps with praviGru(6).
            doIncr12(); //povecati brojac za onst...

            normDrawDown(nbroj_kategorodece);

            katdugmad[5].setBackgroundResource(R.drawable.category_6_pressed);

            if (kategswitch[5] == 0) {
                praviGru(6);

                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(animAngle);

                LinearLayout mLinearLayout = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                mLinearLayout.setPadding(0, 22, 0, 0);

                defaultItem=new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                mLinearLayout.addView(defaultItem);
                defaultItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12(); //povecati brojac za onst...

                        defaultItem.setImageResource(R.drawable.btn_icn_remove);

                        mImageViewSegment[jeu_segmentu[5]].setImageDrawable(null);

                    }
                });

                mImages = new ImageView[elementi_ic.length];
                mScrollViewImage.addView(mLinearLayout);
                mScrollViewImage.fullScroll(View.FOCUS_UP);
                for (int j = 0; j < elementi_ic.length; j++) {
                    mImages[j] = new ImageView(this);
                    mImages[j].setId(j);
                    mImages[j].setPadding(0, 20, 0, 0);
                    mImages[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12(); //povecati brojac za onst...

                            System.out.println("Getting id is:- " + v.getId());

                            mImageViewSegment[jeu_segmentu[5]].setImageDrawable(null);

                            // Writes the chosen item into segment jeu_segmentu[5].
                            mImageViewSegment[jeu_segmentu[5]].setImageResource(elementi_sl[v.getId()]);

                        }
                    });
                    mImages[j].setImageResource(elementi_ic[j]);
                    mLinearLayout.addView(mImages[j]);
                }
                System.out.println("P-kateg-6 is:- " + kategswitch[5]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; ++i)
                {
                    kategswitch[i] = 0;
                }
                kategswitch[5] = 1;
            } else {
                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(animAngle);

                brisiGru(6);

                System.out.println("P-kateg-6 is:- " + kategswitch[5]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[5] = 0;
                katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
            }

        } else if(v==mBtnDone||v==mBtnDone2){


            // Done is handed to AdsManager; OpenPreviewActivity runs only when the listener's
            // onAdsEnd fires. onAdsError does nothing, so on that path the screen stays as it is.
            AdsManager.showAdsFromChooseToPreview(new InterstitialAdsListener() {
                @Override
                public void onAdsStart() {

                }

                @Override
                public void onAdsError(String errorCode, String errorMsg) {

                }

                @Override
                public void onAdsEnd() {
                    // Continues to the capture and the Done_Activity screen once the ad flow ends.
                    OpenPreviewActivity();
                }
            }, this);




        } else if (v == btnMusic) {

            // The music toggle also adds 1 to the count kept in "aclnFile".
            doIncr12(); //povecati brojac za onst...

            // When provPly() returns true, the press pauses and stores "0"; otherwise it plays and
            // stores "1", so "mushover" mirrors the last toggle for the next onCreate, onStart or
            // onResume.
            if (mServ.provPly()) {
                mServ.pauseMusic();
                btnMusic.setBackgroundResource(R.drawable.music_normal);

                write("0", "mushover");

            } else {
                btnMusic.setBackgroundResource(R.drawable.music_pressed);
                mServ.playMusic();

                write("1", "mushover");
            }
        } else if (v == katdugmad[6] && 6!=nbroj_kategorodece-1) {
            // Category 7 branch (index 6). Any click that reaches these later tests reads
            // katdugmad[6] through katdugmad[14] while the conditions are evaluated, so maks_brko
            // must be at least 15 for those reads to stay in range.
            doIncr12(); //povecati brojac za onst...
            normDrawDown(nbroj_kategorodece);

            katdugmad[6].setBackgroundResource(R.drawable.category_7_pressed);
            // Open if the flag is 0, otherwise close, using praviGru(7) and brisiGru(7).
            if (kategswitch[6] == 0) {
                praviGru(7);

                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(animAngle);

                LinearLayout mLinearLayout = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                mLinearLayout.setPadding(0, 22, 0, 0);

                defaultItem=new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                mLinearLayout.addView(defaultItem);
                defaultItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12(); //povecati brojac za onst...

                        defaultItem.setImageResource(R.drawable.btn_icn_remove);

                        mImageViewSegment[jeu_segmentu[6]].setImageDrawable(null);

                    }
                });

                mImages = new ImageView[elementi_ic.length];
                mScrollViewImage.addView(mLinearLayout);
                mScrollViewImage.fullScroll(View.FOCUS_UP);
                for (int j = 0; j < elementi_ic.length; j++) {
                    mImages[j] = new ImageView(this);
                    mImages[j].setId(j);
                    mImages[j].setPadding(0, 20, 0, 0);
                    mImages[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12(); //povecati brojac za onst...
                            System.out.println("Getting id is:- " + v.getId());
                            mImageViewSegment[jeu_segmentu[6]].setImageDrawable(null);
                            // Writes the chosen item into segment jeu_segmentu[6].
                            mImageViewSegment[jeu_segmentu[6]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[j].setImageResource(elementi_ic[j]);
                    mLinearLayout.addView(mImages[j]);
                }
                System.out.println("P-kateg-7 is:- " + kategswitch[6]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; ++i)
                {
                    kategswitch[i] = 0;
                }
                kategswitch[6] = 1;
            } else {
                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(animAngle);

                brisiGru(7);

                System.out.println("P-kateg-7 is:- " + kategswitch[6]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[6] = 0;
                katdugmad[6].setBackgroundResource(R.drawable.category_7_normal);
            }

            //----------------------------------8------------------------
        } else if (v == katdugmad[7] && 7!=nbroj_kategorodece-1)
        {
            // Category 8 branch (index 7), the same open and close steps with praviGru(8).
            doIncr12(); //povecati brojac za onst...

            normDrawDown(nbroj_kategorodece);

            katdugmad[7].setBackgroundResource(R.drawable.category_8_pressed);
            if (kategswitch[7] == 0) {
                praviGru(8);

                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(animAngle);

                LinearLayout mLinearLayout = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                mLinearLayout.setPadding(0, 22, 0, 0);

                defaultItem=new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                mLinearLayout.addView(defaultItem);
                defaultItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12(); //povecati brojac za onst...

                        defaultItem.setImageResource(R.drawable.btn_icn_remove);

                        mImageViewSegment[jeu_segmentu[7]].setImageDrawable(null);
                    }
                });

                // Sized by elementi_sl while icons come from elementi_ic, so category 8's two
                // arrays must have equal lengths.
                mImages = new ImageView[elementi_sl.length];
                mScrollViewImage.addView(mLinearLayout);
                mScrollViewImage.fullScroll(View.FOCUS_UP);
                for (int j = 0; j < elementi_sl.length; j++) {

                    mImages[j] = new ImageView(this);
                    mImages[j].setId(j);
                    mImages[j].setPadding(0, 20, 0, 0);
                    mImages[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12(); //povecati brojac za onst...

                            System.out.println("Getting id is:- " + v.getId());

                            mImageViewSegment[jeu_segmentu[7]].setImageDrawable(null);
                            // Writes the chosen item into segment jeu_segmentu[7].
                            mImageViewSegment[jeu_segmentu[7]].setImageResource(elementi_sl[v.getId()]);

                        }
                    });

                    mImages[j].setImageResource(elementi_ic[j]);
                    mLinearLayout.addView(mImages[j]);
                }

                System.out.println("P-kateg 8  is:- " + kategswitch[7]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; ++i)
                {
                    kategswitch[i] = 0;
                }
                kategswitch[7] = 1;

            } else
            {
                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(animAngle);

                brisiGru(8);

                System.out.println("P-kateg 8  is:- " + kategswitch[7]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[7] = 0;
                katdugmad[7].setBackgroundResource(R.drawable.category_8_normal);

            }

            //------------------------------------------------------------------------9
        } else if (v == katdugmad[8] && 8!=nbroj_kategorodece-1)
        {
            // Category 9 branch (index 8), the same open and close steps with praviGru(9).
            doIncr12(); //povecati brojac za onst...

            normDrawDown(nbroj_kategorodece);

            katdugmad[8].setBackgroundResource(R.drawable.category_9_pressed);
            if (kategswitch[8] == 0) {
                praviGru(9);

                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(animAngle);
                LinearLayout mLinearLayout = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                mLinearLayout.setPadding(0, 22, 0, 0);

                defaultItem=new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                mLinearLayout.addView(defaultItem);
                defaultItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12(); //povecati brojac za onst...

                        defaultItem.setImageResource(R.drawable.btn_icn_remove);

                        mImageViewSegment[jeu_segmentu[8]].setImageDrawable(null);
                    }
                });

                // Sized by elementi_sl; category 9's icon and item arrays must have equal lengths.
                mImages = new ImageView[elementi_sl.length];
                mScrollViewImage.addView(mLinearLayout);
                mScrollViewImage.fullScroll(View.FOCUS_UP);
                for (int j = 0; j < elementi_sl.length; j++) {

                    mImages[j] = new ImageView(this);
                    mImages[j].setId(j);
                    mImages[j].setPadding(0, 20, 0, 0);
                    mImages[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12(); //povecati brojac za onst...

                            System.out.println("Getting id is:- " + v.getId());

                            mImageViewSegment[jeu_segmentu[8]].setImageDrawable(null);
                            // Writes the chosen item into segment jeu_segmentu[8].
                            mImageViewSegment[jeu_segmentu[8]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[j].setImageResource(elementi_ic[j]);
                    mLinearLayout.addView(mImages[j]);
                }

                System.out.println("P-kateg-9 is:- " + kategswitch[8]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; ++i)
                {
                    kategswitch[i] = 0;
                }
                kategswitch[8] = 1;

            } else {
                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(animAngle);

                brisiGru(9);

                System.out.println("P-kateg-9 is:- " + kategswitch[8]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[8] = 0;
                katdugmad[8].setBackgroundResource(R.drawable.category_9_normal);
            }

            //------------------------------------------------------------10------------------------------------------------------------------------10
        } else if (v == katdugmad[9]  && 9!=nbroj_kategorodece-1)
        {
            // Category 10 branch (index 9), the same open and close steps with praviGru(10).
            doIncr12(); //povecati brojac za onst...

            normDrawDown(nbroj_kategorodece);

            katdugmad[9].setBackgroundResource(R.drawable.category_10_pressed);
            if (kategswitch[9] == 0) {
                praviGru(10);

                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(animAngle);
                LinearLayout mLinearLayout = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                mLinearLayout.setPadding(0, 22, 0, 0);

                defaultItem=new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                mLinearLayout.addView(defaultItem);
                defaultItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12(); //povecati brojac za onst...

                        defaultItem.setImageResource(R.drawable.btn_icn_remove);

                        mImageViewSegment[jeu_segmentu[9]].setImageDrawable(null);
                    }
                });

                mImages = new ImageView[elementi_sl.length];
                mScrollViewImage.addView(mLinearLayout);
                mScrollViewImage.fullScroll(View.FOCUS_UP);
                for (int j = 0; j < elementi_sl.length; j++) {

                    mImages[j] = new ImageView(this);
                    mImages[j].setId(j);
                    mImages[j].setPadding(0, 20, 0, 0);
                    mImages[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12(); //povecati brojac za onst...
                            System.out.println("Getting id is:- " + v.getId());
                            mImageViewSegment[jeu_segmentu[9]].setImageDrawable(null);
                            // Writes the chosen item into segment jeu_segmentu[9].
                            mImageViewSegment[jeu_segmentu[9]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[j].setImageResource(elementi_ic[j]);
                    mLinearLayout.addView(mImages[j]);
                }

                System.out.println("P-kateg-10 is:- " + kategswitch[9]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; ++i)
                {
                    kategswitch[i] = 0;
                }
                kategswitch[9] = 1;

            } else {
                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(animAngle);

                brisiGru(10);

                System.out.println("P-kateg-9 is:- " + kategswitch[9]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[9] = 0;
                katdugmad[9].setBackgroundResource(R.drawable.category_10_normal);
            }

            //------------------------------------------------------11------------------------------------------------------------------------11
        } else if (v == katdugmad[10]  && 10!=nbroj_kategorodece-1)
        {
            // Category 11 branch (index 10), the same open and close steps with praviGru(11).
            doIncr12(); //povecati brojac za onst...

            normDrawDown(nbroj_kategorodece);

            katdugmad[10].setBackgroundResource(R.drawable.category_11_pressed);
            if (kategswitch[10] == 0) {
                praviGru(11);

                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(animAngle);

                LinearLayout mLinearLayout = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                mLinearLayout.setPadding(0, 22, 0, 0);

                defaultItem=new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                mLinearLayout.addView(defaultItem);
                defaultItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12(); //povecati brojac za onst...

                        defaultItem.setImageResource(R.drawable.btn_icn_remove);

                        mImageViewSegment[jeu_segmentu[10]].setImageDrawable(null);
                    }
                });

                mImages = new ImageView[elementi_ic.length];
                mScrollViewImage.addView(mLinearLayout);
                mScrollViewImage.fullScroll(View.FOCUS_UP);
                for (int j = 0; j < elementi_ic.length; j++) {

                    mImages[j] = new ImageView(this);
                    mImages[j].setId(j);
                    mImages[j].setPadding(0, 20, 0, 0);
                    mImages[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12(); //povecati brojac za onst...
                            System.out.println("Getting id is:- " + v.getId());
                            mImageViewSegment[jeu_segmentu[10]].setImageDrawable(null);
                            // Writes the chosen item into segment jeu_segmentu[10].
                            mImageViewSegment[jeu_segmentu[10]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[j].setImageResource(elementi_ic[j]);
                    mLinearLayout.addView(mImages[j]);
                }

                System.out.println("P-kateg11 is:- " + kategswitch[10]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; ++i)
                {
                    kategswitch[i] = 0;
                }
                kategswitch[10] = 1;

            } else {
                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(animAngle);

                brisiGru(11);


                System.out.println("P-kateg11 is:- " + kategswitch[10]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[10] = 0;
                katdugmad[10].setBackgroundResource(R.drawable.category_11_normal);
            }

            //------------------------------------------------------12------------------------------------------------------------------------12
        } else if (v == katdugmad[11]  && 11!=nbroj_kategorodece-1)
        {
            // Category 12 branch (index 11), the same open and close steps with praviGru(12).
            doIncr12(); //povecati brojac za onst...

            normDrawDown(nbroj_kategorodece);

            katdugmad[11].setBackgroundResource(R.drawable.category_12_pressed);
            if (kategswitch[11] == 0) {
                praviGru(12);

                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(animAngle);

                LinearLayout mLinearLayout = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                mLinearLayout.setPadding(0, 22, 0, 0);

                defaultItem=new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                mLinearLayout.addView(defaultItem);
                defaultItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12(); //povecati brojac za onst...
                        defaultItem.setImageResource(R.drawable.btn_icn_remove);
                        mImageViewSegment[jeu_segmentu[11]].setImageDrawable(null);
                    }
                });

                mImages = new ImageView[elementi_ic.length];
                mScrollViewImage.addView(mLinearLayout);
                mScrollViewImage.fullScroll(View.FOCUS_UP);
                for (int j = 0; j < elementi_ic.length; j++) {

                    mImages[j] = new ImageView(this);
                    mImages[j].setPadding(0, 20, 0, 0);
                    mImages[j].setId(j);
                    mImages[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12(); //povecati brojac za onst...
                            System.out.println("Getting id is:- " + v.getId());
                            mImageViewSegment[jeu_segmentu[11]].setImageDrawable(null);
                            // Writes the chosen item into segment jeu_segmentu[11].
                            mImageViewSegment[jeu_segmentu[11]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[j].setImageResource(elementi_ic[j]);
                    mLinearLayout.addView(mImages[j]);
                }

                System.out.println("P-kateg-12 is:- " + kategswitch[11]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; ++i)
                {
                    kategswitch[i] = 0;
                }
                kategswitch[11] = 1;
            } else {
                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(animAngle);

                brisiGru(12);

                System.out.println("P-kateg-12 is:- " + kategswitch[11]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[11] = 0;
                katdugmad[11].setBackgroundResource(R.drawable.category_12_normal);
            }

            //------------------------------------------------------13------------------------------------------------------------------------13
        } else if (v == katdugmad[12]  && 12!=nbroj_kategorodece-1)
        {
            // Category 13 branch (index 12), the same open and close steps with praviGru(13).
            doIncr12(); //povecati brojac za onst...

            normDrawDown(nbroj_kategorodece);

            katdugmad[12].setBackgroundResource(R.drawable.category_13_pressed);
            if (kategswitch[12] == 0) {
                praviGru(13);

                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(animAngle);

                LinearLayout mLinearLayout = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                mLinearLayout.setPadding(0, 22, 0, 0);

                defaultItem=new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                mLinearLayout.addView(defaultItem);
                defaultItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());

                        doIncr12(); //povecati brojac za onst...
                        defaultItem.setImageResource(R.drawable.btn_icn_remove);
                        mImageViewSegment[jeu_segmentu[12]].setImageDrawable(null);
                    }
                });

                mImages = new ImageView[elementi_ic.length];
                mScrollViewImage.addView(mLinearLayout);
                mScrollViewImage.fullScroll(View.FOCUS_UP);
                for (int j = 0; j < elementi_ic.length; j++) {

                    mImages[j] = new ImageView(this);
                    mImages[j].setId(j);
                    mImages[j].setPadding(0, 20, 0, 0);
                    mImages[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12(); //povecati brojac za onst...
                            System.out.println("Getting id is:- " + v.getId());
                            mImageViewSegment[jeu_segmentu[12]].setImageDrawable(null);
                            // Writes the chosen item into segment jeu_segmentu[12].
                            mImageViewSegment[jeu_segmentu[12]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[j].setImageResource(elementi_ic[j]);
                    mLinearLayout.addView(mImages[j]);
                }
                System.out.println("P-kateg13 is:- " + kategswitch[12]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; ++i)
                {
                    kategswitch[i] = 0;
                }
                kategswitch[12] = 1;

            } else {
                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(animAngle);

                brisiGru(13);

                System.out.println("P-kateg13 is:- " + kategswitch[12]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[12] = 0;
                katdugmad[12].setBackgroundResource(R.drawable.category_13_normal);
            }
            //------------------------------------------------------14------------------------------------------------------------------------14
        } else if (v == katdugmad[13]  && 13!=nbroj_kategorodece-1)
        {
            // Category 14 branch (index 13), the same open and close steps with praviGru(14).
            doIncr12(); //povecati brojac za onst...

            normDrawDown(nbroj_kategorodece);

            katdugmad[13].setBackgroundResource(R.drawable.category_14_pressed);
            if (kategswitch[13] == 0) {
                praviGru(14);

                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(animAngle);

                LinearLayout mLinearLayout = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                mLinearLayout.setPadding(0, 22, 0, 0);


                defaultItem=new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                mLinearLayout.addView(defaultItem);
                defaultItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12(); //povecati brojac za onst...
                        defaultItem.setImageResource(R.drawable.btn_icn_remove);
                        mImageViewSegment[jeu_segmentu[13]].setImageDrawable(null);
                    }
                });

                mImages = new ImageView[elementi_ic.length];
                mScrollViewImage.addView(mLinearLayout);
                mScrollViewImage.fullScroll(View.FOCUS_UP);
                for (int j = 0; j < elementi_ic.length; j++) {

                    mImages[j] = new ImageView(this);
                    mImages[j].setId(j);
                    mImages[j].setPadding(0, 20, 0, 0);
                    mImages[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12(); //povecati brojac za onst...
                            System.out.println("Getting id is:- " + v.getId());
                            mImageViewSegment[jeu_segmentu[13]].setImageDrawable(null);
                            // Writes the chosen item into segment jeu_segmentu[13].
                            mImageViewSegment[jeu_segmentu[13]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[j].setImageResource(elementi_ic[j]);
                    mLinearLayout.addView(mImages[j]);
                }

                System.out.println("P-kateg-14 is:- " + kategswitch[13]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; ++i)
                {
                    kategswitch[i] = 0;
                }
                kategswitch[13] = 1;

            } else {
                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(animAngle);

                brisiGru(14);

                System.out.println("P-kateg-14 is:- " + kategswitch[13]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[13] = 0;
                katdugmad[13].setBackgroundResource(R.drawable.category_14_normal);
            }
            //------------------------------------------------------15------------------------------------------------------------------------15
        } else if (v == katdugmad[14]  && 14!=nbroj_kategorodece-1)
        {
            // Category 15 branch (index 14), the highest numbered category; a 15th category that
            // is also the last falls to the background branch below.
            doIncr12(); //povecati brojac za onst...

            normDrawDown(nbroj_kategorodece);

            katdugmad[14].setBackgroundResource(R.drawable.category_15_pressed);
            if (kategswitch[14] == 0) {
                praviGru(15);

                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(animAngle);

                LinearLayout mLinearLayout = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                mLinearLayout.setPadding(0, 22, 0, 0);


                defaultItem=new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                mLinearLayout.addView(defaultItem);
                defaultItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12(); //povecati brojac za onst...
                        defaultItem.setImageResource(R.drawable.btn_icn_remove);
                        mImageViewSegment[jeu_segmentu[14]].setImageDrawable(null);
                    }
                });

                // Sized by elementi_sl; category 15's icon and item arrays must have equal
                // lengths.
                mImages = new ImageView[elementi_sl.length];
                mScrollViewImage.addView(mLinearLayout);
                mScrollViewImage.fullScroll(View.FOCUS_UP);
                for (int j = 0; j < elementi_sl.length; j++) {

                    mImages[j] = new ImageView(this);
                    mImages[j].setId(j);
                    mImages[j].setPadding(0, 20, 0, 0);
                    mImages[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12(); //povecati brojac za onst...
                            System.out.println("Getting id is:- " + v.getId());
                            mImageViewSegment[jeu_segmentu[14]].setImageDrawable(null);
                            // Writes the chosen item into segment jeu_segmentu[14].
                            mImageViewSegment[jeu_segmentu[14]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[j].setImageResource(elementi_ic[j]);
                    mLinearLayout.addView(mImages[j]);
                }

                System.out.println("P-kateg-15 is:- " + kategswitch[14]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; ++i)
                {
                    kategswitch[i] = 0;
                }
                kategswitch[14] = 1;
            } else {
                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(animAngle);

                brisiGru(15);

                System.out.println("P-kateg-15 is:- " + kategswitch[14]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[14] = 0;
                katdugmad[14].setBackgroundResource(R.drawable.category_15_normal);
            }

            //-------------------------------------Poslednja----------------------------------------------
        } else if (v == katdugmad[nbroj_kategorodece-1])
        {

            // Background category, always the last button. Unlike the item categories, it does not
            // call doIncr12 on the button press, and its list has no remove entry.
            normDrawDown(nbroj_kategorodece);

            // Uses the background button art, not a numbered category drawable, matching what
            // normDrawDown resets it to.
            katdugmad[nbroj_kategorodece-1].setBackgroundResource(R.drawable.category_background_pressed);
            if (kategswitch[nbroj_kategorodece-1] == 0) {
                // Passing nbroj_kategorodece makes praviGru load the pozadine arrays into the _bg
                // fields, not elementi_sl and elementi_ic.
                praviGru(nbroj_kategorodece);
                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(animAngle);
                LinearLayout mLinearLayout = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);

                // One icon per background; icon j shows elementi_ikone_bg[j], and clicking it sets
                // elementi_pozad_bg[j], so the two resource arrays must have matching lengths and
                // order.
                mImages = new ImageView[elementi_ikone_bg.length];
                mScrollViewImage.addView(mLinearLayout);
                mScrollViewImage.fullScroll(View.FOCUS_UP);
                for (int j = 0; j < elementi_ikone_bg.length; j++) {
                    mImages[j] = new ImageView(this);
                    mImages[j].setId(j);
                    mImages[j].setPadding(0, 20, 0, 0);
                    mImages[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12(); //povecati brojac za onst...
                            System.out.println("Getting id is:- " + v.getId());
                            // Clears the previous background before setting the new one on the
                            // same layout that loadBitmapFromView later captures, so the chosen
                            // background is part of the saved image.
                            mRlayoutBackGround.setBackgroundDrawable(null);
                            mRlayoutBackGround.setBackgroundResource(elementi_pozad_bg[v.getId()]);
                        }
                    });

                    mImages[j].setImageResource(elementi_ikone_bg[j]);
                    mLinearLayout.addView(mImages[j]);

                }
                System.out.println("P-kateg posl backgr is:- " + kategswitch[nbroj_kategorodece-1]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; ++i)
                {
                    kategswitch[i] = 0;
                }
                // Marks only the background category as open, after the loop has cleared the
                // others.
                kategswitch[nbroj_kategorodece-1] = 1;

            } else {

                Animation animAngle = AnimationUtils.loadAnimation(DressUpMod2_Activity.this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(animAngle);
                // brisiGru nulls only elementi_sl and elementi_ic, so the _bg arrays stay loaded
                // after this list closes.
                brisiGru(nbroj_kategorodece);

                System.out.println("P-kateg poslednja backgr is:- " + kategswitch[nbroj_kategorodece-1]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[nbroj_kategorodece-1] = 0;
                katdugmad[nbroj_kategorodece-1].setBackgroundResource(R.drawable.category_background_normal);

            }

        } else if (v == mBtnBack)
        {

            // Adds 1 to the "aclnFile" count before leaving the screen.
            Pov12za1();

            // Goes back to Second_Screen_Activity with the same TIPMOD, so that screen can keep
            // the chosen model.
            Intent mIntentLevel = new Intent(DressUpMod2_Activity.this, Second_Screen_Activity.class);

            // Unbinds before starting the next screen; the mIsBound guard keeps a later onDestroy
            // from unbinding a second time.
            doUnbindService();
            // CLEAR_TOP removes activities above an existing Second_Screen_Activity in the task,
            // and NEW_TASK is needed only when the start does not come from an activity context.
            mIntentLevel.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntentLevel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntentLevel.putExtra("TIPMOD", izabraomod);
            startActivity(mIntentLevel);

            // Ends this screen so it does not stay in the back stack under Second_Screen_Activity.
            finish();

        }
    }

    /**
     * Writes the bitmap as a PNG file named after the app_name string at the root of external
     * storage, replacing any earlier file with that name. Failures are printed and swallowed, so
     * the caller goes on even when nothing was written.
     */
    public void downloadTempImage(Bitmap bmpImage)
    {
        // Example: an app_name of "Game" gives <external storage root>/Game.png.
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + ".png");

        Uri uri = Uri.fromFile(f);
        if (!f.exists()) { // file doesn't exist
            try {
                f.getParentFile().createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        OutputStream out = null;
        try {
            // openOutputStream throws FileNotFoundException when the path cannot be opened for
            // writing, for example without storage permission; that is caught below and only
            // printed.
            out = getContentResolver().openOutputStream(uri);
            // For PNG, the quality argument of 100 is ignored, because the format is lossless.
            bmpImage.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the given layout into a new ARGB_8888 bitmap of its current size and stores it in
     * layoutBitmap. The view must already be laid out: zero width or height makes createBitmap
     * throw IllegalArgumentException.
     */
    public static Bitmap loadBitmapFromView(RelativeLayout v) {
        // Uses 4 bytes per pixel; for example, a 1080 by 1920 layout needs 8,294,400 bytes.
        layoutBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(layoutBitmap);
        v.draw(c);
        return layoutBitmap;
    }

    /**
     * Restarts the music service after a Home or sleep exit and refreshes the music art, then logs
     * the stored count. "prosaohome" and "mushover" must both hold integers, or Integer.valueOf
     * throws.
     */
    @Override
    public void onStart() {
        super.onStart();
        System.out.println("onStart");

        // "prosaohome" is 1 only after one of the HomeWatcher callbacks stopped the service.
        String testiraj = read("prosaohome");
        Integer trenutnoi = Integer.valueOf(testiraj);
        if (trenutnoi == 1)
        {
            // Reset first, so that onResume, which runs right after and does the same check, sees
            // 0 and does not start the service a second time.
            write("0", "prosaohome");

            Intent music = new Intent();
            music.setClass(this,BackgroundAudioService.class);
            // A started service, unlike the binding, survives this activity; the Home and sleep
            // callbacks stop it with stopService.
            startService(music);

            String tested = read("mushover");
            Integer muson = Integer.valueOf(tested);

            if(muson==1)
            {
                btnMusic.setBackgroundResource(R.drawable.music_pressed);
            } else {
                btnMusic.setBackgroundResource(R.drawable.music_normal);
            }
        }
        // Reads and prints the "aclnFile" count; it needs "jednptda" to hold an integer as well.
        do12Onst();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the pause to the IronSource SDK together with the activity lifecycle.
        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the resume to the IronSource SDK. The check that follows repeats the one in
        // onStart; after a Home exit, whichever of the two runs first resets the flag to 0, so
        // only one of them restarts the service.
        IronSource.onResume(this);
        String testiraj = read("prosaohome");
        Integer trenutnoi = Integer.valueOf(testiraj);
        if (trenutnoi == 1)
        {
            write("0", "prosaohome");

            Intent music = new Intent();
            music.setClass(this,BackgroundAudioService.class);
            startService(music);

            String tested = read("mushover");
            Integer muson = Integer.valueOf(tested);

            if(muson==1)
            {
                btnMusic.setBackgroundResource(R.drawable.music_pressed);
            } else {
                btnMusic.setBackgroundResource(R.drawable.music_normal);
            }

        }
    }

    /**
     * Brings back the controls that OpenPreviewActivity hid before the capture, for when the user
     * returns to this screen from Done_Activity.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        mBtnDone.setVisibility(View.VISIBLE);
        OblastDm.setVisibility(View.VISIBLE);

        btnMusic.setVisibility(View.VISIBLE);
        OblastGm.setVisibility(View.VISIBLE);

        // Only the first nbroj_kategorodece buttons are shown again; the spare ones hidden by
        // skloniButtons stay hidden.
        for (int j = 0; j < nbroj_kategorodece; j++){
            katdugmad[j].setVisibility(View.VISIBLE);
        }
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnMore.setVisibility(View.VISIBLE);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back behaves like mBtnBack except that it does not add to the "aclnFile" count: it
        // unbinds, opens Second_Screen_Activity with the same TIPMOD and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent mIntentLevel = new Intent(DressUpMod2_Activity.this, Second_Screen_Activity.class);

            doUnbindService();

            mIntentLevel.putExtra("TIPMOD", izabraomod);
            // Same flags as the mBtnBack path, so both exits lead to the same task state.
            mIntentLevel.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntentLevel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mIntentLevel);
            finish();

        }

        // The key event is still passed to the default handling after the navigation above.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Looks up views with ids named segment0 to segment<howmany-1> through getIdentifier, so the
     * layout ids must follow that exact naming for their indexes to line up with jeu_segmentu.
     */
    public ImageView[] initializeSegments(int howmany) {
        Resources resources = getResources();
        ImageView[] rb= new ImageView[howmany];
        for (int i=0;i<howmany;i++){
            rb[i]= (ImageView) findViewById(resources.getIdentifier("segment"+i, "id", getPackageName()));
        }
        return rb;
    }

    /**
     * Looks up the buttons named KatBut0 to KatBut<hm3-1> the same way; the array index equals the
     * number in the id name.
     */
    public Button[]  initKatButtons(int hm3)
    {
        Resources resources=getResources();
        Button[] rb = new Button[hm3];
        for (int i=0;i<hm3;i++){
            rb[i]=findViewById(resources.getIdentifier("KatBut"+i, "id", getPackageName()));
        }
        return rb;
    }

    /**
     * Hides the buttons with ids KatBut<hm3> up to KatBut<hmaam3-1>. When hm3 is equal to or
     * greater than hmaam3, the loop does not run and nothing is hidden.
     */
    public void skloniButtons(int hm3 , int hmaam3){
        Resources resources=getResources();
        for (int i=hm3;i<hmaam3;i++){
            findViewById(resources.getIdentifier("KatBut"+i, "id", getPackageName())).setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the device reports PHONE_TYPE_NONE, meaning it has no telephony radio; the
     * method treats such devices as tablets.
     */
    public boolean isTabletDevice() {
        TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
    }



   /**
    * Resets the button art before one button is set to pressed. Counts 4 to 15 set category_1 to
    * category_<zakljucek> normal on buttons 0 to zakljucek-1, and then the last category button is
    * given the background art.
    */
   public void normDrawDown(int zakljucek){

       if(zakljucek==4){
           katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
           katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
           katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
           katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
       }else if(zakljucek==5){
           katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
           katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
           katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
           katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
           katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
       }else if(zakljucek==6){
           katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
           katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
           katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
           katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
           katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
           katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
       }else if(zakljucek==7){
           katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
           katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
           katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
           katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
           katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
           katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
           katdugmad[6].setBackgroundResource(R.drawable.category_7_normal);
       }else if(zakljucek==8){
           katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
           katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
           katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
           katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
           katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
           katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
           katdugmad[6].setBackgroundResource(R.drawable.category_7_normal);
           katdugmad[7].setBackgroundResource(R.drawable.category_8_normal);
       }else if(zakljucek==9){
           katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
           katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
           katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
           katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
           katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
           katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
           katdugmad[6].setBackgroundResource(R.drawable.category_7_normal);
           katdugmad[7].setBackgroundResource(R.drawable.category_8_normal);
           katdugmad[8].setBackgroundResource(R.drawable.category_9_normal);
       }else if(zakljucek==10){
           katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
           katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
           katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
           katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
           katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
           katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
           katdugmad[6].setBackgroundResource(R.drawable.category_7_normal);
           katdugmad[7].setBackgroundResource(R.drawable.category_8_normal);
           katdugmad[8].setBackgroundResource(R.drawable.category_9_normal);
           katdugmad[9].setBackgroundResource(R.drawable.category_10_normal);
       }else if(zakljucek==11){
           katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
           katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
           katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
           katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
           katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
           katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
           katdugmad[6].setBackgroundResource(R.drawable.category_7_normal);
           katdugmad[7].setBackgroundResource(R.drawable.category_8_normal);
           katdugmad[8].setBackgroundResource(R.drawable.category_9_normal);
           katdugmad[9].setBackgroundResource(R.drawable.category_10_normal);
           katdugmad[10].setBackgroundResource(R.drawable.category_11_normal);
       }else if(zakljucek==12){
           katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
           katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
           katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
           katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
           katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
           katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
           katdugmad[6].setBackgroundResource(R.drawable.category_7_normal);
           katdugmad[7].setBackgroundResource(R.drawable.category_8_normal);
           katdugmad[8].setBackgroundResource(R.drawable.category_9_normal);
           katdugmad[9].setBackgroundResource(R.drawable.category_10_normal);
           katdugmad[10].setBackgroundResource(R.drawable.category_11_normal);
           katdugmad[11].setBackgroundResource(R.drawable.category_12_normal);
       }else if(zakljucek==13){
           katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
           katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
           katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
           katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
           katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
           katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
           katdugmad[6].setBackgroundResource(R.drawable.category_7_normal);
           katdugmad[7].setBackgroundResource(R.drawable.category_8_normal);
           katdugmad[8].setBackgroundResource(R.drawable.category_9_normal);
           katdugmad[9].setBackgroundResource(R.drawable.category_10_normal);
           katdugmad[10].setBackgroundResource(R.drawable.category_11_normal);
           katdugmad[11].setBackgroundResource(R.drawable.category_12_normal);
           katdugmad[12].setBackgroundResource(R.drawable.category_13_normal);
       }else if(zakljucek==14){
           katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
           katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
           katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
           katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
           katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
           katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
           katdugmad[6].setBackgroundResource(R.drawable.category_7_normal);
           katdugmad[7].setBackgroundResource(R.drawable.category_8_normal);
           katdugmad[8].setBackgroundResource(R.drawable.category_9_normal);
           katdugmad[9].setBackgroundResource(R.drawable.category_10_normal);
           katdugmad[10].setBackgroundResource(R.drawable.category_11_normal);
           katdugmad[11].setBackgroundResource(R.drawable.category_12_normal);
           katdugmad[12].setBackgroundResource(R.drawable.category_13_normal);
           katdugmad[13].setBackgroundResource(R.drawable.category_14_normal);
       }else if(zakljucek==15){
           katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
           katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
           katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
           katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
           katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
           katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
           katdugmad[6].setBackgroundResource(R.drawable.category_7_normal);
           katdugmad[7].setBackgroundResource(R.drawable.category_8_normal);
           katdugmad[8].setBackgroundResource(R.drawable.category_9_normal);
           katdugmad[9].setBackgroundResource(R.drawable.category_10_normal);
           katdugmad[10].setBackgroundResource(R.drawable.category_11_normal);
           katdugmad[11].setBackgroundResource(R.drawable.category_12_normal);
           katdugmad[12].setBackgroundResource(R.drawable.category_13_normal);
           katdugmad[13].setBackgroundResource(R.drawable.category_14_normal);
           katdugmad[14].setBackgroundResource(R.drawable.category_15_normal);
       }
       // Runs for every count, so with fewer than 4 or more than 15 categories this is the only
       // reset; the last index is always the background button.
       katdugmad[nbroj_kategorodece-1].setBackgroundResource(R.drawable.category_background_normal);

    }


    /**
     * Loads the resource-id arrays for category kojakat, 1-based. Numbers 1 to 15 that are not the
     * last category fill elementi_sl from elementi_N and elementi_ic from eikone_N; kojakat equal
     * to nbroj_kategorodece fills the background pair instead. Any other value leaves the fields
     * unchanged.
     */
    public void praviGru(int kojakat) {

        // The second test keeps a category number that is also the last category from loading item
        // arrays. For example, praviGru(8) with 8 categories skips this branch for 8, fails 9 to
        // 15, and reaches the background branch.
        if (kojakat == 1 && 1!= nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_1);
            len = ar.length();

            elementi_sl = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            // TypedArray objects are pooled, so each one is recycled as soon as its ids have been
            // copied out; ar is then reused for the next array.
            ar.recycle();  // Important

            // Icons come from eikone_1, which must list the same items in the same order as
            // elementi_1.
            ar = getResources().obtainTypedArray(R.array.eikone_1);
            len = ar.length();

            elementi_ic = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important

        }  else if (kojakat == 2 && 2!=nbroj_kategorodece) {
                ar = getResources().obtainTypedArray(R.array.elementi_2);
                len = ar.length();

                elementi_sl = new int[len];
                for (int i = 0; i < len; i++) {
                    elementi_sl[i] = ar.getResourceId(i, 0);
                }
                ar.recycle();  // Important

                ar = getResources().obtainTypedArray(R.array.eikone_2);
                len = ar.length();

                elementi_ic = new int[len];
                for (int i = 0; i < len; i++) {
                    elementi_ic[i] = ar.getResourceId(i, 0);
                }
                ar.recycle();  // Important
        } else if (kojakat == 3 && 3!=nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_3);
            len = ar.length();

            elementi_sl = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important

            ar = getResources().obtainTypedArray(R.array.eikone_3);
            len = ar.length();

            elementi_ic = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important
        } else if (kojakat == 4 && 4!=nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_4);
            len = ar.length();

            elementi_sl = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important

            ar = getResources().obtainTypedArray(R.array.eikone_4);
            len = ar.length();

            elementi_ic = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important
        } else if (kojakat == 5 && 5!=nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_5);
            len = ar.length();

            elementi_sl = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important

            ar = getResources().obtainTypedArray(R.array.eikone_5);
            len = ar.length();

            elementi_ic = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important
        } else if (kojakat == 6 && 6!=nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_6);
            len = ar.length();

            elementi_sl = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important

            ar = getResources().obtainTypedArray(R.array.eikone_6);
            len = ar.length();

            elementi_ic = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important
        } else if (kojakat == 7 && 7!=nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_7);
            len = ar.length();

            elementi_sl = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important

            ar = getResources().obtainTypedArray(R.array.eikone_7);
            len = ar.length();

            elementi_ic = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important
        } else if (kojakat == 8 && 8!=nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_8);
            len = ar.length();

            elementi_sl = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important

            ar = getResources().obtainTypedArray(R.array.eikone_8);
            len = ar.length();

            elementi_ic = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important

        } else if (kojakat == 9 && 9!=nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_9);
            len = ar.length();

            elementi_sl = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important

            ar = getResources().obtainTypedArray(R.array.eikone_9);
            len = ar.length();

            elementi_ic = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important
        } else if (kojakat == 10 && 10!=nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_10);
            len = ar.length();

            elementi_sl = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important

            ar = getResources().obtainTypedArray(R.array.eikone_10);
            len = ar.length();

            elementi_ic = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important
        } else if (kojakat == 11 && 11!=nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_11);
            len = ar.length();

            elementi_sl = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important

            ar = getResources().obtainTypedArray(R.array.eikone_11);
            len = ar.length();

            elementi_ic = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important

        } else if (kojakat == 12 && 12!=nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_12);
            len = ar.length();

            elementi_sl = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important

            ar = getResources().obtainTypedArray(R.array.eikone_12);
            len = ar.length();

            elementi_ic = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important
        } else if (kojakat == 13 && 13!=nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_13);
            len = ar.length();

            elementi_sl = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important

            ar = getResources().obtainTypedArray(R.array.eikone_13);
            len = ar.length();

            elementi_ic = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important
        } else if (kojakat == 14 && 14!=nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_14);
            len = ar.length();

            elementi_sl = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important

            ar = getResources().obtainTypedArray(R.array.eikone_14);
            len = ar.length();

            elementi_ic = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important
        } else if (kojakat == 15 && 15!=nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_15);
            len = ar.length();

            elementi_sl = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important

            ar = getResources().obtainTypedArray(R.array.eikone_15);
            len = ar.length();

            elementi_ic = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important
        } else if (kojakat == nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.pozadine_kat);
            len = ar.length();

            elementi_pozad_bg = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_pozad_bg[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important

            ar = getResources().obtainTypedArray(R.array.pozadine_ikone_kat);
            len = ar.length();

            elementi_ikone_bg = new int[len];
            for (int i = 0; i < len; i++) {
                elementi_ikone_bg[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();  // Important
        }
    }

    /**
     * Drops the item arrays when a list closes; the argument is not used. The _bg arrays are not
     * touched, and each opening reloads the arrays it needs through praviGru.
     */
    public void brisiGru(int kakoi) {

        elementi_sl = null;
        elementi_ic = null;
    }

    /**
     * Swaps mServ for the service's own instance, obtained through its RadioBinder, once the
     * binding completes.
     */
    private ServiceConnection Scon =new ServiceConnection(){

        public void onServiceConnected(ComponentName name, IBinder
                binder) {
            // The cast requires BackgroundAudioService to return a RadioBinder from onBind.
            mServ = ((BackgroundAudioService.RadioBinder)binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            // Called when the service process goes away unexpectedly, not when unbindService is
            // called.
            mServ = null;

        }
    };

    /**
     * Called once from onCreate; doUnbindService undoes it.
     */
    void doBindService(){
        bindService(new Intent(this,BackgroundAudioService.class),
                Scon,Context.BIND_AUTO_CREATE);
        // Set regardless of whether bindService succeeded, which keeps doUnbindService's
        // single-unbind guard simple.
        mIsBound = true;
    }
    /**
     * Safe to call more than once: the flag makes only the first call after a bind reach
     * unbindService. The mBtnBack, back-key, preview and onDestroy paths all call it.
     */
    void doUnbindService()
    {
        if(mIsBound)
        {
            unbindService(Scon);
            mIsBound = false;
        }
    }

    /**
     * Replaces the whole content of the named private file with the string's bytes in the platform
     * default charset. Errors are printed and ignored, so a failed write keeps the old value.
     */
    public void write(String fileContents, String filename)
    {
        FileOutputStream outputStream;

        try {
            // MODE_PRIVATE truncates an existing file, so writing "8" over "12" leaves "8", not
            // "82".
            outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
            outputStream.write(fileContents.getBytes());
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the full text of the named private file, or an empty string when the file is missing
     * or reading fails. Callers pass the result straight to Integer.valueOf, so they expect the
     * file to exist and hold a number.
     */
    public String read (String filename){
        String fileContents = "";
        FileInputStream inputStream;

        try {
            inputStream = openFileInput(filename);
            // available() gives the remaining byte count of a local private file, so for these
            // small files the buffer covers the whole content and one read fills it.
            byte[] buffer = new byte[inputStream.available()];

            while (inputStream.read(buffer) != -1) ;

            // Example: a file holding the bytes of "12" returns "12"; an empty file returns an
            // empty string.
            fileContents += new String(buffer);
            inputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // On an exception the text gathered so far is returned, which is an empty string, because
        // the only append comes after the read.
        return fileContents;
    }

    int iCounter = 0;
    int jCounter = 0;
    int kCounter = 0;
    int lCounter = 0;
    int mCounter = 0;
    int floop = 0;

    int ap;

    /**
     * Resets the music art, pauses the player directly and opens the more-apps page through
     * AdsManager. It takes a View, the signature used for click handlers set from a layout.
     */
    public void moreApps(View view){

        btnMusic.setBackgroundResource(R.drawable.music_normal);
        mServ.mediaPlayer.pause();
        AdsManager.openMoreApps(this);
    }

    /**
     * Returns true when any network entry named WIFI or MOBILE (case ignored) is both connected
     * and available; with no connectivity service it returns false.
     */
    public boolean isOnline() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null)
        {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (NetworkInfo ni : netInfo)
            {
                // Both checks run on every entry, so one connected network of either type is
                // enough for true.
                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected() && ni.isAvailable())
                        haveConnectedWifi = true;
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected() && ni.isAvailable())
                        haveConnectedMobile = true;
            }
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses playback whenever the screen leaves view. Restarting happens only through onStart
        // and onResume, and only after a Home or sleep exit.
        if (mServ.mediaPlayer != null) mServ.mediaPlayer.pause();
    }

    /**
     * Adds 1 to the integer stored in "aclnFile"; for example, "7" becomes "8". Both "aclnFile"
     * and "jednptda" must hold integers, or Integer.valueOf throws.
     */
    void doIncr12(){

        String fromFile = read("aclnFile");
        // With no "aclnFile" yet, read returns an empty string and the parse here throws.
        Integer tekbrojsound = Integer.valueOf(fromFile);
        tekbrojsound++;
        write(Integer.toString(tekbrojsound), "aclnFile");

        // Reads and parses "jednptda" as well, so that file must also exist and hold a number.
        String jed5pda = read("jednptda");
        Integer btnnajednptda = Integer.valueOf(jed5pda);

        System.out.println("Vrednost Onst. Du2 je:- " + tekbrojsound);

    }

    /**
     * Only reads and prints the "aclnFile" count, without changing any file.
     */
    void do12Onst(){
        String fromFile = read("aclnFile");
        Integer tekbrojsound = Integer.valueOf(fromFile);

        String jed5pda = read("jednptda");
        Integer btnnajednptda = Integer.valueOf(jed5pda);
        System.out.println("Vrednost je:- " + tekbrojsound);

    }

    /**
     * Same increment of "aclnFile" as doIncr12, without the "jednptda" read or the print; used on
     * the mBtnBack exit.
     */
    void Pov12za1(){

        String fromFile = read("aclnFile");
        Integer tekbrojsound = Integer.valueOf(fromFile);
        tekbrojsound++;
        write(Integer.toString(tekbrojsound), "aclnFile");
    }

    /**
     * Reacts to call-state changes registered in onCreate. It only pauses and never resumes, so
     * the music stays off after a call until the user presses the music button.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener()
    {
        @Override
        public void onCallStateChanged(int state, String incomingNumber)
        {
            // Ringing and off-hook both pause music and store the music flag as off. Idle does not
            // resume playback.
            if (state == TelephonyManager.CALL_STATE_RINGING)
            {
                write("0", "mushover");

                // Resets the art to match the "0" just stored in "mushover".
                btnMusic.setBackgroundResource(R.drawable.music_normal);
                if (mServ.mediaPlayer != null) mServ.mediaPlayer.pause();
            }
            else if(state == TelephonyManager.CALL_STATE_IDLE)
            {
                if (wasPlayingBeforePhoneCall)
                {

                }
            }
            else if (state == TelephonyManager.CALL_STATE_OFFHOOK)
            {
                // Off-hook covers both answered and outgoing calls, so music pauses for either.
                write("0", "mushover");

                btnMusic.setBackgroundResource(R.drawable.music_normal);
                if (mServ.mediaPlayer != null) mServ.mediaPlayer.pause();
            }
            // The default implementation is kept in the chain after the local handling.
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    private boolean wasPlayingBeforePhoneCall = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the binding and stops the Home and Sleep watcher made in onCreate.
        doUnbindService();
        mHomeWatcher.stopWatch();

        // Ends the call-state subscription so the listener stops writing "mushover" and touching
        // btnMusic after this activity is destroyed.
        if (telephonyManager !=null){ telephonyManager.listen (phoneStateListener, PhoneStateListener.LISTEN_NONE); }


    }

    /**
     * Hides the controls and category list, draws mRlayoutBackGround into a bitmap, saves it as a
     * PNG, unbinds and opens Done_Activity. It is reached from onAdsEnd and from the IronSource
     * interstitial close.
     */
    private void OpenPreviewActivity(){
        // runOnUiThread posts the work to the UI thread when called from another thread and runs
        // it at once when already on it, so the ad callbacks can call this method directly.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Controls are set to GONE before the draw below, so they are not drawn into the
                // capture; onRestart makes them visible again.
                mBtnDone.setVisibility(View.GONE);
                mBtnBack.setVisibility(View.GONE);
                mBtnMore.setVisibility(View.GONE);

                btnMusic.setVisibility(View.GONE);
                OblastGm.setVisibility(View.GONE);
                OblastDm.setVisibility(View.GONE);

                // Also clears every open flag, so after returning each category starts closed. The
                // button art is left as it was.
                for (int j = 0; j < nbroj_kategorodece; j++){
                    katdugmad[j].setVisibility(View.GONE);
                    kategswitch[j] = 0;
                }
                mScrollViewImage.setVisibility(View.GONE);
                bitmap = null;
                bmpImage = null;

                // The capture comes before the file write because downloadTempImage saves exactly
                // this bitmap.
                bmpImage = loadBitmapFromView(mRlayoutBackGround);
                // Runs on the UI thread, so PNG encoding and file I/O happen before the next
                // screen starts.
                downloadTempImage(bmpImage);
                System.out.println("Bitmap is:- " + bmpImage);
                Intent intent = new Intent(DressUpMod2_Activity.this, Done_Activity.class);
                // Unbinds here because this path starts the next screen without finishing this
                // activity; onDestroy's later call then does nothing.
                doUnbindService();
                // Same flags as the exits to Second_Screen_Activity; this activity is not
                // finished, so onRestart runs when the user comes back to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

    }

}
