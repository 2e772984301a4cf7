package com.garmevex.sdklib.open.respinfo;

import com.garmevex.sdklib.comm.bean.BaseResp;

/**
 * Order reply wrapping an OrderResp payload; data stays null if the reply carried none.
 */
public class OrderBaseResp extends BaseResp {

    private OrderResp data;

    public OrderResp getData() {
        return data;
    }

    public void setData(OrderResp data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // e.g. BaseResp{code=1, msg='ok'}, OrderBaseResp{data=null}.
        return super.toString() + ", OrderBaseResp{" +
                "data=" + data +
                '}';
    }
}
