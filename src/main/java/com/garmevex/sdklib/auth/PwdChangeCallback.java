/*
 * Handles the change-password request for ChangePasswordView: onBefore shows a progress dialog and
 * onAfter closes the one named dialog_progress. A response parsed to code 1 blanks the locally
 * stored password of the account held in VerifyChangeView.account and reports success with no
 * data. Other codes pass on the server's code and message, while an unparsable response or a
 * request error reports 99 with the zsdk_pwd_change_failed string. An adapter here also draws
 * PayView's channel list as icon cells.
 */
package com.garmevex.sdklib.auth;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garmevex.sdklib.comm.bean.BaseResp;
import com.garmevex.sdklib.common.download.ResponseParser;
import com.garmevex.sdklib.open.respinfo.OrderResp;
import com.garmevex.sdklib.utils.DensityUtils;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.cache.ImageCacheImpl;
import com.garmevex.sdklib.utils.cache.ImageLoader;
import com.garmevex.sdklib.utils.cache.ImageLoaderBuilder;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;
import com.garmevex.sdklib.utils.network.request.Request;
import com.garmevex.sdklib.view.DialogManager;

import app.database.UserDao;

class PwdChangeCallback extends StringCallback {

    final ChangePasswordView pwdView;

    PwdChangeCallback(ChangePasswordView pwdView) {
        this.pwdView = pwdView;
    }

    @Override
    public void onResponse(String response) {
        // The body is logged before the callback check, so it is recorded even when no listener is
        // set.
        ZLog.e(pwdView.tag, "changePwd()-> response:" + response);
        if (pwdView.callback != null) {
            BaseResp res = ResponseParser.parseBaseResp(response);
            if (res != null) {
                if (res.getCode() == 1) {
                    // VerifyChangeView.account is a static field that must name the changed
                    // account before this runs; the stored password becomes an empty string rather
                    // than the new one.
                    UserDao.getInstance(pwdView.getActivity()).updatePassword(VerifyChangeView.account, "");
                    pwdView.callback.onSuccess("view_change_pwd", null);
                } else {
                    pwdView.callback.onFailure("view_change_pwd", res.getCode(), res.getMsg());
                }
            } else {
                pwdView.callback.onFailure("view_change_pwd", 99, pwdView.getResString("zsdk_pwd_change_failed"));
            }
        }
    }

    @Override
    public void onAfter() {
        DialogManager.exitDialog(pwdView.getActivity(), "dialog_progress");
    }

    @Override
    public void onBefore(Request request) {
        DialogManager.showProgress(pwdView.getActivity());
    }

    @Override
    public void onError(Call call, Exception e) {
        if (pwdView.callback != null) {
            pwdView.callback.onFailure("view_change_pwd", 99, pwdView.getResString("zsdk_pwd_change_failed"));
        }
    }

    /**
     * Sizes itself from owner.payList, read afresh on each call, with zero for a null list;
     * getItem and getItemId return placeholders, so clicks are resolved by position, as
     * PayChannelItemClickListener does.
     */
    private class PayChannelAdapter extends BaseAdapter {
        final PayView owner;

        PayChannelAdapter(PayView owner) {
            this.owner = owner;
        }

        @Override
        public int getCount() {
            return owner.payList == null ? 0 : owner.payList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * New cells are built in code: a 67dp-wide, full-height LinearLayout holds a 67 by 50dp
         * RelativeLayout with a 47dp icon centred in it. The holder kept as the tag lets recycled
         * cells skip the build.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PayChannelViewHolder viewHolder;
            if (view == null) {
                viewHolder = new PayChannelViewHolder();
                LinearLayout layout = new LinearLayout(owner.getActivity());
                layout.setLayoutParams(new AbsListView.LayoutParams(DensityUtils.dp2px(owner.getActivity(), 67), ViewGroup.LayoutParams.MATCH_PARENT));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(owner.getActivity(), 67), DensityUtils.dp2px(owner.getActivity(), 50));
                RelativeLayout layout1 = new RelativeLayout(owner.getActivity());
                layout1.setLayoutParams(params);

                viewHolder.iconView = new ImageView(owner.getActivity());
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(owner.getActivity(), 47), DensityUtils.dp2px(owner.getActivity(), 47));
                params2.addRule(RelativeLayout.CENTER_IN_PARENT);
                viewHolder.iconView.setLayoutParams(params2);
                layout1.addView(viewHolder.iconView);

                layout.addView(layout1);
                // The unattached layout is its own root, so this is the outer LinearLayout.
                view = layout.getRootView();
                view.setTag(viewHolder);
            } else {
                viewHolder = (PayChannelViewHolder) view.getTag();
            }

            OrderResp.PayList payList = owner.payList.get(i);
            if (payList != null) {
                // Each bind loads the entry's icon address through ImageLoader, with an
                // ImageCacheImpl cache, into the holder's view.
                ImageLoaderBuilder settingsBuilder = ImageLoader.get().load(payList.getIcon());
                settingsBuilder.cacheConfig(new ImageCacheImpl(owner.getActivity()));
                settingsBuilder.into(viewHolder.iconView);
            }

            return view;
        }

        private class PayChannelViewHolder {
            ImageView iconView;
        }
    }
}
