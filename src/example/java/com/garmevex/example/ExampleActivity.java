/*
 * A minimal game Activity that drives the ZSDK singleton and prints what the SDK reports. It
 * registers itself as the SDK callback and starts SDK init in onCreate. The login, enterGame, buy,
 * logout and exit actions each make one SDK call, and the SDK answers through the IZSDKCallback
 * methods. Each Activity lifecycle callback calls super first and then forwards to the matching
 * ZSDK method.
 */
package com.garmevex.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.garmevex.openapi.ZSDK;
import com.garmevex.sdklib.open.IZSDKCallback;
import com.garmevex.sdklib.open.IZSDKExitCallback;
import com.garmevex.sdklib.open.reqinfo.OrderReq;
import com.garmevex.sdklib.open.reqinfo.RoleInfoReq;
import com.garmevex.sdklib.open.respinfo.UserResp;

/**
 * The shortest game that embeds the SDK: it calls ZSDK as a game does, forwards the Activity
 * callbacks and prints every callback the SDK hands it.
 */
public class ExampleActivity extends Activity implements IZSDKCallback {

    /**
     * Writes to standard output rather than the Android log; the "[game]" prefix sets the game's
     * lines apart from other output in a test run.
     */
    static void print(String line) {
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK callback is registered before initSDK is started; the init result arrives
        // separately through the lambda.
        ZSDK.getInstance().setZSDKCallback(this);
        ZSDK.getInstance().initSDK(this, (code, msg) -> print("onInitResponse(" + code + ", " + msg + ")"));
    }

    void login() {
        ZSDK.getInstance().login(this);
    }

    void enterGame() {
        // Fixed sample role values (zone "1", role id "r1001", level 10) are reported to the SDK
        // once a player is in the game.
        RoleInfoReq role = new RoleInfoReq();
        role.setZone("1");
        role.setZoneName("一区");
        role.setRoleId("r1001");
        role.setRoleName("勇者");
        role.setRoleLevel(10);
        ZSDK.getInstance().setRoleData(role);
    }

    void buy() {
        OrderReq order = new OrderReq();
        order.setGoodsName("60钻石");
        order.setGoodsDesc("60钻石");
        // ExampleMain describes this purchase as costing 6.00, so 600 is in hundredths of the
        // currency unit.
        order.setAmount(600);
        // The order id is "cp" plus the current time in milliseconds, so calls made in different
        // milliseconds get different ids.
        order.setOrderId("cp" + System.currentTimeMillis());
        ZSDK.getInstance().pay(this, order);
    }

    void logout() {
        ZSDK.getInstance().logout(this);
    }

    void exit() {
        // The SDK decides between the two outcomes: onExit closes the game, and onCancel leaves it
        // running.
        ZSDK.getInstance().onExit(this, new IZSDKExitCallback() {
            @Override
            public void onExit() {
                print("onExit()");
                finish();
            }

            @Override
            public void onCancel() {
                print("onCancel()");
            }
        });
    }

    @Override
    public void onLoginSuccess(UserResp resp) {
        print("onLoginSuccess(uid=" + resp.getUid() + ", token=" + resp.getToken() + ")");
    }

    @Override
    public void onLoginFailure(int code, String msg) {
        print("onLoginFailure(" + code + ", " + msg + ")");
    }

    @Override
    public void onLogout() {
        print("onLogout()");
    }

    @Override
    public void onPayResponse() {
        print("onPayResponse()");
    }

    @Override
    public void onPayFailure(int code, String msg) {
        print("onPayFailure(" + code + ", " + msg + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens the SDK started for a result reach the SDK only through this forward;
        // ExampleMain replays such results by calling this method directly.
        ZSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZSDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike most forwards here, onNewIntent and onConfigurationChanged pass only their
        // argument and not the Activity.
        ZSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The back key starts the SDK exit flow instead of the default finish, so the game closes
        // only through onExit.
        exit();
    }
}
