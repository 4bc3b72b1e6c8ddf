package com.Syvinex.HairAndMakeup.Spa.Salon.Girls.Game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evbedex.InAppHelper;
import com.unity3d.player.UnityPlayer;

/**
 * The game's activity: shows the engine's view and hands the store's purchase answers to the
 * in-app helper.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper handles the result only when it belongs to the purchase it started. Any other
        // request code falls through to the activity's own handling.
        if (!InAppHelper.getInstance(this).onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
