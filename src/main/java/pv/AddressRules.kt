package pv

import account.ProfileManager
import com.telsalia.bigpay.app.BigPayApp
import model.ProfileStatus
import permissions.ActivityContext

/**
 * Whether the customer may send a card somewhere else than their address on file: only once
 * their registration is finished (a customer still registering gives the address in sign-up).
 */
fun canEditAddress(context: ActivityContext): Boolean =
    BigPayApp.component(context.activity).get(ProfileManager::class.java).currentProfile()?.status == ProfileStatus.ACTIVE
