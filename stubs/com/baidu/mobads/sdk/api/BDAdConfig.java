// Stand-in for the Baidu ad SDK (served by no registry): shows nothing and reports a banner that
// loaded and was shown.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    /**
     * Does nothing, and every Builder setting is dropped, unlike the real init, which starts the
     * SDK.
     */
    public void init() {
    }

    public static class Builder {
        public Builder setAppsid(String appsid) {
            return this;
        }

        public Builder setHttps(boolean https) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
