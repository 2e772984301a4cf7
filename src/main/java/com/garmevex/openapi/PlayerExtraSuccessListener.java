/*
 * Logs the player's extra info returned by the games API: the real-name and adult flags, the
 * player id and the play duration. When the result is null, it logs a note instead. It only logs
 * and passes nothing on.
 */
package com.garmevex.openapi;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.garmevex.sdklib.utils.ZLog;

class PlayerExtraSuccessListener implements OnSuccessListener<PlayerExtraInfo> {
    final HuaweiSdkHelper owner;

    PlayerExtraSuccessListener(HuaweiSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(PlayerExtraInfo playerExtraInfo) {
        // Only a null result takes the empty-info branch.
        if (playerExtraInfo != null) {
            ZLog.e(owner.tag, "huawei gamePlayExtra IsRealName: " + playerExtraInfo.getIsRealName()
                + ", IsAdult: " + playerExtraInfo.getIsAdult() + ", PlayerId: " + playerExtraInfo.getPlayerId()
                + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration());
        } else {
            ZLog.e(owner.tag, "huawei gamePlayExtra Player extra info is empty.");
        }
    }
}
