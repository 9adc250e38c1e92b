package base

/**
 * The name some screens use for [BaseActivity]: a plain screen of the app (injection, screen name,
 * toolbar and session handling from the base), here for screens with no presenter of their own.
 */
typealias BasicActivity = BaseActivity
