/*
 * Base for activities that share one startup order and an EventBus subscription tied to the
 * started-to-stopped lifetime.
 */
package com.melsaro.soundapp.app;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets the layout, binds the views, then runs initView and initData. The activity receives
 * EventBus events while it is shown, so a subclass needs at least one @Subscribe method.
 */
public abstract class BaseActivity extends Activity {

    /**
     * Layout resource that onCreate passes to setContentView.
     */
    public abstract int setContentViewId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentViewId());
        // Binding must follow setContentView so the bound views exist, and must come before
        // initView, which may use them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregistering here pairs with the register in onStart, so a stop followed by a restart
        // never registers twice.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
