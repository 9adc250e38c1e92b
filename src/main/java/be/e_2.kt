package be

/**
 * The shrunk name of the "check the return value" annotation (Error Prone's, served with Guava):
 * the result of a call so marked must be used.
 */
typealias e_2 = com.google.errorprone.annotations.CheckReturnValue
