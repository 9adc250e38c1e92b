package base

/**
 * The base of screens opened over another one (pop-ups, the card scanner): the screen below has
 * already checked the session and the app lock, so these do not check them again.
 */
abstract class BaseActivity4 : BaseActivity() {

    override fun isSessionCheckEnabled(): Boolean = false

    override fun isLockCheckEnabled(): Boolean = false
}
