/*
 * Holds an app's ad configuration: an app key, a platform number and a list of per-platform
 * entries. Each entry gives an ad key, the slot IDs for the interstitial, splash, banner and
 * rewarded formats, a sort value and a daily cap for each format. The getters for sort and the
 * caps replace null with fixed defaults, so callers always get a number. The ID and list getters
 * return whatever was set, including null.
 */
package fennelor.kidspaint.business.common.ad.v3.model;

import java.util.List;

public class AppAdAllConfigBean {

    private String appKey;

    /**
     * No default is supplied, so getList can return null and callers must check it before
     * iterating.
     */
    private List<AdAllItem> list;

    private Integer platform;

    public String getAppKey() {
        return appKey;
    }

    public List<AdAllItem> getList() {
        return list;
    }

    public Integer getPlatform() {
        return platform;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setList(List<AdAllItem> list) {
        this.list = list;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    /**
     * One platform's entry. Its string IDs may be null when that platform has no slot for a
     * format.
     */
    public static class AdAllItem {

        private String adKey;

        private String interstitialId;

        private String splashId;

        private String bannerId;

        private String rewardId;

        private Integer sort;

        /**
         * The daily caps are stored exactly as given and may be null. Only their getters apply the
         * defaults of 2 for splash, 10 for rewarded, 6 for interstitial and 6 for banner.
         */
        private Integer splashMaxDaily;

        private Integer rewardMaxDaily;

        private Integer interstitialMaxDaily;

        private Integer bannerMaxDaily;

        public String getAdKey() {
            return adKey;
        }

        public String getBannerId() {
            return bannerId;
        }

        public Integer getBannerMaxDaily() {
            // An unset banner cap reads as 6, while an explicit 0 is returned as 0.
            return bannerMaxDaily == null ? 6 : bannerMaxDaily;
        }

        public String getInterstitialId() {
            return interstitialId;
        }

        public Integer getInterstitialMaxDaily() {
            // An unset interstitial cap reads as 6, the same default as banner.
            return interstitialMaxDaily == null ? 6 : interstitialMaxDaily;
        }

        public String getRewardId() {
            return rewardId;
        }

        public Integer getRewardMaxDaily() {
            // An unset rewarded cap reads as 10, the highest of the four defaults.
            return rewardMaxDaily == null ? 10 : rewardMaxDaily;
        }

        public Integer getSort() {
            // An unset sort reads as 0, so entries without a sort value tie with each other and
            // with any entry explicitly set to 0.
            return sort == null ? 0 : sort;
        }

        public String getSplashId() {
            return splashId;
        }

        public Integer getSplashMaxDaily() {
            // An unset splash cap reads as 2, the lowest of the four defaults.
            return splashMaxDaily == null ? 2 : splashMaxDaily;
        }

        public void setAdKey(String adKey) {
            this.adKey = adKey;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public void setBannerMaxDaily(Integer bannerMaxDaily) {
            this.bannerMaxDaily = bannerMaxDaily;
        }

        public void setInterstitialId(String interstitialId) {
            this.interstitialId = interstitialId;
        }

        public void setInterstitialMaxDaily(Integer interstitialMaxDaily) {
            this.interstitialMaxDaily = interstitialMaxDaily;
        }

        public void setRewardId(String rewardId) {
            this.rewardId = rewardId;
        }

        public void setRewardMaxDaily(Integer rewardMaxDaily) {
            this.rewardMaxDaily = rewardMaxDaily;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public void setSplashId(String splashId) {
            this.splashId = splashId;
        }

        public void setSplashMaxDaily(Integer splashMaxDaily) {
            this.splashMaxDaily = splashMaxDaily;
        }
    }
}
