package lm

/** The app's base screen, under the name some screens extend it by. */
typealias CoreActivity = base.BaseActivity
