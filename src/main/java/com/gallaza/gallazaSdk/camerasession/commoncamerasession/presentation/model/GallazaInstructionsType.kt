/*
 * Three plain instruction-type constants; NONE comes first, so its ordinal is zero.
 */
package com.gallaza.gallazaSdk.camerasession.commoncamerasession.presentation.model

enum class GallazaInstructionsType { NONE, DIALOG, DRAWER }
