/*
 * Carries no message or fields, so callers can tell it apart only by its type.
 */
package com.telsalia.bigpay.model

class PermissionDenyNeverAskAgainException : Exception()
