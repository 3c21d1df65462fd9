package ch.privirix.threesixty.app.models.profiles

/**
 * Enumerates the two cost view kinds, TARMED and FLATRATE.
 */
enum class CostViewType{
    TARMED, FLATRATE
}
