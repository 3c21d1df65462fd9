package viewmodel

internal typealias GallazaMainViewModel = app.viewmodel.GallazaViewModel
internal typealias MainViewModel = app.viewmodel.GallazaViewModel
