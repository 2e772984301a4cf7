/*
 * Opens the URL of the tapped pay channel by indexing PayView.payList with the clicked position; a
 * null list or a null entry does nothing.
 */
package com.garmevex.sdklib.auth;

import android.view.View;
import android.widget.AdapterView;

import com.garmevex.sdklib.open.respinfo.OrderResp;

class PayChannelItemClickListener implements AdapterView.OnItemClickListener {

    final PayView owner;

    PayChannelItemClickListener(PayView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (owner.payList != null) {
            // The position must fall within payList, as it does with PayChannelAdapter, which
            // sizes itself from the same list.
            OrderResp.PayList payList = owner.payList.get(i);
            if (payList != null) {
                owner.openUrl(payList.getUrl());
            }
        }
    }
}
