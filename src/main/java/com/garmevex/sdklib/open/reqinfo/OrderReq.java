/*
 * Holds a purchase order request as a serializable bean extending BaseReq: goods name and
 * description, an integer amount, item and order identifiers, and a free extension string. Each
 * getter returns the stored value unchanged, and every field stays null, or 0 for the amount,
 * until its setter runs.
 */
package com.garmevex.sdklib.open.reqinfo;

import java.io.Serializable;

public class OrderReq extends BaseReq implements Serializable {

    //商品名称
    private String goodsName;
    //商品详情
    private String goodsDesc;
    //商品价格
    private int amount;
    //商品ID
    private String itemId;
    //游戏订单号
    private String orderId;
    //扩展信息
    private String cpInfo;

    public int getAmount() {
        return amount;
    }

    public String getCpInfo() {
        return cpInfo;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getItemId() {
        return itemId;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * No range check here: any int, including zero or a negative value, is stored as given.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCpInfo(String cpInfo) {
        this.cpInfo = cpInfo;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
