package app.viewmodel

internal typealias GallazaMainViewModel = GallazaViewModel
internal typealias MainViewModel = GallazaViewModel
