package xfkj.fitpro.model;

import com.google.gson.Gson;

/** The server's answer to a firmware check: data is the newer firmware, or null when there is none. */
public class OTAUpgradeInfo {
    private boolean success;
    private DataBean data;

    public static OTAUpgradeInfo objectFromData(String str) {
        return new Gson().fromJson(str, OTAUpgradeInfo.class);
    }

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String display_name;
        private String app_down_url;

        public String getDisplay_name() {
            return display_name;
        }

        public String getApp_down_url() {
            return app_down_url;
        }
    }
}
