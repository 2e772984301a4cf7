/*
 * Opens the URL of the tapped payment option from payList on PayView.
 */
package com.garmevex.sdklib.auth;

import android.view.View;
import android.widget.AdapterView;

import com.garmevex.sdklib.open.respinfo.OrderResp;

class PayItemClickListener implements AdapterView.OnItemClickListener {
    final PayView payView;

    PayItemClickListener(PayView payView) {
        this.payView = payView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Nothing happens while PayView has no payList, or when the entry at the tapped position
        // is null.
        if (payView.payList != null) {
            OrderResp.PayList payList = payView.payList.get(position);
            if (payList != null)
                payView.openUrl(payList.getUrl());
        }
    }
}
