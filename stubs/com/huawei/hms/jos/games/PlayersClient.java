// Stand-in for Huawei HMS game services (players, events, float window); not the real service.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Player queries and play-time events for one signed-in account. Without an account every call
 * fails with ApiException.
 */
public class PlayersClient {

    /** Status code of calls made without a signed-in account. */
    public static final int STATUS_NOT_SIGNED_IN = 7018;
    /** Level every stand-in player has. */
    public static final int PLAYER_LEVEL = 1;

    /** Open sessions: transaction id -> start time in ms. */
    private static final Map<String, Long> SESSIONS = new HashMap<>();

    private final AuthHuaweiId account;

    PlayersClient(AuthHuaweiId account) {
        this.account = account;
    }

    /**
     * The player is the account's id with a fresh signTs (now, ms) and playerSign = md5(id + signTs).
     */
    public Task<Player> getCurrentPlayer() {
        if (account == null) {
            return Tasks.fromException(new ApiException(new Status(STATUS_NOT_SIGNED_IN)));
        }
        String playerId = account.getOpenId();
        String signTs = String.valueOf(System.currentTimeMillis());
        // Here playerSign is an MD5 that anyone can compute from the id and signTs, not a
        // signature made by the game server as in the real service.
        return Tasks.fromResult(new Player(playerId, signTs, PLAYER_LEVEL, md5(playerId + signTs)));
    }

    /**
     * GAMEBEGIN opens a session under a new transaction id; other events answer with the id they
     * were given and end that session. Both answer {"transactionId":"..."}.
     */
    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        if (account == null) {
            return Tasks.fromException(new ApiException(new Status(STATUS_NOT_SIGNED_IN)));
        }
        String transactionId;
        synchronized (SESSIONS) {
            if ("GAMEBEGIN".equals(eventType)) {
                transactionId = UUID.randomUUID().toString();
                SESSIONS.put(transactionId, System.currentTimeMillis());
            } else {
                transactionId = eventId;
                SESSIONS.remove(eventId);
            }
        }
        return Tasks.fromResult("{\"transactionId\":\"" + transactionId + "\"}");
    }

    /**
     * Real-name adult player; the duration is the minutes played in the open session, 0 when the
     * session is not open.
     */
    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        if (account == null) {
            return Tasks.fromException(new ApiException(new Status(STATUS_NOT_SIGNED_IN)));
        }
        Long start;
        synchronized (SESSIONS) {
            start = SESSIONS.get(transactionId);
        }
        int minutes = start == null ? 0 : (int) ((System.currentTimeMillis() - start) / 60000);
        // Real-name and adult are always true here, whatever the account is.
        return Tasks.fromResult(new PlayerExtraInfo(true, true, account.getOpenId(), minutes));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
