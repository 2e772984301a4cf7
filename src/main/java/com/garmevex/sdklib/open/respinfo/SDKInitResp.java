/*
 * Models the reply to SDK initialization: a BaseResp whose only addition is a nested Data object.
 * Data carries sixteen string switches named by feature code (i101 to i110, i201, i202, i301 to
 * i303, i501), four more strings (notice, redirect, message, h5url) and one integer, report.
 * Nothing here parses or checks the values; each is stored by a setter and handed back by its
 * getter unchanged, so any meaning such as on or off is decided by the code that reads them.
 */
package com.garmevex.sdklib.open.respinfo;

import com.garmevex.sdklib.comm.bean.BaseResp;

import java.io.Serializable;

public class SDKInitResp extends BaseResp {

    /**
     * Null until setData runs, so callers reading switches through getData() have to handle that
     * case.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prefixes the BaseResp text, then prints data through Data.toString, or the word null
        // when no data was set.
        return super.toString() + ", SDKInitResp{" +
                "data=" + data +
                '}';
    }

    /**
     * Has no constructor, so the default one leaves every string null and report at 0 until
     * setters run. It implements Serializable itself, while the outer class relies on BaseResp for
     * that.
     */
    public static class Data implements Serializable {

        // server-side switches, keyed by feature code
        private String i101;
        private String i102;
        private String i103;
        private String i104;
        private String i105;
        private String i106;
        private String i107;
        private String i108;
        private String i109;
        private String i110;
        /**
         * The feature codes jump from i110 to i201 and later to i301 and i501; there are no fields
         * for the codes in between.
         */
        private String i201;
        private String i202;
        private String i301;
        private String i302;
        private String i303;
        private String i501;
        private String notice;
        /**
         * The only numeric field in Data; as an int it cannot be null, so an unset value and an
         * explicit 0 look the same to getReport.
         */
        private int report;
        private String redirect;
        private String message;
        private String h5url;


        /**
         * Accessors are listed alphabetically rather than in field order; each simply returns or
         * stores its field with no conversion.
         */
        public String getH5url() {
            return h5url;
        }

        public String getI101() {
            return i101;
        }

        public String getI102() {
            return i102;
        }

        public String getI103() {
            return i103;
        }

        public String getI104() {
            return i104;
        }

        public String getI105() {
            return i105;
        }

        public String getI106() {
            return i106;
        }

        public String getI107() {
            return i107;
        }

        public String getI108() {
            return i108;
        }

        public String getI109() {
            return i109;
        }

        public String getI110() {
            return i110;
        }

        public String getI201() {
            return i201;
        }

        public String getI202() {
            return i202;
        }

        public String getI301() {
            return i301;
        }

        public String getI302() {
            return i302;
        }

        public String getI303() {
            return i303;
        }

        public String getI501() {
            return i501;
        }

        public String getMessage() {
            return message;
        }

        public String getNotice() {
            return notice;
        }

        public String getRedirect() {
            return redirect;
        }

        public int getReport() {
            return report;
        }

        public void setH5url(String h5url) {
            this.h5url = h5url;
        }

        public void setI101(String i101) {
            this.i101 = i101;
        }

        public void setI102(String i102) {
            this.i102 = i102;
        }

        public void setI103(String i103) {
            this.i103 = i103;
        }

        public void setI104(String i104) {
            this.i104 = i104;
        }

        public void setI105(String i105) {
            this.i105 = i105;
        }

        public void setI106(String i106) {
            this.i106 = i106;
        }

        public void setI107(String i107) {
            this.i107 = i107;
        }

        public void setI108(String i108) {
            this.i108 = i108;
        }

        public void setI109(String i109) {
            this.i109 = i109;
        }

        public void setI110(String i110) {
            this.i110 = i110;
        }

        public void setI201(String i201) {
            this.i201 = i201;
        }

        public void setI202(String i202) {
            this.i202 = i202;
        }

        public void setI301(String i301) {
            this.i301 = i301;
        }

        public void setI302(String i302) {
            this.i302 = i302;
        }

        public void setI303(String i303) {
            this.i303 = i303;
        }

        public void setI501(String i501) {
            this.i501 = i501;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setRedirect(String redirect) {
            this.redirect = redirect;
        }

        public void setReport(int report) {
            this.report = report;
        }

        @Override
        public String toString() {
            // Prints every field in declaration order, so h5url comes last even though its
            // accessors come first; string values are wrapped in single quotes, report is not.
            return "Data{" +
                    "i101='" + i101 + '\'' +
                    ", i102='" + i102 + '\'' +
                    ", i103='" + i103 + '\'' +
                    ", i104='" + i104 + '\'' +
                    ", i105='" + i105 + '\'' +
                    ", i106='" + i106 + '\'' +
                    ", i107='" + i107 + '\'' +
                    ", i108='" + i108 + '\'' +
                    ", i109='" + i109 + '\'' +
                    ", i110='" + i110 + '\'' +
                    ", i201='" + i201 + '\'' +
                    ", i202='" + i202 + '\'' +
                    ", i301='" + i301 + '\'' +
                    ", i302='" + i302 + '\'' +
                    ", i303='" + i303 + '\'' +
                    ", i501='" + i501 + '\'' +
                    ", notice='" + notice + '\'' +
                    ", report=" + report +
                    ", redirect='" + redirect + '\'' +
                    ", message='" + message + '\'' +
                    ", h5url='" + h5url + '\'' +
                    '}';
        }
    }
}
