/*
 * Gives app.viewmodel.GallazaViewModel two further names for the same class.
 */
package viewmodel

typealias GallazaMainViewModel = app.viewmodel.GallazaViewModel
typealias MainViewModel = app.viewmodel.GallazaViewModel
