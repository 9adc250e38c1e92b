package addnumbermvp

import bo.FriendItem
import com.telsalia.bigpay.ui.payment.addnumber.AddNumberRouter
import com.telsalia.bigpay.ui.payment.addnumber.AddNumberViewCallback
import models.PhoneInput
import mvp.BasePresenter
import pv.PhoneUtils
import javax.inject.Inject

/** The add-a-number screen: a valid number typed goes on to paying that number (P2P flow). */
class AddNumberPresenter @Inject constructor() : BasePresenter<AddNumberViewCallback, AddNumberRouter>() {

    /** Next with [inputPhoneNumber]: a number libphonenumber finds valid opens the P2P flow to it; another is ignored. */
    fun onNextClicked(inputPhoneNumber: PhoneInput) {
        val number = inputPhoneNumber.fullNumber()
        if (!PhoneUtils.isValidPhone(number)) return
        router?.navigateToP2P(FriendItem(phoneNumber = number))
    }
}
