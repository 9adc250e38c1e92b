/*
 * Empty object that serves only as the receiver for the app extension property.
 */
package app.firebase

object AppHolder
