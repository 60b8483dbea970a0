/*
 * Returns a fixed list of three brushes for the symmetry painter, each pairing an engine style id
 * with its icon and label; a new list is built on every call.
 */
package loader

import android.content.Context
import com.zentalor.R
import com.zentalor.symmetry.drawpen.PenBean

/**
 * The symmetry brush catalogue: style ids the painting engine draws (129 round pen, 53 glow pen,
 * 112 eraser, which paints with the background colour) and their icons.
 */
object PenLoader {
    @JvmStatic
    fun load(context: Context): List<PenBean> = listOf(
        PenBean(129, R.drawable.ssm_pen_round, "圆头笔"),
        PenBean(53, R.drawable.ssm_pen_glow, "荧光笔"),
        PenBean(112, R.drawable.ssm_pen_eraser, "橡皮擦")
    )
}
