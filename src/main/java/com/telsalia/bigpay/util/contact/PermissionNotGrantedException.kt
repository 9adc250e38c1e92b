package com.telsalia.bigpay.util.contact

/**
 * The user refused the contacts permission (the app may ask again).
 */
class PermissionNotGrantedException : Exception("The contacts permission was not granted")
