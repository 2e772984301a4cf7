/*
 * Shows a payment dialog for an order. It fills in the goods name, account and amount from the
 * OrderReq and the current access token, then asks SDKBridge for the order and shows the returned
 * payment methods as icons in a horizontal list. The fetched list arrives through deliverPayList
 * into showPayList, which stores it in payList for the adapter to read. bindInfo runs both from
 * the constructor and from bindData. The left and right arrows scroll the list by one 67dp item,
 * and close reports a back action to the callback.
 */
package com.garmevex.sdklib.auth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmevex.sdklib.common.Global;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.reqinfo.OrderReq;
import com.garmevex.sdklib.open.respinfo.OrderResp;
import com.garmevex.sdklib.utils.DensityUtils;
import com.garmevex.sdklib.utils.NetworkUtils;
import com.garmevex.sdklib.utils.ResourceUtils;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.cache.ImageCacheImpl;
import com.garmevex.sdklib.utils.cache.ImageLoader;
import com.garmevex.sdklib.utils.cache.ImageLoaderBuilder;
import com.garmevex.sdklib.view.BaseDialogView;
import com.garmevex.sdklib.view.DialogManager;
import com.garmevex.sdklib.view.HorizontalListView;
import com.garmevex.sdklib.view.ViewListener;

import java.util.List;
import java.util.Locale;

public class PayView extends BaseDialogView<OrderResp> {
    private OrderReq orderReq;
    private TextView goodsNameText;
    private TextView accountText;
    private TextView moneyText;
    private HorizontalListView payListView;
    private PayListAdapter adapter;
    /**
     * Payment methods last received; stays null until a non-null list arrives, and the adapter
     * reads it directly rather than keeping a copy.
     */
    List<OrderResp.PayList> payList;
    /**
     * Index of the leftmost visible item, recomputed on each left-arrow click from the scroll
     * offset.
     */
    private int leftIndex;

    public PayView(Activity act, OrderReq orderReq, ViewListener<OrderResp> callback) {
        super(act, callback);
        this.orderReq = orderReq;
        bindInfo();
        loadOrder();
    }

    private void loadOrder() {
        // With no network it reports failure code 11 under "view_pay" and never starts the order
        // request.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if (callback != null) {
                callback.onFailure("view_pay", 11, getResString("zsdk_net_error"));
            }
            return;
        }
        ZLog.e(tag, "orderReq==null? " + (orderReq == null));
        AuthAccessToken accessToken = SDKBridge.get().getAccess();
        // An empty uid is sent when nobody is logged in, so the request is still made.
        String loginUid = accessToken == null ? "" : accessToken.getLoginUid();
        SDKBridge.get().commGetOrder(getActivity(), loginUid, Global.getPackageName(), orderReq, new PayOrderCallback(this, getActivity()));
    }

    private void bindInfo() {
        if (orderReq != null) {
            if (!TextUtils.isEmpty(orderReq.getGoodsName())) {
                goodsNameText.setText(getResString("zsdk_goodsname") + orderReq.getGoodsName());
            }
            accountText.setVisibility(View.GONE);
            AuthAccessToken accessToken = SDKBridge.get().getAccess();
            if (accessToken != null) {
                UserInfo userInfo = accessToken.getUserInfo();
                if (userInfo != null) {
                    String username = userInfo.getUsername();
                    if (!TextUtils.isEmpty(username)) {
                        accountText.setVisibility(View.VISIBLE);
                        accountText.setText(getResString("zsdk_pay_account") + username);
                    }
                }

            }
            // Stays true when the locale cannot be read or its language is empty, so the yuan
            // suffix is shown by default.
            boolean isChinese = true;
            try {
                String language = getActivity().getResources().getConfiguration().locale.getLanguage();
                if (!StringUtils.isEmpty(language)) {
                    language = language.toLowerCase(Locale.getDefault());
                    if ("cn".equals(language) || "zh_cn".equals(language) || "zh".equals(language)
                            || "zh-rcn".equals(language) || "zh-rhk".equals(language) || "zh-rtw".equals(language)) {
                        isChinese = true;
                    } else {
                        isChinese = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The amount is divided by 100 and shown with two decimals, e.g. 1999 becomes "19.99".
            // Locale.CHINA keeps '.' as the decimal separator whatever the device locale is.
            String amount = String.format(Locale.CHINA, "%.2f", orderReq.getAmount() / 100.0);
            moneyText.setText(getResString("zsdk_pay_amount") + amount + (isChinese ? "元" : ""));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ResourceUtils.getIdByName(getActivity(), "zsdk_pay_left")) {//向左点击
            int currentX = payListView.getCurrentX();
            int nextX = payListView.getNextX();
            // The scroll offset is divided by one item width (67dp in px) to get the leftmost
            // visible item. For example, an offset of three item widths gives index 3.
            leftIndex = currentX / DensityUtils.dp2px(getActivity(), 67f);
            ZLog.e(tag, "pay list left->currentX:" + currentX + " nexX:" + nextX + " leftViewIndex:" + leftIndex + " itemWidth:" + DensityUtils.dp2px(getActivity(), 202f) / 3);
            if (payList == null || payList.size() == 0 || leftIndex < 0) {
                return;
            }
            // At index 0 the list is already at the start, so it stays there. Otherwise it scrolls
            // back one item, e.g. index 3 scrolls to item 2.
            if (leftIndex == 0) {
                payListView.scrollToItem(0, true);
            } else {
                payListView.scrollToItem(leftIndex - 1, true);
            }
        } else if (id == ResourceUtils.getIdByName(getActivity(), "zsdk_pay_right")) {//向右点击
            int currentX = payListView.getCurrentX();
            int nextX = payListView.getNextX();

            int leftViewIndex = currentX / DensityUtils.dp2px(getActivity(), 67f);
            // Scrolling right only happens when there are more than three items. The rightmost
            // visible item is taken as leftmost plus 2.
            if (payList != null && payList.size() > 3) {
                int rightViewIndex = leftViewIndex + 2;
                ZLog.e(tag, "pay list left->currentX:" + currentX + " nexX:" + nextX + " leftViewIndex:" + leftViewIndex + " rightViewIndex:" + rightViewIndex + " itemWidth:" + DensityUtils.dp2px(getActivity(), 202f) / 3);
                if (payList == null || payList.size() == 0 || rightViewIndex > payList.size() - 1) {
                    return;
                }
                // Example with 5 items: leftmost 0 gives rightmost 2, which is not 4, so the list
                // scrolls to item 1. Leftmost 2 gives rightmost 4, the last item, so it stays at
                // 2.
                if (payList != null && rightViewIndex == payList.size() - 1) {
                    payListView.scrollToItem(leftViewIndex, true);
                } else {
                    payListView.scrollToItem(leftViewIndex + 1, true);
                }
            }
        }
    }

    /**
     * Opens CommonActivity with type 1 and the given URL, then finishes the current activity using
     * the hide animation as its exit transition.
     */
    final void openUrl(String url) {
        getActivity().startActivity(new Intent(getActivity(), CommonActivity.class)
                .putExtra("intent_type", 1)
                .putExtra("intent_url", url));
        getActivity().finish();
        getActivity().overridePendingTransition(0, ResourceUtils.getAnimByName(getActivity(), "zsdk_view_hide"));
    }

    @Override
    protected int getWidthDp() {
        return 300;
    }

    @Override
    protected View createView() {
        return View.inflate(getActivity(), ResourceUtils.getLayoutByName(getActivity(), "zsdk_pay_view"), null);
    }

    @Override
    protected void bindData() {
        closed = true;
        ImageView close = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_close_iv"));
        ImageView left = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_pay_left"));
        ImageView right = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_pay_right"));
        goodsNameText = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_pay_name"));
        accountText = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_pay_account"));
        moneyText = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_pay_money"));
        payListView = view.findViewById(ResourceUtils.getIdByName(getActivity(), "zsdk_pay_lv"));
        // Taps on a payment method are handled by PayItemClickListener, which keeps a reference to
        // this view.
        payListView.setOnItemClickListener(new PayItemClickListener(this));
        close.setOnClickListener(this);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        bindInfo();
    }

    /**
     * Static entry that takes a raw List and passes it on unchecked as a list of
     * OrderResp.PayList.
     */
    static void deliverPayList(PayView payView, List payList) {
        payView.showPayList(payList);
    }

    @Override
    protected void onClose() {
        if (callback != null) {
            callback.onAction("view_pay", DialogManager.HANDLE_BACK);
        }
    }

    /**
     * A null list keeps the previous payList. The first call creates the adapter; later calls
     * refresh it and jump back to the first item when it is not empty.
     */
    private void showPayList(List<OrderResp.PayList> payList) {
        if (payList != null) {
            this.payList = payList;
        }
        if (adapter == null) {
            adapter = new PayListAdapter();
            payListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
            if (adapter.getCount() > 0) {
                payListView.setSelection(0);
            }
        }
    }

    @Override
    protected int getHeightDp() {
        return 310;
    }

    private class PayListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (payList == null) {
                return 0;
            } else {
                return payList.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // Items are not exposed through the adapter; getView reads payList by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Each row is built in code only once and then reused, with its ImageView kept in a
            // ViewHolder tag.
            if (convertView == null) {
                holder = new ViewHolder();
                LinearLayout linearLayout = new LinearLayout(getActivity());
                // Row width is 67dp, the same item width the arrow handlers divide the scroll
                // offset by.
                AbsListView.LayoutParams linearParams = new AbsListView.LayoutParams(DensityUtils.dp2px(getActivity(), 67f), ViewGroup.LayoutParams.MATCH_PARENT);
                linearLayout.setLayoutParams(linearParams);

                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getActivity(), 67f), DensityUtils.dp2px(getActivity(), 50f));
                RelativeLayout rootLayout = new RelativeLayout(getActivity());
                rootLayout.setLayoutParams(itemParams);

                holder.icon = new ImageView(getActivity());
                RelativeLayout.LayoutParams ivParam = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getActivity(), 47f), DensityUtils.dp2px(getActivity(), 47f));
                ivParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.icon.setLayoutParams(ivParam);
                rootLayout.addView(holder.icon);
                linearLayout.addView(rootLayout);

                // The layout is not attached to any parent yet, so getRootView returns the
                // LinearLayout itself.
                convertView = linearLayout.getRootView();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OrderResp.PayList payItemInfo = payList.get(position);
            if (payItemInfo != null) {
                // Each icon is loaded by URL into the row's ImageView through a cache bound to the
                // activity. Null entries keep whatever image the reused row showed before.
                ImageLoaderBuilder builder = ImageLoader.get().load(payItemInfo.getIcon());
                builder.cacheConfig(new ImageCacheImpl(getActivity()));
                builder.into(holder.icon);
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView icon;
        }
    }
}
