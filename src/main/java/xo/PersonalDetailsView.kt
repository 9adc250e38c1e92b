/*
 * Inflates its personal-details layout once and fills the name and e-mail from a profile; the
 * caller sets the chosen source of funds, which also turns Next on or off.
 */
package xo

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.bigpay.R
import profile.ProfileData

/** The giver's personal details step of a contribution: name and e-mail from the profile, and the source of funds the giver picks. */
class PersonalDetailsView(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_contribution_personal_details, this, true)
    }

    fun bind(profile: ProfileData) {
        // displayName() is used only when fullName is null; an empty fullName shows as empty.
        findViewById<TextView>(R.id.contributionGiverName).text = profile.fullName ?: profile.displayName()
        findViewById<TextView>(R.id.contributionGiverEmail).text = profile.email.orEmpty()
    }

    fun setSourceOfFunds(sourceOfFunds: String) {
        findViewById<TextView>(R.id.contributionSourceOfFunds).text = sourceOfFunds
        // Next is enabled only for a non-empty source, so passing an empty string turns it off.
        findViewById<Button>(R.id.contributionPersonalNext).isEnabled = sourceOfFunds.isNotEmpty()
    }

    fun setOnSourceOfFundsClickedListener(listener: () -> Unit) {
        findViewById<TextView>(R.id.contributionSourceOfFunds).setOnClickListener { listener() }
    }

    fun setOnNextClickedListener(listener: () -> Unit) {
        findViewById<Button>(R.id.contributionPersonalNext).setOnClickListener { listener() }
    }
}
