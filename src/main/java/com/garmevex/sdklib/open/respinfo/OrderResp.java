/*
 * Carries an order reply on top of BaseResp: an order id, three integer fields (mode, force,
 * condition), two separate channel extension values and a list of PayList entries, each holding a
 * mode, view text, icon and url. Fields are filled only through setters, and toString appends
 * these values after the BaseResp text.
 */
package com.garmevex.sdklib.open.respinfo;

import com.garmevex.sdklib.comm.bean.BaseResp;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OrderResp extends BaseResp implements Serializable {

    /**
     * Independent of channel_ext below: the map and the string are set and read separately, and
     * nothing keeps them in step.
     */
    private Map<String, String> channelExt;
    private int mode;
    private String order_id;
    private int force;
    private int condition;
    private String channel_ext;

    /**
     * Stays null until setSelect runs; the list passed in is stored as the same reference, so
     * later changes made by the caller show through getSelect.
     */
    private List<PayList> select;


    public Map<String, String> getChannelExt() {
        return channelExt;
    }

    public String getChannel_ext() {
        return channel_ext;
    }

    public int getCondition() {
        return condition;
    }

    public int getForce() {
        return force;
    }

    public int getMode() {
        return mode;
    }

    public String getOrder_id() {
        return order_id;
    }

    public List<PayList> getSelect() {
        return select;
    }

    public void setChannelExt(Map<String, String> channelExt) {
        this.channelExt = channelExt;
    }

    public void setChannel_ext(String channel_ext) {
        this.channel_ext = channel_ext;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setSelect(List<PayList> select) {
        this.select = select;
    }

    @Override
    public String toString() {
        // Starts with super.toString() so the shared BaseResp fields come first, then the order
        // fields; select is printed by the list's own toString.
        return super.toString() + ", OrderResp{" +
                "channelExt=" + channelExt +
                ", mode=" + mode +
                ", order_id='" + order_id + '\'' +
                ", force=" + force +
                ", condition=" + condition +
                ", channel_ext='" + channel_ext + '\'' +
                ", select=" + select +
                '}';
    }

    /**
     * Implements Serializable so that entries in select can be written along with the enclosing
     * response; the primitive mode reads 0 when never set.
     */
    public static class PayList implements Serializable {
        private int mode;
        private String view;
        private String icon;
        private String url;

        public String getIcon() {
            return icon;
        }

        public int getMode() {
            return mode;
        }

        public String getUrl() {
            return url;
        }

        public String getView() {
            return view;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setView(String view) {
            this.view = view;
        }

        @Override
        public String toString() {
            return "PayList{" +
                    "mode=" + mode +
                    ", view='" + view + '\'' +
                    ", icon='" + icon + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }


}
