/*
 * Gives RxJava 2's boolean-test interface a shorter name here.
 */
package Dd

typealias Predicate<T> = io.reactivex.functions.Predicate<T>
