package confirm

import android.view.KeyEvent
import base.BaseActivity

/** A screen that asks the user to acknowledge something: the keyboard's Enter confirms it ([onConfirm]). */
abstract class BaseConfirmActivity : BaseActivity() {

    /** The user confirmed what the screen shows. */
    abstract fun onConfirm()

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            onConfirm()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }
}
