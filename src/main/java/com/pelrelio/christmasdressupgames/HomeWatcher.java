/*
 * Turns ACTION_CLOSE_SYSTEM_DIALOGS broadcasts into calls on an OnHomePressedListener, choosing
 * the callback from the broadcast's reason extra. The owner first sets a listener, which also
 * creates the receiver. It then calls startWatch to register the receiver with the context and
 * stopWatch to unregister it. Before a listener is set, both calls do nothing.
 */
package com.pelrelio.christmasdressupgames;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class HomeWatcher {

    static final String TAG = "hg";
    private Context mContext;
    private IntentFilter mFilter;
    private OnHomePressedListener mListener;
    private InnerRecevier mRecevier;

    public HomeWatcher(Context context) {
        mContext = context;
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

    }

   
    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
        // The receiver exists only from this call on, which is what startWatch and stopWatch check
        // for.
        mRecevier = new InnerRecevier();
    }


    public void startWatch() {
        if (mRecevier != null) {
            mContext.registerReceiver(mRecevier, mFilter);
        }
    }

   
    public void stopWatch() {
        if (mRecevier != null) {
            mContext.unregisterReceiver(mRecevier);
        }
    }

   
    /**
     * Being an inner class, it reads the current mListener on each broadcast.
     */
    class InnerRecevier extends BroadcastReceiver {

        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        final String SYSTEM_DIALOG_REASON_LOCK = "lock";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                
                // Broadcasts without a reason are dropped, and a reason other than the four
                // constants calls nothing.
                if (reason != null) {
                    Log.e(TAG, "action:" + action + ",reason:" + reason);
                    if (mListener != null) {

                        // The mapping is: homekey calls onHomePressed, recentapps calls
                        // onHomeLongPressed, lock calls onSleepPressed, and globalactions calls
                        // onSleepLongPressed.
                        if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                            // 短按Home键
                            mListener.onHomePressed();
                        }
                        else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                            // 长按Home键 或者 activity manager
                            mListener.onHomeLongPressed();
                        }
                        
                        else if (reason.equals(SYSTEM_DIALOG_REASON_LOCK)) {
                            // 锁屏
                            mListener.onSleepPressed();
                        }
                        else if (reason.equals(SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS)) {
                            // samsung 长按Home键
                        	mListener.onSleepLongPressed();
                        }

                    }

                }
            }
            
        }
    
    }

}
