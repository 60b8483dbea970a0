/*
 * Lists the selectable brushes, binding each to a raw resource id, a numeric drawable id, its
 * brush class name and a string id. The class name comes from Class.getName, so it follows renames
 * of the brush classes; StarSpray has no entry here.
 */
package com.ixtafen.magicdoodle.brush;

import com.zentalor.R;

public enum BrushEnum {
    FA_GUANG_XIAN(R.raw.circle, 2130837701, FaGuangXian.class.getName(), "brush_fa_guang_xian"),
    JIAN_BIAN_XIAN(R.raw.dot2, 2130837682, JianBianXian.class.getName(), "brush_jian_bian_xian"),
    MAO_BI(R.raw.dotline, 2130837697, MaoBi.class.getName(), "brush_mao_bi"),
    SAN_XIN(R.raw.free_hints, 2130837707, SanXin.class.getName(), "brush_san_xin"),
    FA_GUANG_DIAN(R.raw.check, 2130837687, FaGuangDian.class.getName(), "brush_fa_guang_dian"),
    CHUN_SE_XIAN(R.raw.cat_normal, 2130837684, ChuSeXian.class.getName(), "brush_chu_se_xian");

    private String clsName;
    private int drawableId;
    private int resId;
    private String umengId;

    /**
     * Arguments arrive as resId, drawableId, clsName, umengId, the order every constant above
     * uses.
     */
    private BrushEnum(int resId, int drawableId, String clsName, String umengId) {
        this.resId = resId;
        this.drawableId = drawableId;
        this.clsName = clsName;
        this.umengId = umengId;
    }

    public String getClsName() {
        return this.clsName;
    }

    public int getDrawableId() {
        return this.drawableId;
    }

    public int getResId() {
        return this.resId;
    }

    public String getUmengId() {
        return this.umengId;
    }
}
