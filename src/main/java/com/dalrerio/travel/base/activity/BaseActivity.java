package com.dalrerio.travel.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrerio.travel.main.media.PlayAudioHelp;
import com.dalrerio.travel.main.media.view.PlayAudioView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

public class BaseActivity extends AppCompatActivity {
    /**
     * Distance of the radio bar from the bottom of the window.
     */
    public int y;
    private PlayAudioView playAudioView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasSubscriber()) EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the radio bar is open it shows over each activity, y above the bottom, carrying on
        // the current playback.
        playAudioView = PlayAudioHelp.addPlayAudioView(this, y, PlayAudioHelp.isPlaying());
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlayAudioHelp.destroyPlayAudioView(playAudioView, this);
        playAudioView = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    private boolean hasSubscriber() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) return true;
        }
        return false;
    }
}
