package gt

import wn.AutoTopUpPreferences

/** What the auto top-up page reports: saved settings (and whether on), or left without saving. */
interface AutoTopUpListener {
    fun onSaveClicked(preferencesData: AutoTopUpPreferences, enabled: Boolean)

    fun onDismissed()
}
