/*
 * Forwards the player returned by the games API, with the activity it was requested for, to the
 * helper's onPlayerReady. It does nothing else.
 */
package com.garmevex.openapi;

import android.app.Activity;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.jos.games.player.Player;

class PlayerSuccessListener implements OnSuccessListener<Player> {
    final HuaweiSdkHelper owner;
    final Activity activity;

    PlayerSuccessListener(HuaweiSdkHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Player player) {
        owner.onPlayerReady(activity, player);
    }
}
