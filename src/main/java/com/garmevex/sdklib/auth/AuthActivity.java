/*
 * Hosts the SDK's dialog views (login, register, terms, password change, phone binding, real-name
 * auth, pay) in one RelativeLayout and shows one at a time. Views are built lazily by name,
 * cached, and reused when shown again. The first view comes from the "intent_start_pager" extra.
 * goToNextStep then uses flowMode together with the userInfo or orderResp fields, which other
 * classes set, to choose between real-name auth, finishing login, and paying. finishLogin reports
 * the user to SDKBridge and closes the Activity, and finish clears SDKLibBridge's ready flag.
 */
package com.garmevex.sdklib.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.reqinfo.OrderReq;
import com.garmevex.sdklib.open.respinfo.OrderResp;
import com.garmevex.sdklib.open.respinfo.UserResp;
import com.garmevex.sdklib.utils.ResourceUtils;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.view.BaseDialogView;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录、注册、验证、支付等弹窗界面的容器，一次只显示一个界面
 */
public class AuthActivity extends Activity {

    // 下单信息，由 ReqPayCallbackImpl 设置
    public static OrderReq mOrderReq;

    /**
     * Used as the log tag for view switches and login completion.
     */
    final String tag = getClass().getSimpleName();
    Context mContext;
    // 1 登录流程，2 下单流程
    int flowMode;
    boolean verificationRequired;
    /**
     * Must be non-null before goToNextStep runs in the login flow and before finishLogin, because
     * both dereference it.
     */
    UserInfo userInfo;
    /**
     * May be null; in the order flow a null value leads goToNextStep straight to pay.
     */
    OrderResp orderResp;

    private RelativeLayout rootLayout;
    // 已创建的界面，再次显示时复用
    private final Map<String, BaseDialogView<?>> dialogViews = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        rootLayout = new RelativeLayout(this);
        setContentView(rootLayout);
        setFinishOnTouchOutside(false);

        Intent intent = getIntent();
        // mOrderReq is static and outlives this Activity, so an order that is already set takes
        // precedence over the "intent_pay_order" extra.
        if (mOrderReq == null) {
            mOrderReq = (OrderReq) intent.getSerializableExtra("intent_pay_order");
        }
        String startPager = intent.getStringExtra("intent_start_pager");
        // A missing or empty extra opens the login view.
        showView(StringUtils.isEmpty(startPager) ? "view_login" : startPager);
    }

    /**
     * 显示界面并刷新
     */
    public void showView(String viewName) {
        switchView(viewName, true);
    }

    /**
     * 切换界面，refresh 为 false 时已存在的界面不刷新
     */
    public void switchView(String viewName, boolean refresh) {
        ZLog.e(tag, "switchView()->" + viewName);
        // Clearing the root first keeps only one view on screen.
        rootLayout.removeAllViews();
        BaseDialogView<?> dialogView = dialogViews.get(viewName);
        // A newly created view is only added; setVisible(true, refresh) is called just when a
        // cached view is shown again.
        if (dialogView == null) {
            dialogView = createDialogView(viewName);
            dialogViews.put(viewName, dialogView);
            addToRoot(dialogView);
        } else {
            addToRoot(dialogView);
            dialogView.setVisible(true, refresh);
        }
    }

    private void addToRoot(BaseDialogView<?> dialogView) {
        View view = dialogView.getView();
        // The view must already carry non-null RelativeLayout.LayoutParams, or the cast or addRule
        // fails.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(view, params);
    }

    private BaseDialogView<?> createDialogView(String viewName) {
        switch (viewName) {
            case "view_register":
                // Each view gets its own listener bound to this Activity.
                return new RegisterView(this, new AuthUserListener(this));
            case "view_terms":
                return new TermsView(this, new AuthUserListener(this));
            case "view_verify_change":
                return new VerifyChangeView(this, new AuthUserListener(this));
            case "view_change_pwd":
                return new ChangePasswordView(this, new AuthUserListener(this));
            case "view_verify_phone":
                return new VerifyPhoneView(this, new AuthUserListener(this));
            case "view_auth":
                return new AuthView(this, new AuthUserListener(this));
            case "view_pay":
                // mOrderReq is passed only when the pay view is first created; after that the
                // cached instance is reused.
                return new PayView(this, mOrderReq, new AuthOrderListener(this));
            case "view_login":
            // An unknown name also builds a login view, which is then cached under that unknown
            // name.
            default:
                return new LoginView(this, new AuthUserListener(this));
        }
    }

    /**
     * 绑定手机之后的下一步：登录流程需要实名则实名，否则完成登录；下单流程 condition 为 3 时实名，否则支付
     */
    public void goToNextStep() {
        // flowMode 1 is the login flow; any other value is treated as the order flow.
        if (flowMode == 1) {
            // IDcard 1 sends the user to real-name auth; any other value finishes login, and the
            // name passed is used only in the log line.
            if (userInfo.getIDcard() == 1) {
                showView("view_auth");
            } else {
                finishLogin("view_verify_phone");
            }
        } else {
            // Only condition 3 requires real-name auth before payment.
            if (orderResp != null && orderResp.getCondition() == 3) {
                showView("view_auth");
            } else {
                goToPay();
            }
        }
    }

    public void goToPay() {
        showView("view_pay");
    }

    /**
     * 登录完成：通知登录成功并关闭界面
     */
    public void finishLogin(String viewName) {
        ZLog.e(tag, "finishLogin()->" + viewName);
        // The login-success flag is set before the UserResp, built from userInfo's code, msg, uid
        // and token, is delivered.
        SDKBridge.get().callLoginSuc(true);
        SDKBridge.get().loginSuccCallback(new UserResp(userInfo.getCode(), userInfo.getMsg(), userInfo.getUid(), userInfo.getToken()));
        closeWithAnimation();
    }

    /**
     * 返回键与当前界面的关闭按钮相同
     */
    @Override
    public void onBackPressed() {
        // Back acts like the current view's close icon, so every view shown here must contain
        // "zsdk_close_iv"; otherwise findViewById returns null and the click fails.
        rootLayout.findViewById(ResourceUtils.getIdByName(this, "zsdk_close_iv")).performClick();
    }

    /**
     * 界面结束：悬浮菜单打开的界面也随之结束
     */
    @Override
    public void finish() {
        super.finish();
        // Every path that closes this Activity clears the ready flag, including
        // closeWithAnimation.
        SDKLibBridge.get().setReady(false);
    }

    public void closeWithAnimation() {
        finish();
        // Called after finish: there is no enter animation (0), and "zsdk_view_hide" plays as the
        // exit animation.
        overridePendingTransition(0, ResourceUtils.getAnimByName(this, "zsdk_view_hide"));
    }
}
