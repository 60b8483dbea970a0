/*
 * Sets up the window through StatusBarHelper and loads shared menu, fade and play animations once
 * in onCreate, so subclasses can reuse them. The lateinit fields exist only after super.onCreate
 * has run; reading them earlier throws UninitializedPropertyAccessException. loadingDialog starts
 * null and is never set here. menuImageView is created in code with center-crop scaling but is not
 * added to any layout in this class.
 */
package fennelor.kidspaint.common

import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.mingle.widget.ShapeLoadingDialog
import com.zentalor.R

open class BaseActivity : NoHideBaseActivity() {
    lateinit var menuOpenAnimation: Animation
    lateinit var menuCloseAnimation: Animation
    lateinit var alphaOpenAnimation: Animation
    lateinit var alphaCloseAnimation: Animation
    lateinit var menuFromTopAnimation: Animation
    lateinit var menuToTopAnimation: Animation
    lateinit var playAnimation: Animation
    var loadingDialog: ShapeLoadingDialog? = null
    lateinit var menuImageView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.configureWindow(this.window)
        menuOpenAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_open)
        menuCloseAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_close)
        alphaOpenAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_open)
        alphaCloseAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_close)
        menuFromTopAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_from_top)
        menuToTopAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_to_top)
        playAnimation = AnimationUtils.loadAnimation(this, R.anim.play)
        menuImageView = ImageView(this)
        menuImageView.scaleType = ImageView.ScaleType.CENTER_CROP
    }
}
