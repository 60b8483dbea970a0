/*
 * Lists the four ad formats, and each one maps to a fixed label used in event tracking.
 */
package fennelor.kidspaint.business.common.ad.v3.core;

/**
 * 广告类型枚举
 */
public enum AdType {
    SPLASH,        // 开屏
    INTERSTITIAL,  // 插屏
    BANNER,        // Banner
    REWARDED;      // 激励视频

    /**
     * 获取埋点使用的广告类型标识
     */
    public String trackKey() {
        // BANNER returns a lowercase English word, while the other three return Chinese text. Any
        // tracking consumer has to match these exact strings.
        switch (this) {
            case SPLASH:
                return "开屏";
            case INTERSTITIAL:
                return "插播";
            case BANNER:
                return "banner";
            case REWARDED:
                return "激励视频";
            // Not reached for the four current constants. The compiler still needs a return after
            // the switch, and a newly added constant without a case would fall back to "unknown".
            default:
                return "unknown";
        }
    }
}
