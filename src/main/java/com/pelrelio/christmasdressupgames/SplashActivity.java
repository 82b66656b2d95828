/*
 * Runs the launch screen: it goes fullscreen, starts ad setup and an interstitial load, resets the
 * state files shared with Info_Activity and starts BackgroundAudioService. A background thread
 * reveals the layout and a spinning image after about 3 seconds, then after about 3 more hides the
 * image and shows the start button. Tapping start plays an ad through AdsManager, and when it
 * ends, as when the interstitial closes, the app moves to Second_Screen_Activity unless prosaohome
 * is 1. Home and sleep callbacks stop the service, set prosaohome to 1 and finish, and onPause
 * finishes the activity whatever the cause.
 */
package com.pelrelio.christmasdressupgames;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.pelrelio.ads.InitialisationAdsListener;
import com.pelrelio.ads.InterstitialAdsListener;
import com.pelrelio.ads.manager.AdsManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SplashActivity extends Activity {
    private ImageView animImg;
    public BackgroundAudioService mServ;
    /**
     * Its callbacks stop the service and finish; watching starts after setup in onCreate and stops
     * in onPause.
     */
    HomeWatcher mHomeWatcher = new HomeWatcher(this);
    private boolean mIsBound = false;
    private ServiceConnection Scon =new ServiceConnection(){

        public void onServiceConnected(ComponentName name, IBinder
                binder) {
            mServ = ((BackgroundAudioService.RadioBinder)binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);


        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_first);
        // Starts AdsManager setup with the link held in the cross_promotion_ads_links_dropbox
        // string.
        AdsManager.InitialisationAds(
                this,
                getString(R.string.cross_promotion_ads_links_dropbox),
                new InitialisationAdsListener() {
                    @Override
                    public void onInitalisationFinish() {
                    }

                    @Override
                    public void onInitialisationError(String msg, String code) {
                    }
                }
        );

        // An IronSource interstitial is requested here; when one closes, the listener below
        // applies the same prosaohome check as the start button.
        IronSource.loadInterstitial();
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
                // A prosaohome of 1 means a home or sleep callback already ran, so the splash
                // closes instead of moving on; otherwise the flag is written as 0 and
                // Second_Screen_Activity opens.
                if(Integer.valueOf( read("prosaohome"))==1){
                    finish();
                }else{
                    write("0", "prosaohome");
                    Intent mIntent =new Intent(SplashActivity.this, Second_Screen_Activity.class);
                    startActivity(mIntent);
                }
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

        // The firstrun flag in the PREFERENCE store reads true only until this block has run once;
        // commit writes it synchronously before setup goes on.
        SharedPreferences sharedpreferences = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        if (sharedpreferences.getBoolean("firstrun", true)) {
            write("0", "aclnFile");
            write("0", "adcol_vred");
            write("0", "rkFile1");
            write("0", "rkFile2");
            write("0", "rkFile3");
            sharedpreferences.edit().putBoolean("firstrun", false).commit();
        }
        // These writes run on every launch, after the first-run block, so each start begins with
        // aclnFile, adcol_vred, jednptda, kat5intrst, prosaohome and the three rkFile counters at
        // 0, and perm and mushover at 1. Info_Activity parses aclnFile, jednptda and prosaohome as
        // integers and relies on these files existing.
        write("0", "aclnFile");
        write("0", "adcol_vred");
        write("0", "jednptda");
        write("1", "perm");
        write("1", "mushover");
        write("0", "kat5intrst");
        write("0", "prosaohome");
        write("0","rkFile1");
        write("0","rkFile2");
        write("0","rkFile3");
        // The service is started rather than bound, so it keeps running after the splash finishes
        // until a stopService call ends it.
        Intent mIntent = new Intent();
        mIntent.setClass(SplashActivity.this, BackgroundAudioService.class);
        startService(mIntent);
        // Each of the four callbacks stops the service, writes 1 to prosaohome and finishes, so a
        // later ad close or ad end closes the splash instead of opening the next screen.
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                System.out.println("Izasao iz APP");
                stopService(new Intent(SplashActivity.this, BackgroundAudioService.class));
                write("1", "prosaohome");

                finish();


            }
            @Override
            public void onHomeLongPressed() {
                System.out.println("Izasao iz APP DUGIM");
                stopService(new Intent(SplashActivity.this, BackgroundAudioService.class));
                write("1", "prosaohome");

                finish();


            }

            @Override
            public void onSleepPressed() {
                System.out.println("Izasao iz APP KRATKIM SLEEP");
                stopService(new Intent(SplashActivity.this, BackgroundAudioService.class));
                write("1", "prosaohome");

                finish();


            }

            @Override
            public void onSleepLongPressed() {
                System.out.println("Izasao iz APP DUGIM SLEEP");
                stopService(new Intent(SplashActivity.this, BackgroundAudioService.class));
                write("1", "prosaohome");

                finish();


            }
        });

        mHomeWatcher.startWatch();
        // Final so the background thread below can post to it.
        final PercentRelativeLayout ll_wrapper =  (PercentRelativeLayout) findViewById(R.id.relativePercent);


        animImg = (ImageView) findViewById(R.id.animImg);
        animImg.setVisibility(View.INVISIBLE);
        final ImageView startBtn = (ImageView) findViewById(R.id.startBtn);
        startBtn.setVisibility(View.INVISIBLE);
        // The button stays invisible until the thread below shows it after about six seconds.
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The next screen opens only from onAdsEnd, using the same prosaohome check as the
                // interstitial close.
                AdsManager.showAdsAfterNextButton(new InterstitialAdsListener() {
                    @Override
                    public void onAdsEnd() {
                        if(Integer.valueOf( read("prosaohome"))==1){
                            finish();
                        }else{
                            write("0", "prosaohome");
                            Intent mIntent =new Intent(SplashActivity.this, Second_Screen_Activity.class);
                            startActivity(mIntent);
                        }
                    }

                    @Override
                    public void onAdsStart() {

                    }

                    @Override
                    public void onAdsError(String msg, String code) {

                    }
                }, SplashActivity.this);
            }


        });
        // Runs in the background so that the 3-second waits do not block the UI thread. Every view
        // change is posted back through the view.
        new Thread(){
            // Timeline: at about 3 seconds the wrapper and spinning image appear, and at about 6
            // seconds the image is removed and the start button shown.
            public void run(){
                try {
                    sleep(3000);
                } catch (Exception e) {

                }
                // A detached view, for example after onPause has called finish(), keeps the change
                // and never runs it.
                ll_wrapper.post(new Runnable() {
                    @Override
                    public void run() {
                        ll_wrapper.setVisibility(View.VISIBLE);
                    }
                });
                animImg.post(new Runnable() {
                    @Override
                    public void run() {
                        animImg.setVisibility(View.VISIBLE);
                        StartLoadAnim();
                    }
                });

                try {
                    sleep(3000);
                } catch (Exception e) {

                }
                // setAnimation(null) detaches the endless rotation started in StartLoadAnim before
                // the image is hidden.
                animImg.post(new Runnable() {
                    @Override
                    public void run() {
                        animImg.setAnimation(null);
                        animImg.setVisibility(View.GONE);
                    }
                });


                startBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        startBtn.setVisibility(View.VISIBLE);
                    }
                });

            }
        }.start();

    }

    @Override
    public void onBackPressed() {
        // Disable Back Button
    }
    /**
     * Any move away, including the startActivity to Second_Screen_Activity, triggers onPause, so
     * the splash always finishes and is not left on the back stack; the home watcher is stopped
     * first.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mHomeWatcher.stopWatch();
        finish();

    }
    /**
     * Returns the whole file as a string, or an empty string when it is missing or unreadable;
     * callers here parse it with Integer.valueOf, so the file must hold a number.
     */
    public String read(String fileName) {
        String result = "";

        try {
            FileInputStream inputStream = openFileInput(fileName);

            if (inputStream != null) {
                byte[] buffer = new byte[inputStream.available()];
                while (inputStream.read(buffer) != -1);
                result = result + new String(buffer);
                inputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Overwrites the named private file with the message; errors are printed and not rethrown.
     */
    public void write(String message, String fileName) {
        FileOutputStream outputStream;

        try {
            outputStream = openFileOutput(fileName, MODE_PRIVATE);
            outputStream.write(message.getBytes());
            outputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    void doBindService(){
        bindService(new Intent(this,BackgroundAudioService.class),
                Scon,Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }
    void doUnbindService()
    {
        if(mIsBound)
        {
            unbindService(Scon);
            mIsBound = false;
        }
    }
    /**
     * Turns animImg from 0 to 360 degrees around its own centre, set by the two 0.5
     * RELATIVE_TO_SELF pivots; it is called from the runnable posted after the first wait.
     */
    public void StartLoadAnim() {
        final RotateAnimation animation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Each 700 ms cycle is one full turn around the image's centre.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(700);
        animImg.startAnimation(animation);
    }

}
