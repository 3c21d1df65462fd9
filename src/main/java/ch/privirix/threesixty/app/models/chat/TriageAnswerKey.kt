/*
 * Tags a PossibleAnswer; within these models only DONT_KNOW is checked, by hasUnknown.
 */
package ch.privirix.threesixty.app.models.chat

enum class TriageAnswerKey {
    YES, NO, DONT_KNOW, FREE_TEXT, SCALE_FEVER, SCALE_PAIN, SKIP, NONE, NEXT
}
