/*
 * Gives GallazaViewModel two more names; both aliases denote the same type, not subclasses.
 */
package app.viewmodel

typealias GallazaMainViewModel = GallazaViewModel
typealias MainViewModel = GallazaViewModel
