/*
 * The outcomes of a video play check: one success value and three distinct refusal reasons.
 */
package fennelor.kidspaint.business.common.ad.video;

public enum VideoPlayStatus {
    /**
     * OK
     */
    OK_PLAY,

    /**
     * 无可播放视频
     */
    FAIL_NO_VIDEO,

    /**
     * 时间未满足
     */
    FAIL_TIME_NOT_SATISFIED,

    /**
     * 次数未满足
     */
    FAIL_COUNT_NOT_SATISFIED
}
