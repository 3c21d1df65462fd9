/*
 * Holds the tutorial page list as LiveData. It starts empty, so observers get an empty list until
 * initTutorialPages supplies the pages.
 */
package ch.privirix.threesixty.app.activities.onboarding.tutorial

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ch.privirix.threesixty.app.models.common.TutorialPage
import ch.privirix.threesixty.app.utils.base.BaseViewModel

import kotlin.collections.emptyList

class TutorialViewModel : BaseViewModel() {

    private val _tutorialPages = MutableLiveData<List<TutorialPage>>(emptyList())
    fun getTutorialPages(): LiveData<List<TutorialPage>> = _tutorialPages

    fun initTutorialPages(pages: List<TutorialPage>) {
        // Each call replaces the whole list, and LiveData requires this setter to run on the main
        // thread.
        _tutorialPages.value = pages
    }
}
