/*
 * Gives RxJava 2's value-callback interface a shorter name here.
 */
package Dd

typealias Consumer<T> = io.reactivex.functions.Consumer<T>
