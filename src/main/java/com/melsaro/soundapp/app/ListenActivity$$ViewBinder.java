/*
 * Connects ListenActivity's view fields and click handlers to the views of a layout. bind looks up
 * each view by resource id through the Finder, casts it to the field's type and stores it on the
 * target. For eight of the views it also installs a click listener that calls the matching method
 * on the target. unbind reverses only the field part and sets each of the 28 fields back to null.
 * bind must run after the layout exists and before any code reads these fields.
 */
package com.melsaro.soundapp.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsaro.sparrow.sounds.R;

/**
 * The type bound lets one binder serve ListenActivity and any subclass of it, since every field it
 * writes is declared on ListenActivity.
 */
public class ListenActivity$$ViewBinder<T extends ListenActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, and it is passed through to the Finder.
   * findRequiredView fails with the quoted description when an id is absent, and castView fails
   * with it when the view has the wrong type. A layout change therefore shows up as an error that
   * names the field, not as a later null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must come straight after
    // the lookup of its own view. Moving a listener below another lookup would attach it to the
    // wrong view.
    View view;
    view = finder.findRequiredView(source, R.id.textTitle, "field 'tvNameSound'");
    target.tvNameSound = finder.castView(view, R.id.textTitle, "field 'tvNameSound'");
    view = finder.findRequiredView(source, R.id.rlTextTitle, "field 'rlTextTitle'");
    target.rlTextTitle = finder.castView(view, R.id.rlTextTitle, "field 'rlTextTitle'");
    view = finder.findRequiredView(source, R.id.tvSetRingtone, "field 'tvSetRingtone' and method 'setRingtone'");
    target.tvSetRingtone = finder.castView(view, R.id.tvSetRingtone, "field 'tvSetRingtone'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap on the ringtone label runs setRingtone once. The anonymous listener keeps a reference to
    // target for as long as the view holds it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRingtone();
      }
    });
    view = finder.findRequiredView(source, R.id.backgroundImage, "field 'img_background'");
    target.img_background = finder.castView(view, R.id.backgroundImage, "field 'img_background'");
    // Pause and play each forward to their own target method. Which of the two buttons is visible
    // is decided in ListenActivity, not here.
    view = finder.findRequiredView(source, R.id.btnPause, "field 'btnPause' and method 'pauseSound'");
    target.btnPause = finder.castView(view, R.id.btnPause, "field 'btnPause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pauseSound();
      }
    });
    view = finder.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'playSound'");
    target.btnPlay = finder.castView(view, R.id.btnPlay, "field 'btnPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playSound();
      }
    });
    view = finder.findRequiredView(source, R.id.boxAdditionalSounds, "field 'boxAdditionalSounds'");
    target.boxAdditionalSounds = finder.castView(view, R.id.boxAdditionalSounds, "field 'boxAdditionalSounds'");
    view = finder.findRequiredView(source, R.id.seekBarVolume, "field 'seekBarVolume'");
    target.seekBarVolume = finder.castView(view, R.id.seekBarVolume, "field 'seekBarVolume'");
    view = finder.findRequiredView(source, R.id.seekBarEffectVolume, "field 'seekBarEffectVolume'");
    target.seekBarEffectVolume = finder.castView(view, R.id.seekBarEffectVolume, "field 'seekBarEffectVolume'");
    view = finder.findRequiredView(source, R.id.seekBarEffectVolume1, "field 'seekBarEffectVolume1'");
    target.seekBarEffectVolume1 = finder.castView(view, R.id.seekBarEffectVolume1, "field 'seekBarEffectVolume1'");
    view = finder.findRequiredView(source, R.id.seekBarEffectVolume2, "field 'seekBarEffectVolume2'");
    target.seekBarEffectVolume2 = finder.castView(view, R.id.seekBarEffectVolume2, "field 'seekBarEffectVolume2'");
    // The three effect buttons are looked up whether or not the activity later hides them, because
    // a lookup by id finds a view regardless of its visibility.
    view = finder.findRequiredView(source, R.id.btnEffect1, "field 'btnEffect1' and method 'clickOnEffect1'");
    target.btnEffect1 = finder.castView(view, R.id.btnEffect1, "field 'btnEffect1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnEffect1();
      }
    });
    view = finder.findRequiredView(source, R.id.btnEffect2, "field 'btnEffect2' and method 'clickOnEffect2'");
    target.btnEffect2 = finder.castView(view, R.id.btnEffect2, "field 'btnEffect2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnEffect2();
      }
    });
    view = finder.findRequiredView(source, R.id.btnEffect3, "field 'btnEffect3' and method 'clickOnEffect3'");
    target.btnEffect3 = finder.castView(view, R.id.btnEffect3, "field 'btnEffect3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnEffect3();
      }
    });
    view = finder.findRequiredView(source, R.id.boxEffectVolueControl, "field 'boxEffectVolueControl'");
    target.boxEffectVolueControl = finder.castView(view, R.id.boxEffectVolueControl, "field 'boxEffectVolueControl'");
    view = finder.findRequiredView(source, R.id.textEffectName, "field 'textEffectName'");
    target.textEffectName = finder.castView(view, R.id.textEffectName, "field 'textEffectName'");
    view = finder.findRequiredView(source, R.id.boxEffectVolueControl1, "field 'boxEffectVolueControl1'");
    target.boxEffectVolueControl1 = finder.castView(view, R.id.boxEffectVolueControl1, "field 'boxEffectVolueControl1'");
    view = finder.findRequiredView(source, R.id.boxEffectVolueControl2, "field 'boxEffectVolueControl2'");
    target.boxEffectVolueControl2 = finder.castView(view, R.id.boxEffectVolueControl2, "field 'boxEffectVolueControl2'");
    view = finder.findRequiredView(source, R.id.textEffectName1, "field 'textEffectName1'");
    target.textEffectName1 = finder.castView(view, R.id.textEffectName1, "field 'textEffectName1'");
    view = finder.findRequiredView(source, R.id.textEffectName2, "field 'textEffectName2'");
    target.textEffectName2 = finder.castView(view, R.id.textEffectName2, "field 'textEffectName2'");
    view = finder.findRequiredView(source, R.id.btnClock, "field 'btnClock' and method 'clickOnTimer'");
    target.btnClock = finder.castView(view, R.id.btnClock, "field 'btnClock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnTimer();
      }
    });
    // The cast type comes from the field declaration, so changing adView's type in ListenActivity
    // needs a view of that type in the layout.
    view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
    target.adView = finder.castView(view, R.id.adView, "field 'adView'");
    view = finder.findRequiredView(source, R.id.tv_volume1, "field 'tvVolume1'");
    target.tvVolume1 = finder.castView(view, R.id.tv_volume1, "field 'tvVolume1'");
    view = finder.findRequiredView(source, R.id.tv_volume2, "field 'tvVolume2'");
    target.tvVolume2 = finder.castView(view, R.id.tv_volume2, "field 'tvVolume2'");
    view = finder.findRequiredView(source, R.id.tv_volume3, "field 'tvVolume3'");
    target.tvVolume3 = finder.castView(view, R.id.tv_volume3, "field 'tvVolume3'");
    view = finder.findRequiredView(source, R.id.boxTimer, "field 'boxTimer'");
    target.boxTimer = finder.castView(view, R.id.boxTimer, "field 'boxTimer'");
    // btnClock and btnRunningTimer reach the activity through different target methods, and both
    // of those methods open the timer dialog.
    view = finder.findRequiredView(source, R.id.btnRunningTimer, "field 'btnRunningTimer' and method 'onClickBtnRunningTimer'");
    target.btnRunningTimer = finder.castView(view, R.id.btnRunningTimer, "field 'btnRunningTimer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnRunningTimer();
      }
    });
    view = finder.findRequiredView(source, R.id.textCountDown, "field 'textCountDown'");
    target.textCountDown = finder.castView(view, R.id.textCountDown, "field 'textCountDown'");
  }

  /**
   * This only clears the field references. The click listeners set in bind stay on the views, and
   * the views themselves are untouched. After this call, any activity code that reads these fields
   * sees null.
   */
  @Override public void unbind(T target) {
    target.tvNameSound = null;
    target.rlTextTitle = null;
    target.tvSetRingtone = null;
    target.img_background = null;
    target.btnPause = null;
    target.btnPlay = null;
    target.boxAdditionalSounds = null;
    target.seekBarVolume = null;
    target.seekBarEffectVolume = null;
    target.seekBarEffectVolume1 = null;
    target.seekBarEffectVolume2 = null;
    target.btnEffect1 = null;
    target.btnEffect2 = null;
    target.btnEffect3 = null;
    target.boxEffectVolueControl = null;
    target.textEffectName = null;
    target.boxEffectVolueControl1 = null;
    target.boxEffectVolueControl2 = null;
    target.textEffectName1 = null;
    target.textEffectName2 = null;
    target.btnClock = null;
    target.adView = null;
    target.tvVolume1 = null;
    target.tvVolume2 = null;
    target.tvVolume3 = null;
    target.boxTimer = null;
    target.btnRunningTimer = null;
    target.textCountDown = null;
  }
}
