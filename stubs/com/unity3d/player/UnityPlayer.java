/*
 * Stand-in for the Unity engine's player view (the engine is not rebuilt here): a plain view.
 */
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }
}
