/*
 * Takes the main view model as a plain constructor parameter and stores nothing.
 */
package gallaza.flow

import app.viewmodel.GallazaViewModel

internal class MainViewModelHolder(
    gallazaMainViewModel: GallazaViewModel,
)
