/*
 * A closed set of exactly two singleton options, checkable exhaustively.
 */
package app.choice

sealed class Choice {
  object OptionOne : Choice()
  object OptionTwo : Choice()
}
