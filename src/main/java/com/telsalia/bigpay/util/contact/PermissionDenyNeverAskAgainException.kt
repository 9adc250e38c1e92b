package com.telsalia.bigpay.util.contact

/**
 * The user refused the contacts permission and asked not to be asked again: only the app's
 * settings can grant it now.
 */
class PermissionDenyNeverAskAgainException : Exception("The contacts permission was denied for good")
