/*
 * Two-valued send mode, NEW or REPEAT, with no serialization attached.
 */
package app.mapper

public enum class SendMode {
  NEW, REPEAT;
}
