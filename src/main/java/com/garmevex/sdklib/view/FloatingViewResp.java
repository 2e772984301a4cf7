/*
 * Response model for the floating menu. Its data object holds a list of buttons, each with an icon
 * and a URL string. All fields are private, are read only through getters, and have no setters
 * shown, and the nested types implement Serializable.
 */
package com.garmevex.sdklib.view;

import com.garmevex.sdklib.comm.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

/**
 * 文件名：FloatingViewResp.java
 * 包名：com.garmevex.sdklib.view
 * ----------------
 * 描述：悬浮菜单按钮数据
 */
public class FloatingViewResp extends BaseResp {

    private FloatingData data;

    public FloatingData getData() {
        return data;
    }

    public static class FloatingData implements Serializable {

        private List<ButtonData> buttons;

        public List<ButtonData> getButtons() {
            return buttons;
        }

        public static class ButtonData implements Serializable {

            private String icon;
            private String url;

            public String getIcon() {
                return icon;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
