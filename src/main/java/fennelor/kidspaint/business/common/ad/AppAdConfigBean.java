/*
 * Holds one app's ad settings as a mutable bean, with a slot ID in a pangle and a gdt variant for
 * each of the banner, splash, rewarded and interstitial formats, plus platform, status, upgrade
 * text and a remark. Every field is set and read through plain accessors, and nothing here
 * validates or links them. Three getters replace null with a default (0 for the banner count, an
 * empty string for both upgrade fields), so callers can read those without null checks. The other
 * getters can return null.
 */
package fennelor.kidspaint.business.common.ad;

public class AppAdConfigBean {

    private String configKey;

    /**
     * Platform and status have no default, so their getters may return null, and unboxing either
     * into an int throws a NullPointerException.
     */
    private Integer platform;

    private Integer status;

    private String bannerPangleId;

    private String bannerGdtId;

    /**
     * Stored as given and possibly null; only its getter maps an unset value to 0.
     */
    private Integer bannerPangleFirstCount;

    private String splashPangleId;

    private String splashGdtId;

    private String rewardPangleId;

    private String rewardGdtId;

    private String interstitialPangleId;

    private String interstitialGdtId;

    private String upgradeVersion;

    private String upgradeDesc;

    private String remark;

    public String getBannerGdtId() {
        return bannerGdtId;
    }

    /**
     * Null reads as 0, so callers can unbox or compare this count without a null check. An unset
     * count and an explicit 0 look the same.
     */
    public Integer getBannerPangleFirstCount() {
        return bannerPangleFirstCount == null ? 0 : bannerPangleFirstCount;
    }

    public String getBannerPangleId() {
        return bannerPangleId;
    }

    public String getConfigKey() {
        return configKey;
    }

    public String getInterstitialGdtId() {
        return interstitialGdtId;
    }

    public String getInterstitialPangleId() {
        return interstitialPangleId;
    }

    public Integer getPlatform() {
        return platform;
    }

    public String getRemark() {
        return remark;
    }

    public String getRewardGdtId() {
        return rewardGdtId;
    }

    public String getRewardPangleId() {
        return rewardPangleId;
    }

    public String getSplashGdtId() {
        return splashGdtId;
    }

    public String getSplashPangleId() {
        return splashPangleId;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Null reads as an empty string, so the text can be shown or tested for emptiness without a
     * null check.
     */
    public String getUpgradeDesc() {
        return upgradeDesc == null ? "" : upgradeDesc;
    }

    /**
     * An unset version comes back as an empty string rather than null, so callers can compare it
     * directly but cannot tell it apart from an explicit empty value.
     */
    public String getUpgradeVersion() {
        return upgradeVersion == null ? "" : upgradeVersion;
    }

    public void setBannerGdtId(String bannerGdtId) {
        this.bannerGdtId = bannerGdtId;
    }

    public void setBannerPangleFirstCount(Integer bannerPangleFirstCount) {
        this.bannerPangleFirstCount = bannerPangleFirstCount;
    }

    public void setBannerPangleId(String bannerPangleId) {
        this.bannerPangleId = bannerPangleId;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public void setInterstitialGdtId(String interstitialGdtId) {
        this.interstitialGdtId = interstitialGdtId;
    }

    public void setInterstitialPangleId(String interstitialPangleId) {
        this.interstitialPangleId = interstitialPangleId;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRewardGdtId(String rewardGdtId) {
        this.rewardGdtId = rewardGdtId;
    }

    public void setRewardPangleId(String rewardPangleId) {
        this.rewardPangleId = rewardPangleId;
    }

    public void setSplashGdtId(String splashGdtId) {
        this.splashGdtId = splashGdtId;
    }

    public void setSplashPangleId(String splashPangleId) {
        this.splashPangleId = splashPangleId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }

    public void setUpgradeVersion(String upgradeVersion) {
        this.upgradeVersion = upgradeVersion;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so unset values print as null
        // here even where a getter would return 0 or an empty string.
        return "AppAdConfigBean{" +
                "configKey='" + configKey + '\'' +
                ", platform=" + platform +
                ", status=" + status +
                ", bannerPangleId='" + bannerPangleId + '\'' +
                ", bannerGdtId='" + bannerGdtId + '\'' +
                ", bannerPangleFirstCount=" + bannerPangleFirstCount +
                ", splashPangleId='" + splashPangleId + '\'' +
                ", splashGdtId='" + splashGdtId + '\'' +
                ", rewardPangleId='" + rewardPangleId + '\'' +
                ", rewardGdtId='" + rewardGdtId + '\'' +
                ", interstitialPangleId='" + interstitialPangleId + '\'' +
                ", interstitialGdtId='" + interstitialGdtId + '\'' +
                ", upgradeVersion='" + upgradeVersion + '\'' +
                ", upgradeDesc='" + upgradeDesc + '\'' +
                '}';
    }
}
