package com.garmevex.sdklib.auth;

import android.view.View;
import android.widget.AdapterView;

import com.garmevex.sdklib.open.respinfo.OrderResp;

class PayChannelItemClickListener implements AdapterView.OnItemClickListener {

    final PwdChangeCallback owner;

    PayChannelItemClickListener(PwdChangeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (PwdChangeCallback.getPayList(owner) != null) {
            OrderResp.PayList payList = (OrderResp.PayList) PwdChangeCallback.getPayList(owner).get(i);
            if (payList != null) {
                PwdChangeCallback.openPayUrl(owner, payList.getUrl());
            }
        }
    }
}
