package uf

import androidx.annotation.DrawableRes

/** A pen of the unlockable pen list: its icon, lock kind (1 = locked until unlocked) and state. */
data class Pen(
    @DrawableRes val iconRes: Int,
    val lockType: Int = 0,
    val isUnlocked: Boolean = false
)
