/*
 * An exception with no message or fields, told apart from others only by its type.
 */
package com.telsalia.bigpay.model

class PermissionNotGrantedException : Exception()
