package com.pelrelio.christmasdressupgames;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Background music for every screen. Activities bind to it through RadioBinder and start it; it
 * plays when started while "mushover" is 1, and tells Second_Screen_Activity's RadioUpdateReceiver
 * what it does through the "MODE_CREATED", "PLAYING" and "STOPPED" broadcasts.
 */
public class BackgroundAudioService extends Service {

    private final IBinder mBinder = new RadioBinder();
    /**
     * Made in onCreate. A placeholder instance that was never created has none, so the music
     * methods below do nothing on it.
     */
    public MediaPlayer mediaPlayer;

    public class RadioBinder extends Binder {
        BackgroundAudioService getService() {
            return BackgroundAudioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The track loops so the music runs without a break across every screen. MODE_CREATED goes
        // out only after the player exists.
        mediaPlayer = MediaPlayer.create(this, R.raw.background_music);
        mediaPlayer.setLooping(true);
        sendBroadcast(new Intent("MODE_CREATED"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Plays only when the file holds exactly "1". A missing file reads as "", and content such
        // as "1\n" does not match, so neither one starts the music.
        if (read("mushover").equals("1")) {
            playMusic();
        }
        // START_STICKY lets the system recreate the service after killing it.
        return START_STICKY;
    }

    public void playMusic() {
        // Skipping an already playing player means PLAYING is broadcast once per change from
        // stopped to playing, not on every start request.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            sendBroadcast(new Intent("PLAYING"));
        }
    }

    public void pauseMusic() {
        if (provPly()) {
            mediaPlayer.pause();
            sendBroadcast(new Intent("STOPPED"));
        }
    }

    /** True while the music plays. */
    public boolean provPly() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void onDestroy() {
        // Receivers get STOPPED here as well, so their music icon resets when the service goes
        // away.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            sendBroadcast(new Intent("STOPPED"));
        }
        super.onDestroy();
    }

    /** The stored switch, as the activities write it; "" when it is missing. */
    private String read(String fileName) {
        try (FileInputStream inputStream = openFileInput(fileName)) {
            // The buffer is sized to what available() reports for the local file.
            byte[] buffer = new byte[inputStream.available()];
            while (inputStream.read(buffer) != -1);
            return new String(buffer);
        } catch (IOException e) {
            return "";
        }
    }
}
