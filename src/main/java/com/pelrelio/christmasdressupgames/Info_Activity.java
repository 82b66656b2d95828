/*
 * Shows an information screen with styled text, a tappable privacy link and a banner ad, and keeps
 * the background music under control. onCreate binds to BackgroundAudioService and sets up a
 * call-state listener and the mHomeWatcher callbacks, and each of these can pause the music. The
 * home and sleep callbacks also stop the service and write prosaohome as 1, so that onStart or
 * onResume starts it again on return. Flags and counters live in private files named prosaohome,
 * mushover, aclnFile and jednptda, which SplashActivity also writes, and they are read back as
 * integers. Both back paths unbind, reopen Second_Screen_Activity with the received TIPMOD value
 * and finish.
 */
package com.pelrelio.christmasdressupgames;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Info_Activity extends Activity implements View.OnClickListener{
    private AdView adView44;
    Button mBtnBack;
    public Typeface tf;
    /**
     * Built as a field initializer with this activity; its watching starts near the end of
     * onCreate and stops in onDestroy.
     */
    HomeWatcher mHomeWatcher = new HomeWatcher(this);
    Intent mInBack;
    /**
     * The TIPMOD extra received at launch, 0 when absent, handed unchanged back to
     * Second_Screen_Activity by both return paths.
     */
    int odaklesi;
    /**
     * Drawable ids for choose_model_1 up to choose_model_N, filled in onCreate; an entry is 0 when
     * no drawable of that name exists.
     */
    public int[] bgSlikeModel;
    RelativeLayout mRlayoutBackGround, mRlayoutSplash;
    ImageView[] mImages;
    Button[] buttons;
    Integer nbroj_modela;
    /**
     * Set true by doBindService and false by doUnbindService, so a second unbind, as from
     * onDestroy after a back path, does nothing.
     */
    private boolean mIsBound = false;
    Bitmap bitmap,bmpImage;
    static Bitmap sharedBitmap;
    public BackgroundAudioService mServ;
    private boolean wasPlayingBeforePhoneCall = false;
    int counterA = 0, counterB = 0, counterC = 0, counterD = 0, counterE = 0;
    int floop = 0;
    // Create a telephony manager object
    private TelephonyManager telephonyManager;
    // Create a phone state listener object.
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        // Pauses the service's player when a call rings or goes off hook, and writes 0 to mushover
        // in both cases.
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            // mServ is set only once the bind in onCreate connects. A call arriving before that,
            // or after a disconnect, finds no service to pause.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                write("0", "mushover");
                if (mServ != null) mServ.mediaPlayer.pause();
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (wasPlayingBeforePhoneCall) {
                    // Playback is not resumed after the call
                }
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                write("0", "mushover");
                if (mServ != null) mServ.mediaPlayer.pause();
            }

            super.onCallStateChanged(state, incomingNumber);
        }
    };
    /**
     * Hands over the service once the bind requested in doBindService completes, and clears it
     * when the connection is lost, so mServ shows whether calls on it can be made.
     */
    private ServiceConnection Scon =new ServiceConnection(){

        public void onServiceConnected(ComponentName name, IBinder
                binder) {
            // Binding is asynchronous. Until this runs, mServ is null, and every mServ use in this
            // class checks for that.
            mServ = ((BackgroundAudioService.RadioBinder)binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };
    /**
     * The bind is requested first so mServ can arrive while the rest of the setup runs; the bind,
     * the call listener and the home watcher set up here are all released in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_act);
        doBindService();
        // Set up the TelephonyManager and register the listener
        // Start and set the Telephony Manager
        if (telephonyManager != null) {
            // Unregister the listener
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Registers for call-state changes only; the registration lasts until onDestroy passes
        // LISTEN_NONE for the same listener.
        this.telephonyManager = (TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Register the listener with the telephony manager
            telephonyManager.listen(phoneStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
        }
        // broj_modela is a string resource that must hold a decimal integer, since it is parsed
        // and sets the length of bgSlikeModel.
        String s_broj_modela = getResources().getString(R.string.broj_modela);
        nbroj_modela = Integer.valueOf(s_broj_modela);
        String s_maksimwlnibm = getResources().getString(R.string.maksimalnibm);
        Integer nmaksbm= Integer.valueOf(s_maksimwlnibm);
        bgSlikeModel = new int[nbroj_modela];
        // Names count from 1 while indices count from 0: with broj_modela of 3, indices 0, 1 and 2
        // get the ids of choose_model_1, choose_model_2 and choose_model_3.
        for (int i = 0; i < nbroj_modela; i++) {
            String s_i = Integer.toString(i+1);
            String seldlggrid ="choose_model_"+s_i;
            int imageResource = getResources().getIdentifier(seldlggrid, "drawable",getPackageName());
            bgSlikeModel[i] = imageResource;
        }
        mRlayoutSplash = (RelativeLayout) findViewById(R.id.mRlayoutSplash);
        mRlayoutSplash.setOnClickListener(this);
        mBtnBack = (Button) findViewById(R.id.BtnInfoBack);
        mBtnBack.setOnClickListener(this);
        mInBack = getIntent();
        odaklesi = mInBack.getIntExtra("TIPMOD", 0);

        // All four callbacks take the same steps: pause the music if bound, write 1 to prosaohome
        // and 0 to mushover, then stop the service. The prosaohome value of 1 is what onStart and
        // onResume check to start the service again when the user comes back.
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                System.out.println("Izasao iz APP");
                if (mServ != null) mServ.pauseMusic();
                write("1", "prosaohome");
                write("0", "mushover");
                stopService(new Intent(Info_Activity.this, BackgroundAudioService.class));


            }
            @Override
            public void onHomeLongPressed() {
                System.out.println("Izasao iz APP DUGIM");
                if (mServ != null) mServ.pauseMusic();
                write("1", "prosaohome");
                write("0", "mushover");
                stopService(new Intent(Info_Activity.this, BackgroundAudioService.class));


            }

            @Override
            public void onSleepPressed() {
                System.out.println("Izasao iz APP KRATKIM SLEEP");
                if (mServ != null) mServ.pauseMusic();
                write("1", "prosaohome");
                write("0", "mushover");
                stopService(new Intent(Info_Activity.this, BackgroundAudioService.class));


            }

            @Override
            public void onSleepLongPressed() {
                System.out.println("Izasao iz APP DUGIM SLEEP");
                if (mServ != null) mServ.pauseMusic();
                write("1", "prosaohome");
                write("0", "mushover");
                stopService(new Intent(Info_Activity.this, BackgroundAudioService.class));


            }
        });

        mHomeWatcher.startWatch();
        adView44 = new AdView(this);
        // Devices with no phone radio, as judged by isTabletDevice, get SMART_BANNER and others
        // the fixed BANNER size; the size is set before any ad is loaded.
        if (!isTabletDevice()) {
            adView44.setAdSize(AdSize.BANNER);
        } else {
            adView44.setAdSize(AdSize.SMART_BANNER);
        }
        adView44.setAdUnitId(getString(R.string.AdMobBanner));
        RelativeLayout linearLayout44 =  (RelativeLayout) findViewById(R.id.linearLayout444);
        linearLayout44.addView(adView44);
        // An ad is requested only when isOnline reports a connected network; otherwise the
        // container is hidden so no empty banner space is left.
        if (isOnline()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView44.loadAd(adRequest);
            if (linearLayout44.getVisibility() == View.GONE) {
                linearLayout44.setVisibility(View.VISIBLE);
            }
        }else{
            if (linearLayout44.getVisibility() == View.VISIBLE) {
                linearLayout44.setVisibility(View.GONE);
            }
        }
        // The font is loaded from assets once and applied in bold to the six text views below.
        tf = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");
        TextView myTextView;
        myTextView = (TextView) findViewById(R.id.textView1);
        myTextView.setTypeface(tf, Typeface.BOLD);
        myTextView = (TextView) findViewById(R.id.textView2);
        myTextView.setTypeface(tf, Typeface.BOLD);
        myTextView = (TextView) findViewById(R.id.textView3);
        myTextView.setTypeface(tf, Typeface.BOLD);
        myTextView = (TextView) findViewById(R.id.textView4);
        myTextView.setTypeface(tf, Typeface.BOLD);
        myTextView = (TextView) findViewById(R.id.privacyTitle);
        myTextView.setTypeface(tf, Typeface.BOLD);
        // LinkMovementMethod makes links inside the privacy text respond to taps.
        myTextView = (TextView) findViewById(R.id.privacyLink);
        myTextView.setClickable(true);
        myTextView.setMovementMethod(LinkMovementMethod.getInstance());
        myTextView.setTypeface(tf, Typeface.BOLD);


    }
    public void izborMod(View view){

    }

    @Override
    public void onClick(View v) {
        if (v ==mRlayoutBackGround){

        }else if(v==mBtnBack){
            // The back button path adds one to the aclnFile counter before leaving, which the back
            // key path in onKeyDown does not do.
            Pov12za1();
            Intent mIntent1 =new Intent(Info_Activity.this, Second_Screen_Activity.class);
            // Unbinding before the next activity starts releases this activity's binding; mIsBound
            // then keeps the call in onDestroy from unbinding twice.
            doUnbindService();
            // CLEAR_TOP closes the activities above an existing Second_Screen_Activity in the task
            // rather than stacking another one on top.
            mIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent1.putExtra("TIPMOD",odaklesi);
            startActivity(mIntent1);
            finish();
        }else{

        }
    }
    /**
     * The back key unbinds, reopens Second_Screen_Activity with the same flags and TIPMOD value as
     * the back button, and finishes; other keys go straight to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                doUnbindService();
                Intent mIntent = new Intent(Info_Activity.this, Second_Screen_Activity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra("TIPMOD",odaklesi);
                startActivity(mIntent);
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Returns the whole file as one string, or an empty string when the file is missing or reading
     * fails, with the stack trace printed and no exception thrown. Callers here parse the result
     * with Integer.valueOf, so each file they read must already hold a decimal number, as
     * SplashActivity writes at start.
     */
    public String read(String fileName) {
        String result = "";

        try {
            FileInputStream inputStream = openFileInput(fileName);

            if (inputStream != null) {
                // The buffer is sized by available() before any read, the loop reads until end of
                // file, and the bytes are decoded with the platform default charset; a file
                // holding 12 gives a two-byte buffer and the string 12.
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
     * Replaces the whole content of the named private file with the message, as MODE_PRIVATE
     * without MODE_APPEND truncates first; errors are printed and not rethrown.
     */
    public void write(String message, String fileName) {
        FileOutputStream outputStream;

        try {
            outputStream = openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStream.write(message.getBytes());
            outputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onStart(){
        super.onStart();
        System.out.println("onStart");

        // Writing 0 before starting the service means the same check in onResume, which follows
        // onStart, finds 0 and does not start it again. Example: a home press writes 1; on return
        // onStart writes 0 and starts the service, then onResume skips.
        if(Integer.valueOf(read("prosaohome"))==1){
            write("0", "prosaohome");
            Intent mIntent = new Intent();
            mIntent.setClass(Info_Activity.this, BackgroundAudioService.class);
            startService(mIntent);
        }
        do12Onst();



    }

    /**
     * Repeats the onStart check for a resume that does not pass through onStart; with the flag
     * already reset it does nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(Integer.valueOf(read("prosaohome"))==1){
            write("0", "prosaohome");
            Intent mIntent = new Intent();
            mIntent.setClass(Info_Activity.this, BackgroundAudioService.class);
            startService(mIntent);
        }
    }
    public Button[] initializeButtons(int nsmbtn){

        Resources resources = getResources();

        //Placeholder for resources we're going to get
        int resourceId = 0;

        //Create array to hold our buttons
        Button[] mImages = new Button[nsmbtn];

        //Fill the array with references to the buttons
        for(int i = 0; i < nsmbtn; i++){
            //Construct the name of the resource of the ith button
            //Ex. for i = 2 -> mdlBtn2
            String sm = "mdlBtn"+i;
            resourceId = resources.getIdentifier(sm, "id", getPackageName());

            mImages[i] = (Button) findViewById(resourceId);

        }

        //Return the initialized array
        return mImages;
    }
    /**
     * Walks every network the ConnectivityManager lists and answers true if any WIFI or MOBILE
     * entry is both connected and available; other types are ignored, and no manager gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean resultCN = false;
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();

            for (NetworkInfo ni : netInfo) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected() && ni.isAvailable())
                        resultCN = true;
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected() && ni.isAvailable())
                        resultCN = true;
            }
        } else {
            resultCN = false; // Ni konekcije
        }
        return resultCN;

    }
    void doIncr12(){
        int var_aclnFile12 = Integer.valueOf( read("aclnFile") );
        var_aclnFile12 +=1;
        write(Integer.toString(var_aclnFile12), "aclnFile");
        int jednp = Integer.valueOf( read("jednptda") );
        System.out.println("Vrednost Onst. Du2 je:- "+var_aclnFile12);
    }
    /**
     * Reads aclnFile and jednptda as integers and prints the first; it runs from onStart, so both
     * files must already hold numbers by then.
     */
    void do12Onst(){
        int var_aclnFile12 = Integer.valueOf( read("aclnFile") );
        int jednp = Integer.valueOf( read("jednptda") );
        System.out.println("Vrednost je:- "+var_aclnFile12);
    }
    /**
     * Adds one to the counter stored in aclnFile, so 4 becomes 5; onClick calls it only on the
     * back button path.
     */
    void Pov12za1(){

        int var_aclnFile12 = Integer.valueOf( read("aclnFile") );
        var_aclnFile12 +=1;
        write(Integer.toString(var_aclnFile12), "aclnFile");
    }

    /**
     * Pauses the player, if bound, whenever the activity leaves the foreground; nothing here
     * resumes it, and onStart starts the service only when prosaohome is 1.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mServ != null) mServ.mediaPlayer.pause();

    }

    /**
     * A device that reports PHONE_TYPE_NONE counts as a tablet here; the answer picks the banner
     * size in onCreate.
     */
    public boolean isTabletDevice() {
        TelephonyManager manager = (TelephonyManager) this.getSystemService(Activity.TELEPHONY_SERVICE);
        int deviceType = manager.getPhoneType();

        if (deviceType == TelephonyManager.PHONE_TYPE_NONE) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * mIsBound is set as soon as the bind is requested, before onServiceConnected arrives, so
     * mServ can still be null while the flag is true.
     */
    void doBindService(){
        bindService(new Intent(this,BackgroundAudioService.class),
                Scon,Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }
    /**
     * A second call finds mIsBound false and does nothing, which lets both back paths and
     * onDestroy call it.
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
     * Releases what onCreate set up: the service binding, the home watcher and the call-state
     * listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        doUnbindService();
        mHomeWatcher.stopWatch();
        if (telephonyManager != null) {
            // Unregister the listener
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

}
