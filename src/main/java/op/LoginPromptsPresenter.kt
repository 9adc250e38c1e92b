package op

import api.ApiExecutor
import api.LoginPromptsApi
import com.telsalia.bigpay.ui.loginprompts.LoginPromptsRouter
import jn.LoginPrompt
import mvp.BasePresenter
import mvp.ViewCallbacks
import javax.inject.Inject

/**
 * The steps the server asks for after log-in: each open step is shown in turn; a finished step is
 * reported, a step left unfinished is skipped unless it is mandatory (then the app starts over
 * from its intro, which asks again). With no step left, the app starts from its intro.
 */
class LoginPromptsPresenter @Inject constructor(
    private val api: LoginPromptsApi,
    private val executor: ApiExecutor,
) : BasePresenter<ViewCallbacks, LoginPromptsRouter>() {

    private val pending = ArrayDeque<LoginPrompt>()
    private var current: LoginPrompt? = null
    private var loaded = false

    /** The screen is visible: the open steps are loaded once, then the first is shown. */
    fun attachView(view: Any) {
        if (view is ViewCallbacks) super.attachView(view)
        if (!loaded) load()
    }

    fun detachView(view: Any) {
        if (view is ViewCallbacks) super.detachView(view)
    }

    private fun load() {
        executor.enqueue(api.getLoginPrompts()) { result ->
            result.onSuccess { prompts ->
                loaded = true
                pending.clear()
                pending.addAll(prompts)
                showNext()
            }.onFailure { router?.showErrorDialog() }
        }
    }

    private fun showNext() {
        val next = pending.removeFirstOrNull()
        current = next
        if (next == null) router?.openIntro() else router?.openLoginPrompt(next)
    }

    /** The step's screen closed: [completed] when the user went through it. */
    fun onLoginPromptResult(completed: Boolean) {
        val prompt = current ?: return showNext()
        executor.enqueue(api.answerLoginPrompt(prompt.id, mapOf("completed" to completed.toString()))) { result ->
            when {
                result.isFailure -> router?.showErrorDialog()
                !completed && prompt.mandatory -> router?.openIntro()
                else -> showNext()
            }
        }
    }

    /** The error was seen: the steps are loaded again. */
    fun onErrorDialogResult() {
        loaded = false
        load()
    }
}
