/*
 * Plays a chosen sound with up to three effect layers and lets the user mix their volumes, run a
 * sleep timer and copy the sound out as the device ringtone. Startup reads the sound and the
 * effect list as JSON from shared preferences, restarts SoundService with them and binds to it.
 * The binding callback then sizes the volume bars. Seek bars and buttons act on the bound
 * service's players. The timer dialog starts TimerService and stores the chosen minutes under
 * TIMER_SET, which later startups check against CountDownTimerClass.isRunning. Setting the
 * ringtone runs a confirm dialog, the write-settings grant, the storage permission, then the copy
 * and MediaStore insert, in that order.
 */
package com.melsaro.soundapp.app;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsaro.soundapp.adapter.TimerDialogAdapter;
import com.melsaro.soundapp.application.MainApplication;
import com.melsaro.soundapp.helper.CountDownTimerClass;
import com.melsaro.soundapp.helper.TimerService;
import com.melsaro.soundapp.manager.AlarmReciever;
import com.melsaro.soundapp.manager.Manager;
import com.melsaro.soundapp.manager.SoundService;
import com.melsaro.soundapp.model.PauseEvent;
import com.melsaro.soundapp.model.SoundEffect;
import com.melsaro.soundapp.model.SoundObject;
import com.melsaro.soundapp.model.TimerModel;
import com.melsaro.soundapp.model.UpdateGuiEvent;
import com.melsaro.soundapp.utils.SharePref;
import com.melsaro.sparrow.sounds.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class ListenActivity extends BaseActivity {

    @Override
    public int setContentViewId() {
        return R.layout.activity_play;
    }

    /**
     * Preference key that holds the minutes of the active sleep timer. A value of 0 means no timer
     * is set.
     */
    public final static String TIMER_SET = "timerset";
    @Bind(R.id.backgroundImage)
    ImageView img_background;
    @Bind(R.id.btnPause)
    Button btnPause;
    @Bind(R.id.btnPlay)
    Button btnPlay;

    @Bind(R.id.boxAdditionalSounds)
    LinearLayout boxAdditionalSounds;
    @Bind(R.id.seekBarVolume)
    SeekBar seekBarVolume;
    @Bind(R.id.seekBarEffectVolume)
    SeekBar seekBarEffectVolume;
    @Bind(R.id.seekBarEffectVolume1)
    SeekBar seekBarEffectVolume1;
    @Bind(R.id.seekBarEffectVolume2)
    SeekBar seekBarEffectVolume2;

    @Bind(R.id.btnEffect1)
    ImageButton btnEffect1;
    @Bind(R.id.btnEffect2)
    ImageButton btnEffect2;
    @Bind(R.id.btnEffect3)
    ImageButton btnEffect3;
    @Bind(R.id.boxEffectVolueControl)
    RelativeLayout boxEffectVolueControl;
    @Bind(R.id.textEffectName)
    TextView textEffectName;
    @Bind(R.id.boxEffectVolueControl1)
    RelativeLayout boxEffectVolueControl1;
    @Bind(R.id.boxEffectVolueControl2)
    RelativeLayout boxEffectVolueControl2;
    @Bind(R.id.textEffectName1)
    TextView textEffectName1;
    @Bind(R.id.textEffectName2)
    TextView textEffectName2;
    @Bind(R.id.btnClock)
    Button btnClock;
    @Bind(R.id.adView)
    AdView adView;
    @Bind(R.id.tv_volume1)
    TextView tvVolume1;
    @Bind(R.id.tv_volume2)
    TextView tvVolume2;
    @Bind(R.id.tv_volume3)
    TextView tvVolume3;
    @Bind(R.id.boxTimer)
    RelativeLayout boxTimer;
    @Bind(R.id.btnRunningTimer)
    Button btnRunningTimer;
    @Bind(R.id.textCountDown)
    TextView textCountDown;
    @Bind(R.id.rlTextTitle)
    RelativeLayout rlTextTitle;
    @Bind(R.id.textTitle)
    TextView tvNameSound;
    @Bind(R.id.tvSetRingtone)
    TextView tvSetRingtone;

    /**
     * Assigned at the end of initView. The service callback, the master bar listener and the
     * volume keys all read it.
     */
    private AudioManager audioManager;

    MediaPlayer player;

    SoundObject soundObject = null;

    private boolean musicBound = false;
    private boolean isConnected = false;
    /**
     * Static, and set only when SoundService binds. The play, pause and effect-volume handlers
     * call through it, so they rely on the connection having arrived.
     */
    public static SoundService soundService;
    public TimerService timerService;

    /**
     * Top of each effect seek bar's range, and the base of the logarithmic volume curve in the
     * effect listeners.
     */
    int maxVolume = 100;

    /**
     * Minutes offered by the timer dialog, in display order. The 0 entry turns the timer off.
     */
    int[] timerset = new int[]{0, 1, 3, 5, 10, 15, 20, 40, 60, 120, 240, 480};

    /**
     * Length of the last chosen timer in seconds. It decides whether the countdown box or the
     * clock button is shown.
     */
    int second = 0;

    ArrayList<SoundEffect> mListEffect = new ArrayList<>();
    ArrayList<TimerModel> mListTimer = new ArrayList<>();
    SharedPreferences sharedPreferences;
    InterstitialAd interstitial;
    TimerDialogAdapter adapter;

    /**
     * Bound from getDataFromSharef. Once connected, it fills the volume bars from the audio stream
     * and from the saved effect volumes.
     */
    private ServiceConnection musicConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SoundService.MusicBinder binder = (SoundService.MusicBinder) service;
            soundService = binder.getService();
            musicBound = true;
            // The master bar runs at ten times the stream's step count. A stream with 15 steps at
            // volume 7 gives max 150 and progress 70, and the master listener divides by 10 to get
            // back to step 7.
            seekBarVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 10);
            seekBarVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10);
            // Only as many effect bars as there are saved effects are set up; any other size,
            // including 0, leaves the bars as laid out. Changing progress here also fires the
            // effect listeners, which pushes the saved volumes into the service players.
            switch (mListEffect.size()) {
                case 1:
                    seekBarEffectVolume.setMax(maxVolume);
                    seekBarEffectVolume.setProgress(mListEffect.get(0).getVolume());

                    break;
                case 2:
                    seekBarEffectVolume.setMax(maxVolume);
                    seekBarEffectVolume.setProgress(mListEffect.get(0).getVolume());
                    seekBarEffectVolume1.setMax(maxVolume);
                    seekBarEffectVolume1.setProgress(mListEffect.get(1).getVolume());

                    setTextVolume(tvVolume1, mListEffect.get(0).getVolume());
                    setTextVolume(tvVolume2, mListEffect.get(1).getVolume());
                    break;
                case 3:
                    seekBarEffectVolume.setMax(maxVolume);
                    seekBarEffectVolume.setProgress(mListEffect.get(0).getVolume());
                    seekBarEffectVolume1.setMax(maxVolume);
                    seekBarEffectVolume1.setProgress(mListEffect.get(1).getVolume());
                    seekBarEffectVolume2.setMax(maxVolume);
                    seekBarEffectVolume2.setProgress(mListEffect.get(2).getVolume());

                    setTextVolume(tvVolume1, mListEffect.get(0).getVolume());
                    setTextVolume(tvVolume2, mListEffect.get(1).getVolume());
                    setTextVolume(tvVolume3, mListEffect.get(2).getVolume());
                    break;
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            musicBound = false;
        }
    };

    private ServiceConnection timeConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            TimerService.TimerBinder binder = (TimerService.TimerBinder) service;
            timerService = binder.getService();
            isConnected = true;
        }

        public void onServiceDisconnected(ComponentName name) {
            isConnected = false;
        }
    };


    @Override
    public void initView() {
        // Must stay ahead of anything that reads preferences, because it assigns
        // sharedPreferences, which getDataFromSharef uses.
        prepareAds();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        tvNameSound.setTypeface(Manager.getInstance(this).fontText);
        seekBarVolume.setOnSeekBarChangeListener(seekbarchangeListener);
        // Each effect bar has its own listener, so each one drives its own service player and its
        // own label.
        seekBarEffectVolume.setOnSeekBarChangeListener(seekbarEffectchangeListener);
        seekBarEffectVolume1.setOnSeekBarChangeListener(seekbarEffectchangeListener1);
        seekBarEffectVolume2.setOnSeekBarChangeListener(seekbarEffectchangeListener2);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void initData() {
        getDataFromSharef();

    }


    public void prepareAds() {
        sharedPreferences = getSharedPreferences("soundapp", MODE_PRIVATE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.ads_id_interstis));
        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest2);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Counts interstitial loads in the preference "count". Loads raise it from 0 to
                // 10, and the load that finds 10 shows the ad and resets the count to 0. The ad
                // therefore appears on every eleventh load, and each creation of this screen
                // triggers one load.
                int count = sharedPreferences.getInt("count", 0);
                Log.e("onAdLoaded: ", " " + count);
                if (count >= 10) {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
                    count = 0;
                } else {
                    count++;
                }
                // commit writes synchronously, so the count is stored before the callback returns.
                sharedPreferences.edit().putInt("count", count).commit();
            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    /**
     * Copies the current sound to a fixed file on external storage and registers it as the default
     * ringtone. It reads soundObject, so it depends on getDataFromSharef having loaded one. It
     * expects the write-settings and storage grants that writeSetting and checkPermission obtain
     * first.
     */
    public void setRawFileAsRingtone() {
        File sdCard = new File(Environment.getExternalStorageDirectory(), "/myRingtonFolder/Audio/");
        if (!sdCard.exists()) {
            sdCard.mkdirs();
        }
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myRingtonFolder/Audio/";
        File dstFile = new File(dir + "/", "sound_ringtone.mp3");
        // The destination name is fixed, so each call replaces the previous ringtone copy.
        if (dstFile.exists()) {
            dstFile.delete();
        }

        Uri mUri = Uri.parse(soundObject.getmUriSound());
        ContentResolver mCr = getContentResolver();

        AssetFileDescriptor soundFile;
        try {
            // The sound's URI string is opened read-only through the ContentResolver. Failure
            // shows a toast and stops before any file is written.
            soundFile = mCr.openAssetFileDescriptor(mUri, "r");
        } catch (FileNotFoundException e) {
            Log.e("Descriptor: ", e.getMessage());
            Toast.makeText(this, "Set ringtone failed", Toast.LENGTH_SHORT).show();
            return;
        }

        // Closing the input stream also closes soundFile.
        try (FileInputStream fis = soundFile.createInputStream();
             FileOutputStream fos = new FileOutputStream(dstFile)) {
            // Copies in 1024-byte chunks until read returns -1. Writing only i bytes keeps a short
            // final chunk from adding stale bytes from the buffer.
            byte[] readData = new byte[1024];
            int i = fis.read(readData);

            while (i != -1) {
                fos.write(readData, 0, i);
                i = fis.read(readData);
            }
        } catch (IOException io) {
            Log.e("setRawFileAsRingtone: ", io.getMessage());
            Toast.makeText(this, "Set ringtone failed", Toast.LENGTH_SHORT).show();
            return;
        }


        // Set the flag in the database to mark this as a ringtone
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, dstFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "Sound");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, dstFile.length());
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);


        Uri uri = MediaStore.Audio.Media.getContentUriForPath(dstFile.getAbsolutePath());
        // Any earlier MediaStore row for the same path is removed before the insert, so repeated
        // calls leave a single entry for the file.
        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + dstFile.getAbsolutePath() + "\"", null);
        Uri newUri = mCr.insert(uri, values);
        try {
            // Throwable is caught because setting the system default can throw, for example a
            // SecurityException when write-settings access is missing. The user then sees the
            // failure toast.
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(this, "Set ringtone successfully", Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {
            Log.e("setRawFileAsRingtone: ", t.getMessage());
            Toast.makeText(this, "Set ringtone failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Last gate before the copy. It asks for storage write permission with request code 12345,
     * which onRequestPermissionsResult matches, or copies at once if the permission is already
     * granted.
     */
    public void checkPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    12345);
        } else {
            setRawFileAsRingtone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 12345: {
                // Only the first result is checked because exactly one permission was requested.
                // An empty array, which the system returns when the request is interrupted, counts
                // as denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setRawFileAsRingtone();
                } else {
                    Toast.makeText(this, "You can not set sound as ringtone.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }


    /**
     * Request code for the write-settings screen that writeSetting starts; onActivityResult
     * matches it.
     */
    public static final int OVERLAY_PERMISSION_REQ_CODE = 1234;

    /**
     * On API 23 and newer, changing the default ringtone needs the write-settings grant, which
     * only the system settings screen can give, and the flow then continues in onActivityResult.
     * Older versions go straight to the storage permission.
     */
    public void writeSetting() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + this.getPackageName()));
                startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
            } else {
                checkPermission();
            }
        } else {
            checkPermission();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored; canWrite is read again to learn what the user chose on the
        // settings screen. The API check guards canWrite, which exists only from API 23.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            if (!Settings.System.canWrite(this)) {
                Toast.makeText(this, "Set ringtone failed.", Toast.LENGTH_SHORT).show();
            } else {
                checkPermission();
            }
        }
    }

    @OnClick(R.id.tvSetRingtone)
    public void setRingtone() {
        // Confirmation step before the ringtone flow. setCancelable(false) means only Yes or No
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want set sound as ringtone?").setCancelable(false)
                .setPositiveButton("Yes",  new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        writeSetting();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Restores the screen from JSON saved under "sound_obj" and "sound_effect". An empty string
     * means nothing was saved, and the defaults stay: a null sound and an empty effect list. With
     * no sound object the method stops there, so no views change and no service starts.
     */
    private void getDataFromSharef() {
        Gson gson = new Gson();
        String mStringSoundObj = sharedPreferences.getString("sound_obj", "");
        if (!mStringSoundObj.equals("")) {
            soundObject = gson.fromJson(mStringSoundObj, SoundObject.class);
        }

        String mStringEffect = sharedPreferences.getString("sound_effect", "");
        if (!mStringEffect.equals("")) {
            mListEffect = gson.fromJson(mStringEffect, new TypeToken<ArrayList<SoundEffect>>() {
            }.getType());
        }


        if (soundObject != null) {
            img_background.setImageResource(soundObject.getResourceBackgroundId());
            tvNameSound.setText(soundObject.getmTitleSound());
            // The effect buttons shown match the effect count, up to three. Only the zero case
            // also hides the volume panels, and a list longer than three leaves every button as
            // laid out.
            switch (mListEffect.size()) {
                case 0:
                    boxEffectVolueControl1.setVisibility(View.GONE);
                    boxEffectVolueControl.setVisibility(View.GONE);
                    boxEffectVolueControl2.setVisibility(View.GONE);
                    btnEffect1.setVisibility(View.GONE);
                    btnEffect2.setVisibility(View.GONE);
                    btnEffect3.setVisibility(View.GONE);
                    break;
                case 1:
                    btnEffect1.setVisibility(View.VISIBLE);
                    btnEffect2.setVisibility(View.GONE);
                    btnEffect3.setVisibility(View.GONE);
                    btnEffect1.setImageResource(mListEffect.get(0).icon);
                    break;
                case 2:
                    btnEffect1.setVisibility(View.VISIBLE);
                    btnEffect2.setVisibility(View.VISIBLE);
                    btnEffect3.setVisibility(View.GONE);
                    btnEffect1.setImageResource(mListEffect.get(0).icon);
                    btnEffect2.setImageResource(mListEffect.get(1).icon);
                    break;
                case 3:
                    btnEffect1.setVisibility(View.VISIBLE);
                    btnEffect2.setVisibility(View.VISIBLE);
                    btnEffect3.setVisibility(View.VISIBLE);
                    btnEffect1.setImageResource(mListEffect.get(0).icon);
                    btnEffect2.setImageResource(mListEffect.get(1).icon);
                    btnEffect3.setImageResource(mListEffect.get(2).icon);

                    break;

            }
            // Stops any service left over from an earlier sound before starting one for this
            // sound. unbindService throws when nothing is bound, which is why the exception is
            // swallowed.
            try {
                stopService(new Intent(MainApplication.getContext(), SoundService.class));
                unbindService(musicConnection);
            } catch (Exception ignored) {
            }
            Intent serviceIntent = new Intent(MainApplication.getContext(), SoundService.class);
            serviceIntent.putExtra("sound_obj", soundObject);
            serviceIntent.putExtra("uri_sound", soundObject.getmUriSound());
            serviceIntent.putExtra("title", soundObject.getmTitleSound());
            // putParcelableArrayListExtra accepts only lists of Parcelable, so SoundEffect has to
            // implement it.
            serviceIntent.putParcelableArrayListExtra("effect", mListEffect);
            // Starting the service before binding keeps it running after the activity unbinds in
            // onDestroy. Only onBackPressed stops it.
            startService(serviceIntent);
            bindService(serviceIntent, musicConnection, Context.BIND_AUTO_CREATE);


            SharePref.addConfigureScreenList(true);
            if (sharedPreferences.getInt(TIMER_SET, 0) == 0) {
                btnClock.setVisibility(View.VISIBLE);
                boxTimer.setVisibility(View.GONE);
            } else {
                // A nonzero TIMER_SET with no running countdown is stale, so it is reset to 0 and
                // the clock button returns.
                if (!CountDownTimerClass.isRunning) {
                    sharedPreferences.edit().putInt(TIMER_SET, 0).commit();
                    btnClock.setVisibility(View.VISIBLE);
                    boxTimer.setVisibility(View.GONE);
                } else {
                    btnClock.setVisibility(View.GONE);
                    boxTimer.setVisibility(View.VISIBLE);
                }
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This only unbinds; the started service keeps playing after this screen is destroyed.
        if (musicBound) {
            unbindService(musicConnection);
            musicBound = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by Back ends playback: it unbinds, stops the service, clears the
        // configure-screen flag and returns to MainActivity. super is not called, and finish
        // closes the screen instead.
        if (musicBound) {
            unbindService(musicConnection);
            musicBound = false;
        }
        stopService(new Intent(MainApplication.getContext(), SoundService.class));
        SharePref.addConfigureScreenList(false);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    @OnClick(R.id.btnPause)
    public void pauseSound() {
        // The buttons swap so that only the action that currently applies is visible.
        soundService.pauseBackgroundMusic();
        btnPause.setVisibility(View.GONE);
        btnPlay.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btnPlay)
    public void playSound() {
        soundService.resumePlayer();
        btnPause.setVisibility(View.VISIBLE);
        btnPlay.setVisibility(View.GONE);
    }



    @OnClick(R.id.btnEffect1)
    public void clickOnEffect1() {
        // Toggles the first effect's volume panel. If the panel is open, all panels close and the
        // title returns. Otherwise it opens, the other two close, and only this button gets the
        // pressed background. The check looks only at this effect's own panel, so a tap while
        // another panel is open switches panels directly. mListEffect.get(0) is read only when
        // opening, and the button is hidden when there are no effects.
        if (boxEffectVolueControl.getVisibility() == View.VISIBLE) {
            rlTextTitle.setVisibility(View.VISIBLE);
            boxEffectVolueControl.setVisibility(View.GONE);
            boxEffectVolueControl1.setVisibility(View.GONE);
            boxEffectVolueControl2.setVisibility(View.GONE);
            btnEffect1.setSelected(false);
            btnEffect2.setSelected(false);
            btnEffect3.setSelected(false);
            btnEffect3.setBackgroundResource(R.drawable.btn_effect_normal);
            btnEffect1.setBackgroundResource(R.drawable.btn_effect_normal);
            btnEffect2.setBackgroundResource(R.drawable.btn_effect_normal);
        } else {
            rlTextTitle.setVisibility(View.GONE);
            boxEffectVolueControl.setVisibility(View.VISIBLE);
            textEffectName.setText(mListEffect.get(0).getTitle());
            boxEffectVolueControl1.setVisibility(View.GONE);
            boxEffectVolueControl2.setVisibility(View.GONE);
            btnEffect2.setBackgroundResource(R.drawable.btn_effect_normal);
            btnEffect3.setBackgroundResource(R.drawable.btn_effect_normal);
            btnEffect1.setBackgroundResource(R.drawable.btn_effect_pressed);
        }
    }

    @OnClick(R.id.btnEffect2)
    public void clickOnEffect2() {
        // Same toggle for the second effect, reading mListEffect.get(1) when opening.
        if (boxEffectVolueControl1.getVisibility() == View.VISIBLE) {
            rlTextTitle.setVisibility(View.VISIBLE);
            boxEffectVolueControl.setVisibility(View.GONE);
            boxEffectVolueControl1.setVisibility(View.GONE);
            boxEffectVolueControl2.setVisibility(View.GONE);
            btnEffect1.setSelected(false);
            btnEffect2.setSelected(false);
            btnEffect3.setSelected(false);
            btnEffect3.setBackgroundResource(R.drawable.btn_effect_normal);
            btnEffect1.setBackgroundResource(R.drawable.btn_effect_normal);
            btnEffect2.setBackgroundResource(R.drawable.btn_effect_normal);

        } else {
            rlTextTitle.setVisibility(View.GONE);
            boxEffectVolueControl.setVisibility(View.GONE);
            textEffectName1.setText(mListEffect.get(1).getTitle());
            boxEffectVolueControl1.setVisibility(View.VISIBLE);
            boxEffectVolueControl2.setVisibility(View.GONE);
            btnEffect2.setBackgroundResource(R.drawable.btn_effect_pressed);
            btnEffect3.setBackgroundResource(R.drawable.btn_effect_normal);
            btnEffect1.setBackgroundResource(R.drawable.btn_effect_normal);
        }
    }

    @OnClick(R.id.btnEffect3)
    public void clickOnEffect3() {
        // Same toggle for the third effect. Unlike the first two, it also hides the set-ringtone
        // label while its panel is open and shows it again on close.
        if (boxEffectVolueControl2.getVisibility() == View.VISIBLE) {
            rlTextTitle.setVisibility(View.VISIBLE);
            tvSetRingtone.setVisibility(View.VISIBLE);
            boxEffectVolueControl.setVisibility(View.GONE);
            boxEffectVolueControl1.setVisibility(View.GONE);
            boxEffectVolueControl2.setVisibility(View.GONE);
            btnEffect1.setSelected(false);
            btnEffect2.setSelected(false);
            btnEffect3.setSelected(false);
            btnEffect3.setBackgroundResource(R.drawable.btn_effect_normal);
            btnEffect1.setBackgroundResource(R.drawable.btn_effect_normal);
            btnEffect2.setBackgroundResource(R.drawable.btn_effect_normal);

        } else {
            rlTextTitle.setVisibility(View.GONE);
            tvSetRingtone.setVisibility(View.GONE);
            boxEffectVolueControl.setVisibility(View.GONE);
            textEffectName2.setText(mListEffect.get(2).getTitle());
            boxEffectVolueControl2.setVisibility(View.VISIBLE);
            boxEffectVolueControl1.setVisibility(View.GONE);
            btnEffect2.setBackgroundResource(R.drawable.btn_effect_normal);
            btnEffect3.setBackgroundResource(R.drawable.btn_effect_pressed);
            btnEffect1.setBackgroundResource(R.drawable.btn_effect_normal);
        }
    }

    @OnClick(R.id.btnClock)
    public void clickOnTimer() {
        showTimerDialog();
    }

    private SeekBar.OnSeekBarChangeListener seekbarchangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags change the system volume. updateVolumeBar and the connect callback
            // set progress from code, and reacting to those would write the value straight back.
            // Integer division maps progress 75 back to stream step 7.
            if (fromUser) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        progress / 10, 0);
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    private SeekBar.OnSeekBarChangeListener seekbarEffectchangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Maps the linear bar to a logarithmic gain of 1 - ln(100 - p)/ln(100). For example, p
            // 0 gives 0, p 50 gives about 0.15, p 90 gives 0.5 and p 99 gives 1. There is no
            // fromUser check, so the progress set on connect also applies the saved volume to the
            // player.
            float log1 = (float) (Math.log(maxVolume - progress) / Math.log(maxVolume));
            soundService.player1.setVolume(1 - log1, 1 - log1);
            setTextVolume(tvVolume1, progress);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    private SeekBar.OnSeekBarChangeListener seekbarEffectchangeListener1 = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Same curve as the first effect, applied to the second player and its label.
            float log1 = (float) (Math.log(maxVolume - progress) / Math.log(maxVolume));
            soundService.player2.setVolume(1 - log1, 1 - log1);
            setTextVolume(tvVolume2, progress);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    private SeekBar.OnSeekBarChangeListener seekbarEffectchangeListener2 = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Same curve again, applied to the third player and its label.
            float log1 = (float) (Math.log(maxVolume - progress) / Math.log(maxVolume));
            soundService.player3.setVolume(1 - log1, 1 - log1);
            setTextVolume(tvVolume3, progress);


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private void setTextVolume(TextView tv, int volume) {
        // Pads the label so numbers of different widths line up: 5 gets three leading spaces, 42
        // gets one, and 100 (maxVolume) gets none. Values outside 0 to 100 take the three-space
        // form.
        if (volume >= 10 && volume <= 99) {
            tv.setText(" " + volume);
        } else if (volume == maxVolume) {
            tv.setText("" + volume);
        } else {
            tv.setText("   " + volume);
        }
    }



    private void showTimerDialog() {
        final Dialog dialog = new Dialog(this);
        // Builds a fresh dialog on each call. requestFeature has to come before setContentView,
        // because Android rejects window features once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.dialog, null, false);

        dialog.setContentView(v);
        dialog.setCancelable(true);

        ListView listView = (ListView) dialog.findViewById(R.id.lv_timer);

        // Cleared first so that reopening the dialog does not repeat the entries.
        mListTimer.clear();
        for (int k : timerset) {
            mListTimer.add(new TimerModel(k, false));
        }

        adapter = new TimerDialogAdapter(this, mListTimer);
        listView.setAdapter(adapter);
        adapter.setOnItemClick(new TimerDialogAdapter.onItemClick() {
            @Override
            public void selectedTimer(TimerModel model) {

                Intent timeService = new Intent(MainApplication.getContext(), TimerService.class);
                if (model != null) {
                    try {
                        // Any pending alarm is dropped before the new choice is applied.
                        // cancelAlarm also writes TIMER_SET as 0, so for a nonzero choice the
                        // later putInt has to come after it.
                        cancelAlarm();
                    } catch (Exception e) {
                        Log.e("Error", "Cancel Alarm");
                    }
                    switch (model.minute) {
                        case 0:
                            // Turning the timer off stops TimerService and resets the stored
                            // minutes.
                            second = 0;

                            sharedPreferences.edit().putInt(TIMER_SET, 0).commit();
                            try {
                                stopService(timeService);
                            } catch (Exception ignored) {
                            }
                            cancelAlarm();
                            break;
                        case 1:
                        case 3:
                        case 5:
                        case 10:
                        case 15:
                        case 20:
                        case 30:
                        case 40:
                        case 60:
                        case 120:
                        case 240:
                        case 480:
                            // The display uses seconds and the service gets milliseconds. For
                            // example, 15 minutes gives 900 seconds and 900000 ms, and the largest
                            // entry, 480, gives 28800000 ms, which fits in an int.
                            second = model.minute * 60;
                            try {
                                // Any running TimerService is stopped before a new one is started
                                // with the new length.
                                stopService(new Intent(getBaseContext(), TimerService.class));
                            } catch (Exception e) {
                                Log.i("TimerService", "Error");
                            }
                            Intent timeService1 = new Intent(getBaseContext(), TimerService.class);
                            timeService1.putExtra("timer", model.minute * 60 * 1000);
                            startService(timeService1);
                            sharedPreferences.edit().putInt(TIMER_SET, model.minute).commit();

                    }
                    // A nonzero second shows the countdown box with the starting time, which
                    // UpdateGuiEvent texts replace afterwards. Otherwise the clock button returns.
                    if (second != 0) {
                        btnClock.setVisibility(View.GONE);
                        boxTimer.setVisibility(View.VISIBLE);
                        textCountDown.setText(formatTimer(second));
                    } else {
                        btnClock.setVisibility(View.VISIBLE);
                        boxTimer.setVisibility(View.GONE);
                    }
                    dialog.dismiss();
                }

            }
        });

        dialog.show();


    }

    /**
     * Splits seconds into hours, minutes and seconds, and drops the hour field when it is zero.
     * For example, 900 gives "15:00" and 3725 gives "01:02:05".
     */
    public static String formatTimer(int totalSecs) {
        int hours = totalSecs / 3600;
        int minutes = (totalSecs % 3600) / 60;
        int seconds = totalSecs % 60;

        return hours != 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Sets a one-shot wake-up alarm milisecond ms from now on the wall clock, which broadcasts to
     * AlarmReciever with the stop_playback flag. Request code 9999 with FLAG_UPDATE_CURRENT means
     * a later call replaces the earlier alarm and its extra.
     */
    public void scheduleAlarm(long milisecond, boolean isStopPlayback) {
        long time = System.currentTimeMillis() + milisecond;
        Intent intentAlarm = new Intent(this, AlarmReciever.class);
        intentAlarm.putExtra("stop_playback", isStopPlayback);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, PendingIntent.getBroadcast(this, 9999, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Builds a PendingIntent matching the one from scheduleAlarm: same receiver and request code
     * 9999, and extras play no part in matching. It then cancels both the alarm and the
     * PendingIntent. It also clears TIMER_SET, and the null check covers a call made before
     * prepareAds has assigned the preferences.
     */
    public void cancelAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intentAlarm = new Intent(this, AlarmReciever.class);
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this, 9999, intentAlarm, PendingIntent.FLAG_CANCEL_CURRENT);
        if (sharedPreferences != null)
            sharedPreferences.edit().putInt(TIMER_SET, 0).commit();
        alarmManager.cancel(alarmPendingIntent);
        alarmPendingIntent.cancel();
    }

    /**
     * Compares the given class name against each service that ActivityManager reports as running.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * EventBus delivers PauseEvent posts here. A pause resets the controls to the stopped state:
     * the play button shows, and the clock button replaces the timer box.
     */
    @Subscribe
    public void pauseTimer(PauseEvent event) {
        if (event.isPause) {
            btnPlay.setVisibility(View.VISIBLE);
            btnPause.setVisibility(View.GONE);
            btnClock.setVisibility(View.VISIBLE);
            boxTimer.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void updateTimer(UpdateGuiEvent event) {
        // Shows the event's timer text as given, without formatting. A null value leaves the last
        // text in place.
        if (event.timer != null){
            textCountDown.setText(event.timer + "");
           }


    }

    @OnClick(R.id.btnRunningTimer)
    public void onClickBtnRunningTimer() {
        showTimerDialog();
    }

    /**
     * Only replaces the stored intent, so getIntent returns the newest one. The screen's data is
     * not reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Volume keys are consumed here. The music stream moves one step with flags 0, so no
        // system volume panel appears, and the master bar is synced. Returning true keeps the
        // default handling from running, while all other keys go to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, 0);
                updateVolumeBar();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, 0);
                updateVolumeBar();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void updateVolumeBar() {
        // Reverses the master listener's scaling: stream step 7 becomes progress 70.
        seekBarVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resyncs the bar, since the stream volume may have changed while this screen was hidden.
        updateVolumeBar();
    }
}
