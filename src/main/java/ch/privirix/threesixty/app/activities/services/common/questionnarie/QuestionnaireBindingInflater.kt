/*
 * Stateless singleton function that builds the questionnaire screen's view binding from an
 * inflater.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

import android.view.LayoutInflater

import ch.privirix.threesixty.app.databinding.ScreenQmsQuestionnaireBinding

object QuestionnaireBindingInflater : (LayoutInflater) -> ScreenQmsQuestionnaireBinding {
    override fun invoke(
        layoutInflater: LayoutInflater
    ): ScreenQmsQuestionnaireBinding {
        // Uses the overload without a parent, so the returned root view is not yet attached
        // anywhere.
        return ScreenQmsQuestionnaireBinding.inflate(layoutInflater)
    }
}
