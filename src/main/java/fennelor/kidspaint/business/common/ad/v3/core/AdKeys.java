/*
 * String keys that identify each ad platform. The values are lowercase literals, so any match
 * against them is case-sensitive.
 */
package fennelor.kidspaint.business.common.ad.v3.core;

/**
 * 广告平台标识常量类
 */
public class AdKeys {

    /** 穿山甲 */
    public static final String PANGLE = "pangle";

    /** 广点通 */
    public static final String GDT = "gdt";

    /** 聚合 */
    public static final String GROMORE = "gromore";

    /** 百度 */
    public static final String BAIDU = "baidu";

    public static final String ADMULX = "admulx";
}
