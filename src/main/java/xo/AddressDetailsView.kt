/*
 * Inflates its address layout once and writes a profile's home address into it; Next clicks reach
 * the listener set last.
 */
package xo

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.bigpay.R
import profile.ProfileData

/** The giver's address step of a contribution: the home address of the profile, in its province. */
class AddressDetailsView(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_contribution_address_details, this, true)
    }

    fun bind(profile: ProfileData, province: String) {
        // Lines run address 1, address 2, postcode with city, then province; nulls are dropped,
        // and blank lines too, so no postcode and no city leaves no empty line.
        findViewById<TextView>(R.id.contributionAddress).text = listOfNotNull(
            profile.homeAddressLine1, profile.homeAddressLine2,
            listOfNotNull(profile.homePostcode, profile.homeCity).joinToString(" "), province,
        ).filter { it.isNotBlank() }.joinToString("\n")
    }

    fun setOnNextClickedListener(listener: () -> Unit) {
        findViewById<Button>(R.id.contributionAddressNext).setOnClickListener { listener() }
    }
}
