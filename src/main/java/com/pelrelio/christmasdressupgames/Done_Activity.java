/*
 * Shows a finished picture as the screen background and offers save and share actions. The picture
 * is decoded from a PNG named after the app in external storage. Tapping the background toggles
 * the top bars. Save snapshots the layout through a progress dialog and handlerdownload into
 * downloadImageinphone, which adds it to MediaStore. The activity binds to BackgroundAudioService
 * and pauses its player on pause, stop and phone calls. Small private flag files, handled by read
 * and write, coordinate music restarts: a home or lock event stores "1" under prosaohome and stops
 * the service, and onStart or onResume restarts it once and stores "0".
 */
package com.pelrelio.christmasdressupgames;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelrelio.ads.manager.AdsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Done_Activity extends Activity implements android.view.View.OnClickListener{
	
	/**
	 * Takes this activity as its context; it registers nothing until setOnHomePressedListener and
	 * startWatch run in onCreate, and onDestroy unregisters it.
	 */
	HomeWatcher mHomeWatcher = new HomeWatcher(this);
	
	Button mBtnBack, mBtnMore, mBtnSave, mBtnShare;
	
	RelativeLayout mRlayoutDoneMain, pozadGore;
	LinearLayout mRlayoutTop;
	
	Uri uri;

	 Dialog mDialog1;
	 
	 /**
	  * The decoded background PNG; BitmapFactory.decodeFile gives null when the file is absent or
	  * can't be decoded.
	  */
	 Bitmap bitmap;
	
	 String path;
	 
	 public BackgroundAudioService mServ;

	 /**
	  * Carries the Save snapshot from the posted Runnable to handlerdownload's handleMessage,
	  * which writes it out.
	  */
	 Bitmap bmpImage;
	 
	 @Override
		public void onPause() {
			super.onPause();
			// Only the player is paused; the service stays bound and running.
			if (mServ != null) mServ.mediaPlayer.pause();
	 }
	 
	
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			System.out.println("Prolaz");
			setContentView(R.layout.done_screen);
			System.out.println("Prolaz 0");
			
			mRlayoutDoneMain = (RelativeLayout) findViewById(R.id.mRlayoutDoneMain);
			System.out.println("Prolaz 4");
			// The same path that MMS, email and facebook attach; this activity reads the file but
			// never writes it.
			path = Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + ".png";
			bitmap = BitmapFactory.decodeFile(path);
			BitmapDrawable bdrawable = new BitmapDrawable(bitmap);
			mRlayoutDoneMain.setBackgroundDrawable(bdrawable);
			mRlayoutDoneMain.setOnClickListener(this);
			System.out.println("Prolaz 6");
			mRlayoutTop = (LinearLayout) findViewById(R.id.mRlayoutDoneTopButtons);
			mBtnBack = (Button) findViewById(R.id.mBtnBackFromDone);
			System.out.println("Prolaz 9");
			mBtnBack.setOnClickListener(this);
			System.out.println("Prolaz 10");
			mBtnMore = (Button) findViewById(R.id.mBtnMoreFromDone);
			mBtnMore.setClickable(true);
			System.out.println("Prolaz 11");
			System.out.println("Prolaz 12");
			mBtnSave = (Button) findViewById(R.id.mBtnSave);
			System.out.println("Prolaz 13");
			mBtnSave.setOnClickListener(this);
			System.out.println("Prolaz 14");
			mBtnShare = (Button) findViewById(R.id.mBtnShare);
			System.out.println("Prolaz 15");
			mBtnShare.setOnClickListener(this);
			
			System.out.println("Prolaz");
			
			pozadGore = (RelativeLayout) findViewById(R.id.pozadGore);
			
			// Binding is asynchronous, so mServ stays null until Scon's callback runs; that is why
			// the lifecycle and listener code checks it before use.
			doBindService();
			
			if(telephonyManager  != null){
				telephonyManager.listen(phoneStateListener,
						PhoneStateListener.LISTEN_NONE);
			}
			
			// Get the telephony manager
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// Lets phoneStateListener pause music while a call rings or is active; onDestroy
			// removes the registration with LISTEN_NONE.
			if(telephonyManager  != null){
				telephonyManager.listen(phoneStateListener,
						PhoneStateListener.LISTEN_CALL_STATE);
			}
			
			// All four callbacks do the same work: pause music, store "1" under prosaohome so the
			// next onStart or onResume restarts the service, store "0" under mushover, and stop
			// the service.
			mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
 	            @Override
 	            public void onHomePressed() {
 	            	System.out.println("Izasao iz APP");
 	            	if (mServ != null) mServ.pauseMusic();
 	            	write("1", "prosaohome");
 	            	write("0", "mushover");
 	            	stopService(new Intent(Done_Activity.this, BackgroundAudioService.class));
 	            }
 	            
 	            @Override
				public void onHomeLongPressed() {
 	            	System.out.println("Izasao iz APP DUGIM");
					if (mServ != null) mServ.pauseMusic();
					write("1", "prosaohome");
					write("0", "mushover");
					stopService(new Intent(Done_Activity.this, BackgroundAudioService.class));
 					
				}

				@Override
				public void onSleepPressed() {
					System.out.println("Izasao iz APP KRATKIM SLEEP");
					if (mServ != null) mServ.pauseMusic();
					write("1", "prosaohome");
					write("0", "mushover");
					stopService(new Intent(Done_Activity.this, BackgroundAudioService.class));
 					
				}

				@Override
				public void onSleepLongPressed() {
					System.out.println("Izasao iz APP DUGIM SLEEP");
					if (mServ != null) mServ.pauseMusic();
					write("1", "prosaohome");
					write("0", "mushover");
					stopService(new Intent(Done_Activity.this, BackgroundAudioService.class));
				}
			});
			// Must follow setOnHomePressedListener, which creates the receiver that startWatch
			// registers.
			mHomeWatcher.startWatch();
	 }

	 /**
	  * Tracks the top bars for the background tap: 1 means shown, 0 hidden. Save and Share hide
	  * the bars and set 0, so the next tap shows them again.
	  */
	 int op=1;
		
		@Override
		public void onClick(View v) {
			// Starting from op 1, the first tap hides both views and sets 0, and the second tap
			// shows them and sets 1.
			if (v == mRlayoutDoneMain){
				if (op == 0){
					pozadGore.setVisibility(View.VISIBLE);
					mRlayoutTop.setVisibility(View.VISIBLE);
					op = 1;
				}
				else {
					pozadGore.setVisibility(View.GONE);
					mRlayoutTop.setVisibility(View.GONE);
					
					op = 0;
				}
			} else if (v == mBtnBack){
				doUnbindService();
				finish();
			} else if (v == mBtnSave){
				// The views are hidden before the posted Runnable below runs, so the later draw
				// sees them as GONE.
				mRlayoutTop.setVisibility(View.GONE);
				pozadGore.setVisibility(View.GONE);
				op = 0;
				// The last two arguments make it indeterminate and not cancelable, so it stays up
				// until handleMessage dismisses it.
				pd = ProgressDialog.show(Done_Activity.this, "Please Wait", "Loading......", true,false);

				// The view is drawn on the main thread, which owns it, once this tap is
				// handled; the result is handed on through handlerdownload, which dismisses the
				// dialog and makes the MediaStore insert.
				handlerdownload.post(new Runnable() {
					public void run() {
						bmpImage = loadBitmapFromView (mRlayoutDoneMain);
						handlerdownload.sendEmptyMessage(0);
					}
				});
	
			} else if (v == mBtnShare){
					mRlayoutTop.setVisibility(View.GONE);
					pozadGore.setVisibility(View.GONE);
					op = 0;
			
						AdsManager.openShare(this);
			}
		}
		
		/**
		 * Draws the view into a new ARGB_8888 bitmap of its current size, at 4 bytes per pixel.
		 * For example, 1080x1920 takes about 8.3 MB. The view must already be laid out, because
		 * createBitmap rejects a zero width or height.
		 */
		public static Bitmap loadBitmapFromView(RelativeLayout v) {
		    Bitmap b = Bitmap.createBitmap( v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		    Canvas c = new Canvas(b);
		    v.draw(c);
		    return b;
		}


		    /**
		     * A no-argument Handler built during field setup on the main thread, so handleMessage
		     * runs there; the message content is ignored and any message triggers the dismiss and
		     * the save.
		     */
		    private Handler handlerdownload  = new Handler(){
		        public void handleMessage(Message msg) {
		        	pd.dismiss();
		        	
		        	downloadImageinphone(bmpImage);
		        	

		        }
		    };
		    
		    /**
		     * Each call inserts a new MediaStore row with the app name as title, so repeated saves
		     * make separate images rather than replacing one. DATE_ADDED is given here in
		     * seconds, as MediaStore keeps it.
		     */
		    private void downloadImageinphone(Bitmap bitmap) {
		     long date = System.currentTimeMillis();
		     String filename = getString(R.string.app_name);
		     ContentValues values = new ContentValues();
		     values.put(MediaStore.Images.Media.TITLE, filename);
		     values.put(MediaStore.Images.Media.DATE_ADDED, date / 1000);
		     values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		     
		     // insert returns the new row's content Uri, kept in the uri field; the image bytes
		     // are then written through openOutputStream.
		     uri =
		      this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		     try {
		      OutputStream outStream =
		       this.getContentResolver().openOutputStream(uri);
		      // PNG is lossless, so the quality value of 100 has no effect.
		      bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
		      outStream.flush();
		      outStream.close();
		      Log.d("done", "done");
		      
		      
		      // Reached only when compress, flush and close all completed without an exception.
		      Toast toast = Toast.makeText(this, "Photo is Successfully Saved", Toast.LENGTH_LONG);
				toast.show();
		      
		     } catch (FileNotFoundException e) {
		      e.printStackTrace();
		     } catch (IOException e) {
		      e.printStackTrace();
		     }
		    }
		
	    /**
	     * Set by Save and dismissed by handlerdownload; the local pd in alertdialog shadows this
	     * field.
	     */
	    private ProgressDialog pd = null;

	    
	    /**
	     * Attaches the stored PNG as a file Uri to an ACTION_SEND intent; the address and sms_body
	     * extras are left empty.
	     */
	    public void MMS() {
		    Intent shareIntent = new Intent(Intent.ACTION_SEND);
			String path = Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + ".png";
			shareIntent.putExtra("address", "");
			shareIntent.putExtra("sms_body", "");
		    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		    shareIntent.setType("image/*"); 
		    startActivity(shareIntent);
		    
		}

	    public void email() {
	    	ConnectivityManager conMan = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
	    	NetworkInfo netInfo = conMan.getActiveNetworkInfo();
		    // Offers sharing only when a network is connected; otherwise a toast is shown and no
		    // activity starts.
		    if (netInfo != null && netInfo.isConnected()) {
		    	Intent shareIntent = new Intent(Intent.ACTION_SEND);
		    	String path = Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + ".png";
		    	File f=new File(path);
		    	shareIntent.setType("*/*");
		    	shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "This is Email from Dress Up Girl Application");
		    	shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,Uri.fromFile(f));

		    	try {
		    		startActivity(Intent.createChooser(shareIntent, "Send your email in:"));
		    	} catch (android.content.ActivityNotFoundException ex) {
		    		Toast.makeText(this, "There are no email clients installed.",
		    				Toast.LENGTH_SHORT).show();
		    	}
		    }
		    else
			{
				Toast toast = Toast.makeText(this,"Network Not Available", Toast.LENGTH_LONG);
				toast.show();
			}
		    
		}


		/**
		 * Opens a system chooser for any app that takes an image through ACTION_SEND, attaching
		 * the stored PNG with read and write grants; no particular app is targeted.
		 */
		public void facebook() {
	        String path = Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + ".png";
	    	Uri uri = Uri.fromFile(new File(path));
	        Intent shareIntent = new Intent(Intent.ACTION_SEND);
	        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
	        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	        shareIntent.setType("image/*");
	        startActivity(Intent.createChooser(shareIntent, "Share image to: "));
	    }
		/**
		 * Lets ShowMessage build its dialog on the thread that created this activity, whichever
		 * thread calls it.
		 */
		private Handler handler = new Handler();

		
		public void ShowMessage(final String title, final String message) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					final AlertDialog a = new AlertDialog.Builder(Done_Activity.this).create();
					a.setTitle(title);
					a.setMessage(message);
					a.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							a.dismiss();
						}
					});
					a.show();
				}
			});
		}
		
		/**
		 * Item indexes follow the items array: 0 calls facebook, 1 calls email, and 2 calls MMS;
		 * CANCEL only closes the dialog.
		 */
		public void alertdialog(int opcii) {
			final CharSequence[] items = {"Facebook","Email","MMS"};

	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("Share Via");

	        builder.setNegativeButton("CANCEL",null);
	        
	        builder.setItems(items, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int item) {
	            	if (item == 0){
	            		facebook();
	            	} else if (item == 1){
	            		email();
	            	} else if (item == 2){
	            	
	            	//MMS
		        	final ProgressDialog pd = ProgressDialog.show(Done_Activity.this, "Please Wait", "Loading......", true,false);
		        	
		        	 // Runs MMS off the UI thread, then dismisses the local progress dialog once
		        	 // MMS returns.
		        	 new Thread(new Runnable() {
							public void run() {
							MMS();
							pd.dismiss();
							}
						}).start();
	            	}
	            	
	            }
	        });
	       AlertDialog alert = builder.create();
	       alert.show();
		}
		@Override
		public void onStop() {
			super.onStop();
			// mServ is filled in asynchronously by Scon; it is null while the service is not yet
			// connected or has disconnected.
			if (mServ != null) mServ.mediaPlayer.pause();
		}
	    
	    public void moreApps(View v){
	    	mServ.mediaPlayer.pause();
	    	AdsManager.openMoreApps(this);
	    }
		
        
	    @Override
		public void onStart() {
			super.onStart();
			System.out.println("onStart");

			 // read returns the file's text, which is "1" after one of the HomeWatcher callbacks
			 // wrote it.
			 String ima=read("prosaohome");
			if(Integer.valueOf(ima) == 1) {
				
				
				// Storing "0" before starting the service makes the restart happen once. onStart
				// and onResume both check the flag, so whichever runs first restarts and the other
				// sees "0".
				write("0", "prosaohome");
				
				Intent music = new Intent();
				music.setClass(this,BackgroundAudioService.class);
				startService(music);
			}
		}


//ResumeOnHome


@Override
protected void onResume() {
	super.onResume();
	String ima=read("prosaohome");
	
	// Mirrors onStart; this branch runs only when onStart has not already cleared the flag.
	if(Integer.valueOf(ima) == 1) {
		
		
		write("0", "prosaohome");
		
		Intent music = new Intent();
		music.setClass(this,BackgroundAudioService.class);
		startService(music);
	}
	
	
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {

    // Back unbinds and finishes here, and the event still goes on to super.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
    	
    	doUnbindService();
		finish();
    }


    return super.onKeyDown(keyCode, event);
}	
/**
 * BIND_AUTO_CREATE creates the service if needed. mIsBound is set at once, not on connect, so
 * doUnbindService unbinds even before the callback arrives.
 */
void doBindService() {
    bindService(new Intent(this, BackgroundAudioService.class), Scon,
            Context.BIND_AUTO_CREATE);
    mIsBound = true;
}

/**
 * The mIsBound guard lets mBtnBack, the back key and onDestroy all call this while only the first
 * one unbinds; unbindService throws for a connection that is not bound.
 */
void doUnbindService() {
    if (mIsBound) {
        unbindService(Scon);
        mIsBound = false;
    }
}

private ServiceConnection Scon = new ServiceConnection() {

    // The only place mServ is set; until this callback has run, mServ is null.
    public void onServiceConnected(ComponentName name, IBinder binder) {
        mServ = ((BackgroundAudioService.RadioBinder) binder).getService();
    }

    public void onServiceDisconnected(ComponentName name) {
        mServ = null;
    }

    };

    private boolean mIsBound = false;
    
    //Telephony manager
	
	private TelephonyManager telephonyManager;
	private boolean wasPlayingBeforePhoneCall = false;

	/**
	 * Ringing and off-hook both store "0" under mushover and pause the player; CALL_STATE_IDLE
	 * takes no action here.
	 */
	PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				// Phone is ringing
				write("0", "mushover");
				
				if (mServ != null) mServ.mediaPlayer.pause();
			} else if (state == TelephonyManager.CALL_STATE_IDLE) {
				// Call has finished
			} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
				// Call is active
				write("0", "mushover");
				if (mServ != null) mServ.mediaPlayer.pause();
			}

			super.onCallStateChanged(state, incomingNumber);
		}

	};
	
	
	 // Simple key/value storage in private files
	 
	 
	 public String read(String key_name)
		{
			// Stays "" when the file is missing or unreadable, because those exceptions are only
			// logged.
			String content = "";
			try{
				FileInputStream fin = openFileInput(key_name);
				// The buffer is sized from available(), which for a freshly opened local file is
				// its remaining length; for example, "1" gives a 1-byte buffer that the loop fills
				// before read returns -1.
				int length = fin.available();
				byte[] buffer = new byte[length];
				while(fin.read(buffer)!=-1)
					;
				content += new String(buffer);
				fin.close();
				
			} catch(FileNotFoundException e)
			{
				e.printStackTrace();
			} catch(IOException e)
			{
				e.printStackTrace();
			}
			return content;
		}
	 
		/**
		 * Note the argument order: value first, then key. MODE_PRIVATE replaces the whole file, so
		 * each call leaves exactly the value, for example "0". Failures are logged and otherwise
		 * ignored.
		 */
		public void write(String value, String key_name) {
			FileOutputStream bos2;
			try {
				bos2 = openFileOutput(key_name, Context.MODE_PRIVATE);
				bos2.write(value.getBytes());
				bos2.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// The binding, receiver and phone listener are made in onCreate and must be released
			// here, or they would outlive the activity.
			doUnbindService();
			mHomeWatcher.stopWatch();
			if(telephonyManager  != null){
				telephonyManager.listen(phoneStateListener,
						PhoneStateListener.LISTEN_NONE);
			}
		}
}
