/*
 * Runs the model picker screen, where the player highlights one of several model thumbnails and
 * then taps the large preview panel to open the dress-up screen with that model's number. The
 * selected model lives only in the preview panel's tag, which holds its drawable resource id; the
 * launch and info paths switch on that tag to produce a TIPMOD value from 1 to 5. Background music
 * comes from a bound BackgroundAudioService. The music on/off choice and a "left via Home" flag
 * are kept in small private files through read and write, so onStart and onResume can restore
 * them. Leaving the screen goes through an exit ad and then a single confirmation dialog.
 */
package com.pelrelio.christmasdressupgames;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.pelrelio.ads.InterstitialAdsListener;
import com.pelrelio.ads.manager.AdsManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Second_Screen_Activity extends Activity  implements View.OnClickListener {
	
	static Bitmap b;
	Bitmap bitmap, bmpImage;
	private Intent bindIntent;

	RelativeLayout mRlayoutSplash, mRlayoutBackGround, mRlayoutModel;

	Intent mInBack;

	public int[] bgSlikeModel;

	// za dugme menija
	ImageView mImages[];
	Button mBtnDone, mBtnBack;
	Button mBtnMore;
	Button btnMusic;
	Button btnExit;
	Button BtnInfo;
	/**
	 * Model buttons indexed from 0, filled by initializeButtons. Indexes at or above nbroj_modela
	 * exist but are hidden.
	 */
	Button buttons[];

	/**
	 * Number of models actually offered, parsed from the broj_modela string resource. The
	 * thumbnail and onClick loops run only over this many buttons.
	 */
	Integer nbroj_modela;
	
	/**
	 * Set by Scon once the bind completes and cleared on disconnect. Callers other than the music
	 * button check it for null before use.
	 */
	public BackgroundAudioService mServ;
	 
	/**
	 * Reports Home, long-Home and sleep key presses to the listener set in onCreate. It is started
	 * in onCreate and stopped in onDestroy.
	 */
	HomeWatcher mHomeWatcher = new HomeWatcher(this);
    

	/**
	 * Guards doUnbindService, so unbinding happens only after a bind and at most once, even though
	 * finish paths and onDestroy both call it.
	 */
	private boolean mIsBound = false;
	private boolean wasPlayingBeforePhoneCall = false;
    private TelephonyManager telephonyManager;
    private RadioUpdateReceiver radioUpdateReceiver;

	long userInteractionTime = 0L;
	int i = 0;
	int j = 0;
	int k = 0;
	int l = 0;
	int m = 0;
	int floop = 0;
    
	 
    /**
     * Builds the picker: loads an interstitial, binds the music service, hooks call-state and
     * Home/sleep events, wires every button, and then restores the highlighted model from the
     * incoming TIPMOD extra.
     */
    protected void onCreate(Bundle savedInstanceState) {
    	
       super.onCreate(savedInstanceState);
       setContentView(R.layout.secondact);
       
		// Ironsource interstitial
		IronSource.loadInterstitial();

		// Only the close callback acts. It loads the next interstitial so one is ready again, then
		// asks the exit question.
		IronSource.setInterstitialListener(new InterstitialListener() {
			@Override
			public void onInterstitialAdReady() {
				// Invoked when the interstitial ad was loaded successfully.
			}

			@Override
			public void onInterstitialAdLoadFailed(IronSourceError error) {
				// Invoked when the interstitial ad failed to load.
			}

			@Override
			public void onInterstitialAdOpened() {
				// Invoked when the Interstitial Ad Unit is opened
			}

			@Override
			public void onInterstitialAdClosed() {
				// Invoked when the interstitial ad closed.
				IronSource.loadInterstitial();
				exitDialog();
			}

			@Override
			public void onInterstitialAdShowSucceeded() {
				// Invoked when the Interstitial ad was displayed successfully.
			}

			@Override
			public void onInterstitialAdShowFailed(IronSourceError error) {
				// Invoked when the ad fails to show.
			}

			// Invoked when end user clicked on the interstitial ad

			@Override
			public void onInterstitialAdClicked() {
			}
		});


       // Binding is asynchronous. mServ stays null until onServiceConnected runs, so the call,
       // Home and onStop handlers check it before use.
       doBindService();
       
       if (telephonyManager != null) {
           telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
       }
       // Registered for call-state changes so the music is silenced while the phone rings or a
       // call is active. onDestroy removes it with LISTEN_NONE.
       telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
       if (telephonyManager != null) {
           telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
       }

       
 		btnMusic = (Button) findViewById(R.id.BtnMusic);
 		btnMusic.setOnClickListener(this);
 		

		// The "mushover" file holds "1" when music was left on and "0" when it was off. It decides
		// which music icon is shown at start.
		int istorija =  Integer.parseInt(read("mushover")); 
		if (istorija == 1) {
			btnMusic.setBackgroundResource(R.drawable.music_pressed);
		} else {
			btnMusic.setBackgroundResource(R.drawable.music_normal);
		}
       
		// iz jezika uzmem br. modela i merim max. broj brojeva...
		nbroj_modela = Integer.valueOf(this.getResources().getString(R.string.broj_modela));
		// Count of mdlBtn ids the layout provides. It can be larger than nbroj_modela; the surplus
		// buttons are hidden below.
		Integer maksimalnibm = Integer.valueOf(this.getResources().getString(R.string.maksimalnibm));

		// Inicijalizacija, aktivacija pozadine...
		mRlayoutSplash = (RelativeLayout) this.findViewById(R.id.mRlayoutSplash);
		mRlayoutSplash.setOnClickListener(this);

		mRlayoutModel = (RelativeLayout) this.findViewById(R.id.mRlayoutTip);
		mRlayoutModel.setOnClickListener(this);

		BtnInfo = (Button) findViewById(R.id.BtnInfo);
		BtnInfo.setOnClickListener(this);

		btnExit = (Button) findViewById(R.id.BtnExit);
		btnExit.setOnClickListener(this);

		// broj modela se cita iz resources/values/String.xml
		// btn id-jevi su: mdlBtn+broj, od 0 do maksimalnibm-1

		buttons = initializeButtons(maksimalnibm); // metoda

		// Every button gets a listener, including the ones hidden next, so buttons[0..4] can be
		// compared in onClick.
		for (int i = 0; i < maksimalnibm; i++) {
			// Buttons On Click
			buttons[i].setOnClickListener(this);
		}

		// Oslobodim ono sto ne treba, da ne kvari layout
		// sakri btn ako ima viska
		for (int i = nbroj_modela; i < maksimalnibm; i++) {
			// Example: with broj_modela 5 and maksimalnibm 8, buttons 5, 6 and 7 become GONE and
			// take no layout space.
			buttons[i].setVisibility(View.GONE);
		}
		
        // All four key events do the same thing. They pause the music, mark "prosaohome" as 1 so
        // onStart/onResume restart the service later, and save music as off in "mushover" and on
        // the button. Then they stop the service.
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener(){
            @Override
            public void onHomePressed(){
            	System.out.println("Izasao iz APP");
            	        		
           		if (mServ != null) mServ.pauseMusic();
				write("1", "prosaohome");
				write("0", "mushover");
				btnMusic.setBackgroundResource(R.drawable.music_normal);
				if (mServ != null) mServ.mediaPlayer.pause();
		        stopService(new Intent(Second_Screen_Activity.this,BackgroundAudioService.class));
		
        	
            }
            @Override
            public void onHomeLongPressed(){
                System.out.println("Izasao iz APP DUGIM");
            	
            	if (mServ != null) mServ.pauseMusic();
				write("1", "prosaohome");
				write("0", "mushover");
				btnMusic.setBackgroundResource(R.drawable.music_normal);
				if (mServ != null) mServ.mediaPlayer.pause();
		        stopService(new Intent(Second_Screen_Activity.this,BackgroundAudioService.class));
				
            }

			@Override
			public void onSleepPressed() {
				System.out.println("Izasao iz APP KRATKIM SLEEP");
            	
            	if (mServ != null) mServ.pauseMusic();
				write("1", "prosaohome");
				write("0", "mushover");
				btnMusic.setBackgroundResource(R.drawable.music_normal);
				if (mServ != null) mServ.mediaPlayer.pause();
		        stopService(new Intent(Second_Screen_Activity.this,BackgroundAudioService.class));
			}


			@Override
			public void onSleepLongPressed() {
				System.out.println("Izasao iz APP DUGIM SLEEP");
				if (mServ != null) mServ.pauseMusic();
				write("1", "prosaohome");
				write("0", "mushover");
				btnMusic.setBackgroundResource(R.drawable.music_normal);
				if (mServ != null) mServ.mediaPlayer.pause();
		        stopService(new Intent(Second_Screen_Activity.this,BackgroundAudioService.class));
				
			}
        });
        mHomeWatcher.startWatch();
		

		// mInBack first holds the intent that opened this screen. StartDressUpActivity later
		// reuses the field for the outgoing intent.
		mInBack = this.getIntent(); // kopiram intent iz prethodnog ekrana u
									// zadati intent u ovom

		// vidim kog je broja bila prethodna slika
		int tipModela = mInBack.getIntExtra("TIPMOD", 0);

		// TIPMOD 0 (no extra) is treated like 1. Each branch sets the panel image and its tag,
		// resets all thumbnails, and then marks the matching button as pressed.
		if (tipModela == 1 || tipModela == 0) {
			mRlayoutModel.setBackgroundResource(R.drawable.choose_model_1);
			mRlayoutModel.setTag(R.drawable.choose_model_1);
			// Thumbnails are looked up by name. Index i uses drawable btn_icn_choice_(i+1), so
			// buttons[0] shows btn_icn_choice_1.
			for (int i = 0; i < nbroj_modela; i++) {
				int id = i + 1;
				String buttonID = "btn_icn_choice_" + id;
				int resID = getResources().getIdentifier(buttonID, "drawable",getPackageName());
				buttons[i].setBackgroundResource(resID);
			}
			buttons[0].setBackgroundResource(R.drawable.choose_model_1_pressed);
		}

		if (tipModela == 2) {
			mRlayoutModel.setBackgroundResource(R.drawable.choose_model_2);
			mRlayoutModel.setTag(R.drawable.choose_model_2);
			for (int i = 0; i < nbroj_modela; i++) {
				int id = i + 1;
				String buttonID = "btn_icn_choice_" + id;
				int resID = getResources().getIdentifier(buttonID, "drawable",getPackageName());
				buttons[i].setBackgroundResource(resID);
			}
			buttons[1].setBackgroundResource(R.drawable.choose_model_2_pressed);
		}

		if (tipModela == 3) {
			mRlayoutModel.setBackgroundResource(R.drawable.choose_model_3);
			mRlayoutModel.setTag(R.drawable.choose_model_3);
			for (int i = 0; i < nbroj_modela; i++) {
				int id = i + 1;
				String buttonID = "btn_icn_choice_" + id;
				int resID = getResources().getIdentifier(buttonID, "drawable",getPackageName());
				buttons[i].setBackgroundResource(resID);
			}
			buttons[2].setBackgroundResource(R.drawable.choose_model_3_pressed);
		}

		if (tipModela == 4) {
			mRlayoutModel.setBackgroundResource(R.drawable.choose_model_4);
			mRlayoutModel.setTag(R.drawable.choose_model_4);
			for (int i = 0; i < nbroj_modela; i++) {
				int id = i + 1;
				String buttonID = "btn_icn_choice_" + id;
				int resID = getResources().getIdentifier(buttonID, "drawable",getPackageName());
				buttons[i].setBackgroundResource(resID);
			}
			buttons[3].setBackgroundResource(R.drawable.choose_model_4_pressed);
		}

		if (tipModela == 5) {
			mRlayoutModel.setBackgroundResource(R.drawable.choose_model_5);
			mRlayoutModel.setTag(R.drawable.choose_model_5);
			for (int i = 0; i < nbroj_modela; i++) {
				int id = i + 1;
				String buttonID = "btn_icn_choice_" + id;
				int resID = getResources().getIdentifier(buttonID, "drawable",getPackageName());
				buttons[i].setBackgroundResource(resID);
			}
			buttons[4].setBackgroundResource(R.drawable.choose_model_5_pressed);
		}
	}
    
	/**
	 * Starts true and is cleared while the dialog is up. The interstitial close and the ads-end
	 * callbacks can both call exitDialog, and this flag keeps a second dialog from stacking. Only
	 * "No" sets it back to true.
	 */
	private boolean isNeedToShowExitDialog=true;
	/**
	 * Shows a non-cancelable yes/no exit confirmation at most once at a time.
	 */
	private void exitDialog() {
		if(isNeedToShowExitDialog){

            isNeedToShowExitDialog=false;
            new AlertDialog.Builder(this)
            .setMessage("Are you sure you want to exit?")
            .setCancelable(false)
            .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id){
                    // "Yes" resets the three counter files to "0" before unbinding and stopping
                    // the music service and finishing the activity.
                    write("0","aclnFile");
                	write("0","adcol_vred");
                    write("0","jednptda");
					//Taking care of MUSIC - turning services off
    		                doUnbindService();
    		                Intent music = new Intent();
    		                music.setClass(Second_Screen_Activity.this, BackgroundAudioService.class);
    		                stopService(music);
                	Second_Screen_Activity.this.finish();
                }
            })

            .setNegativeButton("No",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id){
                    // Re-arms the flag so a later back press or exit tap can ask again.
                    isNeedToShowExitDialog = true;
                    dialog.dismiss();
                }
            }).show();

        }
	}

	/**
	 * Dispatches by view identity. The music button toggles playback, exit and back go through the
	 * ad, and a thumbnail re-highlights itself and retags the panel. The panel starts the dress-up
	 * screen for whatever tag it holds.
	 */
	@Override
	public void onClick(View v) {
		if (v == mRlayoutBackGround) {

		} else if (v == btnMusic) {
		    // When provPly returns true, music is paused and "0" is saved; otherwise it plays and
		    // "1" is saved. The saved value is what onCreate and onStart read back.
		    if (mServ.provPly()) {
		        mServ.pauseMusic();
                btnMusic.setBackgroundResource(R.drawable.music_normal);
                 write("0", "mushover");
		      } else {
		           btnMusic.setBackgroundResource(R.drawable.music_pressed);
		           mServ.playMusic();
		            write("1", "mushover");
		      }
			// Each music toggle and thumbnail tap adds one to the "aclnFile" counter.
			doIncr12();
		} else if (v == btnExit) {

			/*Show ads when we click on Exit*/
			AdsManager.showAdsExit(new InterstitialAdsListener() {
				@Override
				public void onAdsStart() {

				}

				@Override
				public void onAdsEnd() {
					exitDialog();
				}

				@Override
				public void onAdsError(String errorId, String errorMsg) {

				}
			}, Second_Screen_Activity.this);

		} else if (v == BtnInfo) {

			OpenInfoActivity();

		} else if (v == buttons[1]) {

			// Same pattern for every thumbnail: reset all thumbnails to their normal images, mark
			// this one pressed, and store the matching choose_model drawable id as the panel tag
			// that the launch paths switch on.
			doIncr12();

			for (int i = 0; i < nbroj_modela; i++) {
				int id = i + 1;
				String buttonID = "btn_icn_choice_" + id;
				int resID = getResources().getIdentifier(buttonID, "drawable",getPackageName());
				buttons[i].setBackgroundResource(resID);
			}
			buttons[1].setBackgroundResource(R.drawable.choose_model_2_pressed);
			mRlayoutModel.setBackgroundResource(R.drawable.choose_model_2);
			mRlayoutModel.setTag(R.drawable.choose_model_2);
		} else if (v == buttons[0]) {

			doIncr12();

			for (int i = 0; i < nbroj_modela; i++) {
				int id = i + 1;
				String buttonID = "btn_icn_choice_" + id;
				int resID = getResources().getIdentifier(buttonID, "drawable",getPackageName());
				buttons[i].setBackgroundResource(resID);
			}
			buttons[0].setBackgroundResource(R.drawable.choose_model_1_pressed);
			mRlayoutModel.setBackgroundResource(R.drawable.choose_model_1);
			mRlayoutModel.setTag(R.drawable.choose_model_1);
		} else if (v == buttons[2]) {

			doIncr12();

			for (int i = 0; i < nbroj_modela; i++) {
				int id = i + 1;
				String buttonID = "btn_icn_choice_" + id;
				int resID = getResources().getIdentifier(buttonID, "drawable",getPackageName());
				buttons[i].setBackgroundResource(resID);
			}
			buttons[2].setBackgroundResource(R.drawable.choose_model_3_pressed);
			mRlayoutModel.setBackgroundResource(R.drawable.choose_model_3);
			mRlayoutModel.setTag(R.drawable.choose_model_3);
		} else if (v == buttons[3]) {

			doIncr12();

			for (int i = 0; i < nbroj_modela; i++) {
				int id = i + 1;
				String buttonID = "btn_icn_choice_" + id;
				int resID = getResources().getIdentifier(buttonID, "drawable",getPackageName());
				buttons[i].setBackgroundResource(resID);
			}
			buttons[3].setBackgroundResource(R.drawable.choose_model_4_pressed);
			mRlayoutModel.setBackgroundResource(R.drawable.choose_model_4);
			mRlayoutModel.setTag(R.drawable.choose_model_4);
		} else if (v == buttons[4]) {
			
			doIncr12();
			
			for (int i = 0; i < nbroj_modela; i++) {
				int id = i + 1;
				String buttonID = "btn_icn_choice_" + id;
				int resID = getResources().getIdentifier(buttonID, "drawable",getPackageName());
				buttons[i].setBackgroundResource(resID);
			}
			buttons[4].setBackgroundResource(R.drawable.choose_model_5_pressed);
			mRlayoutModel.setBackgroundResource(R.drawable.choose_model_5);
			mRlayoutModel.setTag(R.drawable.choose_model_5);
		} else if (v == mRlayoutModel) {
			// Counts the tap before leaving. StartDressUpActivity finishes this activity, so the
			// counter must be written first.
			Pov12za1();
			StartDressUpActivity();
		}
		
		
	}

	// Odredjivanje grafika u zavisnosti od resoions/values/string.xml
	public Button[] initializeButtons(int maksimalnibm) {

		// Resolves ids named mdlBtn0 up to mdlBtn(maksimalnibm-1) through Resources.getIdentifier
		// and returns the views in that order. For example, maksimalnibm 3 yields views for
		// mdlBtn0, mdlBtn1 and mdlBtn2.
		Resources res = getResources();
		Button btns[] = new Button[maksimalnibm]; // meri id-ijeve, moze da bude
												// veci ako nema dovoljno
		for (int i = 0; i < maksimalnibm; i++) {
			btns[i] = (Button) findViewById(res.getIdentifier("mdlBtn" + i	, "id", this.getPackageName()));
		}
		return btns;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unbind, stop watching and drop the call-state listener, so none of them outlives or
		// calls back into a destroyed activity.
		doUnbindService();
		mHomeWatcher.stopWatch();
		
		if (telephonyManager != null) {
	           telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	/**
	 * Back does not close the screen directly. It shows the exit ad, and only the ad's end
	 * callback opens the confirmation dialog.
	 */
	@Override
	public void onBackPressed() {

		/*Show ads when we click on Exit*/
		AdsManager.showAdsExit(new InterstitialAdsListener() {
			@Override
			public void onAdsStart() {

			}

			@Override
			public void onAdsEnd() {
				exitDialog();
			}

			@Override
			public void onAdsError(String errorId, String errorMsg) {

			}
		}, Second_Screen_Activity.this);

	}
    
	/**
	 * Receives the service instance once binding finishes. This asynchronous step is why mServ can
	 * still be null early on.
	 */
	private ServiceConnection Scon =new ServiceConnection(){
		
	    public void onServiceConnected(ComponentName name, IBinder binder) {
	        mServ = ((BackgroundAudioService.RadioBinder)binder).getService();
	    }

	    public void onServiceDisconnected(ComponentName name) {
	    mServ = null;
		}
	};
	
	/**
	 * BIND_AUTO_CREATE creates the service if it is not running. mIsBound is set right away,
	 * before the connection callback arrives.
	 */
	void doBindService(){
		bindService(new Intent(this,BackgroundAudioService.class), Scon, Context.BIND_AUTO_CREATE);	
	    mIsBound = true;
	}

	/**
	 * Each finish path calls this before onDestroy runs, and the flag turns the second call into a
	 * no-op.
	 */
	void doUnbindService(){
	   	if(mIsBound) {
	   		
	   		unbindService(Scon);
		    mIsBound = false;
		    
		}
	}   
	
	/**
	 * Reads the integer in "aclnFile", adds one, writes it back and prints it. For example, a
	 * stored "3" becomes "4".
	 */
	void doIncr12(){
		
		int acl = Integer.valueOf(this.read("aclnFile"));
		acl=acl+1;
		write(Integer.toString(acl),"aclnFile");
		
		String pob =  this.read("jednptda");
		int jptda= Integer.valueOf(pob);
		
		System.out.println("Vrednost je:- "+acl);
	}
		
	/**
	 * Reads the same counter as doIncr12 without changing it and prints it. It is called at the
	 * end of onStart.
	 */
	void do12Onst(){
				
		int acl = Integer.valueOf(this.read("aclnFile"));
		
		String pob =  this.read("jednptda");
		int jptda= Integer.valueOf(pob);
		
		System.out.println("Vrednost Onst. SecScreen je:- "+acl);
		
	}
	
	
	/**
	 * Same increment as doIncr12 without the print. It is used just before leaving for another
	 * screen.
	 */
	void Pov12za1(){
	
		int acl = Integer.valueOf(this.read("aclnFile"));
		acl=acl+1;
		write(Integer.toString(acl),"aclnFile");
		
	}
	
	/**
	 * Leaves for the info screen. It counts the tap, unbinds the music service, carries the
	 * current model number as TIPMOD and finishes this activity.
	 */
	private void OpenInfoActivity() {

		Pov12za1();
		Intent intent = new Intent(Second_Screen_Activity.this,Info_Activity.class);
		doUnbindService();
		// Clean the activities history. We don't want to return to any
		// previous activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Maps the panel's drawable tag back to its model number. For example, tag choose_model_4
		// sends TIPMOD 4.
		switch ((Integer) mRlayoutModel.getTag()) {
		case R.drawable.choose_model_1:
			intent.putExtra("TIPMOD", 1);
			break;
		case R.drawable.choose_model_2:
			intent.putExtra("TIPMOD", 2);
			break;
		case R.drawable.choose_model_3:
			intent.putExtra("TIPMOD", 3);
			break;
		case R.drawable.choose_model_4:
			intent.putExtra("TIPMOD", 4);
			break;
		case R.drawable.choose_model_5:
			intent.putExtra("TIPMOD", 5);
			break;
		default:
			break;
		}
        startActivity(intent);  
        this.finish();
	}

	/**
	 * Opens DressUpMod2_Activity for every model; only the TIPMOD extra differs, from 1 to 5,
	 * taken from the panel tag.
	 */
	private void StartDressUpActivity() {

		// Each case unbinds before starting the next screen and then finishes, so this screen is
		// not left in the history.
		switch ((Integer) mRlayoutModel.getTag()) {
			case R.drawable.choose_model_1:

				mInBack = new Intent(Second_Screen_Activity.this, DressUpMod2_Activity.class);
				doUnbindService();

				// Clean the activities history. We don't want to return to any previous activity.
				mInBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mInBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mInBack.putExtra("TIPMOD", 1);
				startActivity(mInBack);
				this.finish();

				break;

			case R.drawable.choose_model_2:

				mInBack = new Intent(Second_Screen_Activity.this, DressUpMod2_Activity.class);
				doUnbindService();
				// Clean the activities history. We don't want to return to any previous activity.
				mInBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mInBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mInBack.putExtra("TIPMOD", 2);
				startActivity(mInBack);

				this.finish();

				break;

			case R.drawable.choose_model_3:
				mInBack = new Intent(Second_Screen_Activity.this, DressUpMod2_Activity.class);
				doUnbindService();
				// Clean the activities history. We don't want to return to any previous activity.
				mInBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mInBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mInBack.putExtra("TIPMOD", 3);
				startActivity(mInBack);

				this.finish();

				break;

			case R.drawable.choose_model_4:

				mInBack = new Intent(Second_Screen_Activity.this, DressUpMod2_Activity.class);
				doUnbindService();
				// Clean the activities history. We don't want to return to any previous activity.
				mInBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mInBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mInBack.putExtra("TIPMOD", 4);
				startActivity(mInBack);

				this.finish();

				break;

			case R.drawable.choose_model_5:

				mInBack = new Intent(Second_Screen_Activity.this, DressUpMod2_Activity.class);
				doUnbindService();
				// Clean the activities history. We don't want to return to any previous activity.
				mInBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mInBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mInBack.putExtra("TIPMOD", 5);
				startActivity(mInBack);

				this.finish();
				break;

		}
	}

	  /**
	   * Ringing and off-hook both save music as off, reset the icon and pause the player if bound.
	   * Idle takes no action, so music stays paused after a call.
	   */
	  PhoneStateListener phoneStateListener = new PhoneStateListener() {
		  @Override
		  public void onCallStateChanged(int state, String incomingNumber) {
			  if (state ==TelephonyManager.CALL_STATE_RINGING) {
				  // Phone is ringing
				  write("0","mushover");
                  btnMusic.setBackgroundResource(R.drawable.music_normal);
                  if (mServ != null) mServ.mediaPlayer.pause();
			  }
			  
			  else if (state ==TelephonyManager.CALL_STATE_IDLE) {
				  if (wasPlayingBeforePhoneCall) {} 
			  }
			  
			  else if (state ==TelephonyManager.CALL_STATE_OFFHOOK) {
				  write("0","mushover");
                  btnMusic.setBackgroundResource(R.drawable.music_normal);
                  if (mServ != null) mServ.mediaPlayer.pause();
			  }
			  super.onCallStateChanged(state, incomingNumber);
	    }
	 };
	
		/**
		 * Registers one receiver for the service's MODE_CREATED, STOPPED and PLAYING broadcasts so
		 * the music icon follows the player. onPause unregisters it.
		 */
		@Override
		protected void onResume() {

	        if(radioUpdateReceiver==null)
	            radioUpdateReceiver = new RadioUpdateReceiver();
	        registerReceiver(radioUpdateReceiver, new IntentFilter("MODE_CREATED"));
	        registerReceiver(radioUpdateReceiver, new IntentFilter("STOPPED"));
	        registerReceiver(radioUpdateReceiver, new IntentFilter("PLAYING"));

	        super.onResume();
	    	

        // onStart runs first and already resets "prosaohome" to "0", so on a normal return this
        // branch finds 0 and does not restart the service a second time.
        int pomgasenje = Integer.valueOf(read("prosaohome"));
        if(pomgasenje==1){
					write("0","prosaohome");
			        Intent music = new Intent();
		            music.setClass(this,BackgroundAudioService.class);
		            startService(music);
					String koji = read("mushover");
					int istorija =  Integer.parseInt(koji); 
				
					if(istorija == 1){btnMusic.setBackgroundResource(R.drawable.music_pressed);
					} else {
						btnMusic.setBackgroundResource(R.drawable.music_normal);}
        	}
     }
		
		/**
		 * Returns the whole content of a private file as a string. When opening or reading fails,
		 * the stack trace is printed and whatever was collected so far is returned.
		 */
		public String  read(String fname){
		    String str = "";
		    
		    try {
		        FileInputStream fis = openFileInput(fname);
		        // The buffer is sized by available(), which for a small local file is its full
		        // length. The loop then reads until end of stream.
		        int size = fis.available();
		          
		        byte[] b = new byte[size];
		       
		        while( fis.read(b) != -1); 
		        
		        str += new String(b);
		        fis.close();
		        
		    } catch (FileNotFoundException e) {
		        e.printStackTrace();
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
		    return str;
		} 
		  
		/**
		 * Replaces the file's content with msg, because MODE_PRIVATE truncates. Failures are only
		 * printed, so callers get no error signal.
		 */
		public void write(String msg,  String fname ){
		    
		    try {
		        FileOutputStream fos = openFileOutput(fname, MODE_PRIVATE);
		        fos.write(msg.getBytes());
		        fos.close();
		    } catch (FileNotFoundException e) {
		        e.printStackTrace();
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
		}

		
		/**
		 * Undoes the registration done in onResume, so no icon updates arrive while the screen is
		 * paused.
		 */
		@Override
		protected void onPause() {
			super.onPause();
			if(radioUpdateReceiver!= null){ this.unregisterReceiver(radioUpdateReceiver); }
			
		}

	/**
	 * Pauses playback when the screen is no longer visible but leaves the service running. onStart
	 * restarts the service only if a Home or sleep press flagged it.
	 */
	@Override
	public void onStop() {
	    super.onStop();
	    if (mServ != null) mServ.mediaPlayer.pause();
	   }
	
	/**
	 * After a Home or sleep exit ("prosaohome" is 1), clears the flag, starts the music service
	 * again and sets the icon from the saved "mushover" value. In every case it then logs the
	 * counter.
	 */
	@Override
	public void onStart() {
	    super.onStart();
	    System.out.println("onStart");

        // Clearing the flag before starting the service means the restart happens once per return
        // from Home, not on every onStart.
        int pomgasenje = Integer.valueOf(read("prosaohome"));
        if(pomgasenje==1){
					  write("0","prosaohome");
				      Intent music = new Intent();
				      music.setClass(this,BackgroundAudioService.class);
			          startService(music);
					  String koji = read("mushover");
					  int istorija =  Integer.parseInt(koji); 
				
					  if(istorija == 1){btnMusic.setBackgroundResource(R.drawable.music_pressed);
					  } else {btnMusic.setBackgroundResource(R.drawable.music_normal);}
        	}
       do12Onst();		
	}

	/**
	 * Keeps the music icon in step with broadcasts from the player. MODE_CREATED is received but
	 * causes no change.
	 */
	private class RadioUpdateReceiver extends BroadcastReceiver {

		@Override
	    public void onReceive(Context context, Intent intent) {

	    	// PLAYING shows the pressed icon and STOPPED the normal one. Any other action leaves
	    	// the icon alone.
	    	if(!intent.getAction().equals("MODE_CREATED")) {
	            if(intent.getAction().equals("PLAYING"))
	                btnMusic.setBackgroundResource(R.drawable.music_pressed);
	            else if (intent.getAction().equals("STOPPED"))
	            	btnMusic.setBackgroundResource(R.drawable.music_normal);
	        }
	    }
	}
}
