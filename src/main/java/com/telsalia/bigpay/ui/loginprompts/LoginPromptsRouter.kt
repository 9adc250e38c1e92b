/*
 * Navigation calls the login prompts presenter makes on its host screen.
 */
package com.telsalia.bigpay.ui.loginprompts

import jn.LoginPrompt
import mvp.BaseRouter

interface LoginPromptsRouter : BaseRouter {

    fun openIntro()

    fun openLoginPrompt(loginPrompt: LoginPrompt)

    fun showErrorDialog()
}
