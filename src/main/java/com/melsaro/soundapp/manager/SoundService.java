/*
 * Plays a looping main sound through LooperMediaPlayer plus up to three looping effect
 * MediaPlayers, all described by the starting Intent's extras. onStartCommand keeps that Intent
 * and calls initMusicPlayer, which releases any earlier players, creates the new ones and moves
 * the service to the foreground with a notification that reopens ListenActivity. Clients bind
 * through MusicBinder to reach the instance and call pause, resume (which rebuilds the players
 * from the stored Intent), stop, alarm cancel and countdown methods. The service is START_STICKY,
 * so the system may restart it with a null Intent; in that case nothing is played.
 */
package com.melsaro.soundapp.manager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.melsaro.soundapp.app.ListenActivity;
import com.melsaro.soundapp.helper.AppLog;
import com.melsaro.soundapp.helper.CountDownTimerClass;
import com.melsaro.soundapp.model.SoundEffect;
import com.melsaro.soundapp.model.SoundObject;
import com.melsaro.sparrow.sounds.R;

import java.util.ArrayList;

public class SoundService extends Service {
    private static final String TAG = "SOUNDSERVICE";
    public CountDownTimerClass countDown;
    /**
     * Main looping sound; its create, pause, stop and release calls go through LooperMediaPlayer.
     */
    public LooperMediaPlayer player;
    /**
     * Effect players fill slots 1 to 3 in order, one slot per entry in the "effect" list; unused
     * slots stay null.
     */
    public MediaPlayer player1;
    public MediaPlayer player2;
    public MediaPlayer player3;
    public AudioManager mAudioManager;
    /**
     * Kept so resumePlayer can rebuild the same sound and effects later.
     */
    Intent currentIntent;
    private Context mContext;
    private final IBinder musicBind = new MusicBinder();

    /**
     * Scale for the effect volume mapping in initMusicPlayer; effect volumes are read on a 0 to
     * 100 scale against it.
     */
    int maxVolume = 100;
    private long timeDifference;

    int isStop = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        currentIntent = intent;
        initMusicPlayer(intent);
        initSounds(this);

        // START_STICKY asks the system to recreate the service after it is killed, usually calling
        // onStartCommand with a null Intent.
        return START_STICKY;
    }

    public void initSounds(Context theContext){
        mContext = theContext;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Only the main loop is stopped here; effect players keep running until pauseBackgroundMusic,
     * onDestroy or the next initMusicPlayer.
     */
    public void stopBackgroundMusic() {
        player.stopAndRelease();
    }

    /**
     * Nothing is paused when no main player exists; any exception is logged instead of being
     * thrown to the caller.
     */
    public void pauseBackgroundMusic(){
        try {
            if (player != null) {
                player.pause();
                if (player1.isPlaying()) {
                    player1.pause();
                }

                if (player2.isPlaying()) {
                    player2.pause();
                }

                if (player3.isPlaying()) {
                    player3.pause();
                }
            }
        }catch (Exception e){
            Log.e("NULL", "Player null");
        }
    }

    public void stopApp(){
        stopSelf();
    }

    public void initMusicPlayer(Intent intent) {
        // The previous players are released first so that restarting or resumePlayer does not
        // leave earlier sounds playing.
        if (player != null) {
            player.release();
            player = null;
        }
        // Every non-null effect player is released before all three slots are cleared, so effects
        // from the previous start cannot keep playing.
        for (MediaPlayer effect : new MediaPlayer[]{player1, player2, player3}) {
            if (effect != null) {
                effect.release();
            }
        }
        player1 = player2 = player3 = null;

        // A null Intent or an empty "uri_sound" extra leaves the service with no players and no
        // foreground notification.
        if(intent !=null && !intent.getExtras().getString("uri_sound", "").equals("")) {
            player = new LooperMediaPlayer(this, Uri.parse(intent.getExtras().getString("uri_sound")));
            ArrayList<SoundEffect> mList = intent.getExtras().getParcelableArrayList("effect");

            // The effect count picks how many slots are filled; a size of 0 or more than 3 starts
            // no effect player at all.
            switch (mList.size()) {
                case 1:
                    player1 = MediaPlayer.create(SoundService.this, mList.get(0).getRawId());
                    player1.setLooping(true);
                    player1.start();

                    // Maps the effect volume v through 1 - log(100 - v) / log(100): v = 0 gives 0,
                    // v = 50 gives about 0.15, v = 90 gives 0.5 and v = 99 gives 1, so gain rises
                    // slowly at first.
                    final float volume1 = (float) (Math.log(maxVolume - mList.get(0).getVolume()) / Math.log(maxVolume));
                    player1.setVolume(1 - volume1, 1 - volume1);
                    break;
                case 2:
                    player1 = MediaPlayer.create(SoundService.this, mList.get(0).getRawId());
                    player1.setLooping(true);
                    player1.start();

                    final float volume1_2 = (float) (Math.log(maxVolume - mList.get(0).getVolume()) / Math.log(maxVolume));
                    player1.setVolume(1 - volume1_2, 1 - volume1_2);

                    player2 = MediaPlayer.create(SoundService.this, mList.get(1).getRawId());
                    player2.setLooping(true);
                    player2.start();

                    final float volume2 = (float) (Math.log(maxVolume - mList.get(1).getVolume()) / Math.log(maxVolume));
                    player2.setVolume(1 - volume2, 1 - volume2);
                    break;
                case 3:
                    player1 = MediaPlayer.create(SoundService.this, mList.get(0).getRawId());
                    player1.setLooping(true);
                    player1.start();

                    final float volume1_3 = (float) (Math.log(maxVolume - mList.get(0).getVolume()) / Math.log(maxVolume));
                    player1.setVolume(1 - volume1_3, 1 - volume1_3);

                    player2 = MediaPlayer.create(SoundService.this, mList.get(1).getRawId());
                    player2.setLooping(true);
                    player2.start();

                    final float volume2_2 = (float) (Math.log(maxVolume - mList.get(1).getVolume()) / Math.log(maxVolume));
                    player2.setVolume(1 - volume2_2, 1 - volume2_2);

                    player3 = MediaPlayer.create(SoundService.this, mList.get(2).getRawId());
                    player3.setLooping(true);
                    player3.start();

                    final float volume3 = (float) (Math.log(maxVolume - mList.get(2).getVolume()) / Math.log(maxVolume));
                    player3.setVolume(1 - volume3, 1 - volume3);
                    break;

            }

            // The same sound object and effect list are copied into the notification Intent so
            // ListenActivity reopens showing what is playing.
            SoundObject soundObject = intent.getExtras().getParcelable("sound_obj");
            Intent notificationIntent = new Intent(this, ListenActivity.class);
            notificationIntent.putExtra("sound_obj", soundObject);
            notificationIntent.putParcelableArrayListExtra("effect", mList);
            notificationIntent.putExtra("title", soundObject.getmTitleSound());

            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a
            // tap always carries the latest sound rather than an earlier one.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_notif_playing)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentIntent(pendingIntent)
                    .setContentText(""+intent.getExtras().getString("title", "Sound"))
                    .build();
            // Running in the foreground with notification id 1000 keeps playback going while no
            // activity is visible.
            startForeground(1000, notification);
        }
    }

    /**
     * Stops and releases every player, then leaves the foreground; any exception along the way is
     * discarded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            player.stopAndRelease();

            if (player1 != null) {
                player1.stop();
                player1.release();
            }

            if (player2 != null) {
                player2.stop();
                player2.release();
            }


            if (player3 != null) {
                player3.stop();
                player3.release();
            }

            stopForeground(true);
            stopSelf();

            isStop=0;
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds every player from the stored Intent, so playback starts again from the beginning
     * rather than from the pause point.
     */
    public void resumePlayer(){
        initMusicPlayer(currentIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return musicBind;
    }

    /**
     * Returning false means onRebind is not called when clients bind again later.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    public class MusicBinder extends Binder {
        public SoundService getService() {
            return SoundService.this;
        }
    }

    /**
     * AlarmManager.cancel only removes alarms whose PendingIntent matches this one, so the
     * AlarmReciever target and request code 9999 must match wherever the alarm is scheduled.
     */
    public void cancelAlarm(){
        AlarmManager alarmManager;
        PendingIntent alarmPendingIntent;
        Intent intentAlarm;

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        intentAlarm = new Intent(this, AlarmReciever.class);
        alarmPendingIntent = PendingIntent.getBroadcast(this, 9999, intentAlarm, PendingIntent.FLAG_CANCEL_CURRENT);

        final SharedPreferences sharedPref = getSharedPreferences("soundapp", MODE_PRIVATE);
        // commit writes "timerset" = 0 synchronously, so the stored timer state is cleared before
        // the alarm is cancelled.
        sharedPref.edit().putInt("timerset", 0).commit();

        alarmManager.cancel(alarmPendingIntent);
        alarmPendingIntent.cancel();
    }

    /**
     * A nonzero mTimer replaces any running countdown with a new one built from mTimer and 1000;
     * zero only cancels the current one.
     */
    public void setCountDown(long mTimer){
        if(mTimer != 0) {
            try {
                // On the first call countDown is still null, and the resulting exception is caught
                // so a new timer can still be created.
                countDown.cancel();
                AppLog.showLog(TAG, "Timer Stopped");
            } catch (Exception ex) {
            }

            countDown = new CountDownTimerClass(mTimer, 1000);
            countDown.start();
        }else{
            // Zero cancels the current countdown, if there is one, and leaves no timer running.
            try {
                countDown.cancel();
                AppLog.showLog(TAG, "Timer Stopped");
            } catch (Exception ex) {
            }
        }
    }
}
