package pv

/**
 * What the automation screen holds while an automated UI run drives the app: the run's switches
 * ([utils.AutomationHelper], which the launcher also holds and clears). The screen calls nothing
 * on it; one class, under the name that screen imports.
 */
typealias AutomationPresenter = utils.AutomationHelper
