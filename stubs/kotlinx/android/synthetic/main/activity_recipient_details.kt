// Stands in for the Kotlin Android Extensions' synthetic view accessors of layout activity_recipient_details.
package kotlinx.android.synthetic.main.activity_recipient_details

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.telsalia.bigpay.widgets.HighlightMaterialAutoTextView
import com.telsalia.bigpay.widgets.HighlightMaterialEditText
import com.telsalia.bigpay.R

/**
 * These properties exist only on an Activity here, and each read calls findViewById again. The
 * Kotlin Android Extensions also offer them on a Fragment and cache the views they find, so in
 * this stub a repeated read of one of these fields costs a fresh lookup each time.
 */
val Activity.recipientDetailsRootView: LinearLayout get() = findViewById(R.id.recipientDetailsRootView)
val Activity.toolbarTwoLine: Toolbar get() = findViewById(R.id.toolbarTwoLine)
val Activity.toolbarSingleLine: Toolbar get() = findViewById(R.id.toolbarSingleLine)
val Activity.contentContainer: ScrollView get() = findViewById(R.id.contentContainer)
val Activity.inputAmount: HighlightMaterialEditText get() = findViewById(R.id.inputAmount)
val Activity.inputFee: HighlightMaterialEditText get() = findViewById(R.id.inputFee)
val Activity.radioButtonsLayout: RadioGroup get() = findViewById(R.id.radioButtonsLayout)
val Activity.rbMyself: RadioButton get() = findViewById(R.id.rbMyself)
val Activity.rbSomeoneElse: RadioButton get() = findViewById(R.id.rbSomeoneElse)
val Activity.inputFirstName: HighlightMaterialEditText get() = findViewById(R.id.inputFirstName)
val Activity.inputLastName: HighlightMaterialEditText get() = findViewById(R.id.inputLastName)
val Activity.bankLayout: LinearLayout get() = findViewById(R.id.bankLayout)
val Activity.dropdownRecipientBank: HighlightMaterialAutoTextView get() = findViewById(R.id.dropdownRecipientBank)
val Activity.openFullBankList: TextView get() = findViewById(R.id.openFullBankList)
val Activity.inputAccountNumber: HighlightMaterialEditText get() = findViewById(R.id.inputAccountNumber)
val Activity.bankAccountType: LinearLayout get() = findViewById(R.id.bankAccountType)
val Activity.bankAccountTypeRadioGroup: RadioGroup get() = findViewById(R.id.bankAccountTypeRadioGroup)
val Activity.accountTypeNormalRadio: RadioButton get() = findViewById(R.id.accountTypeNormalRadio)
val Activity.accountTypeNonResidentRadio: RadioButton get() = findViewById(R.id.accountTypeNonResidentRadio)
val Activity.branchCode: LinearLayout get() = findViewById(R.id.branchCode)
val Activity.etBranchCode: HighlightMaterialEditText get() = findViewById(R.id.etBranchCode)
val Activity.openBranchCodeInfo: ImageView get() = findViewById(R.id.openBranchCodeInfo)
val Activity.ifscCode: HighlightMaterialEditText get() = findViewById(R.id.ifscCode)
val Activity.bsbNumber: HighlightMaterialEditText get() = findViewById(R.id.bsbNumber)
val Activity.dropdownNationality: HighlightMaterialEditText get() = findViewById(R.id.dropdownNationality)
val Activity.recipientMobile: LinearLayout get() = findViewById(R.id.recipientMobile)
val Activity.recipientMobileNumber: HighlightMaterialEditText get() = findViewById(R.id.recipientMobileNumber)
val Activity.inputRecipientEmail: HighlightMaterialEditText get() = findViewById(R.id.inputRecipientEmail)
val Activity.dropdownRelationship: HighlightMaterialEditText get() = findViewById(R.id.dropdownRelationship)
val Activity.dropdownTransferPurpose: HighlightMaterialEditText get() = findViewById(R.id.dropdownTransferPurpose)
val Activity.dropdownFundsSource: HighlightMaterialEditText get() = findViewById(R.id.dropdownFundsSource)
val Activity.receivingInfo: TextView get() = findViewById(R.id.receivingInfo)
val Activity.infoFooter: LinearLayout get() = findViewById(R.id.infoFooter)
val Activity.tvEstimatedTimeIcon: ImageView get() = findViewById(R.id.tvEstimatedTimeIcon)
val Activity.tvEstimatedTime: TextView get() = findViewById(R.id.tvEstimatedTime)
val Activity.checkSaveRecipient: CheckBox get() = findViewById(R.id.checkSaveRecipient)
val Activity.checkEnteredCorrectDetails: CheckBox get() = findViewById(R.id.checkEnteredCorrectDetails)
val Activity.recipientDetailsActionButton: Button get() = findViewById(R.id.recipientDetailsActionButton)
