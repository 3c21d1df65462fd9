/*
 * Builds the list of languages a user can pick, pairing each handled GallazaLocaleEnum value with
 * its name written in that language. Each read of availableLanguages rebuilds the list from
 * scratch and returns it as a read-only List. The private comparator orders entries by the enum
 * value itself, so display names have no effect on order.
 */
package app.locale

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaLocaleEnum

class LanguageOptions {

    val availableLanguages: List<LanguageOption>
        get() {
            val list = mutableListOf<LanguageOption>().apply {
                GallazaLocaleEnum.values().forEach {
                    // Enum values not matched by a branch fall to else and add no entry, so the
                    // list can be shorter than the enum.
                    when (it) {
                        GallazaLocaleEnum.EN -> this.add(LanguageOption("English", it))
                        GallazaLocaleEnum.LT -> this.add(LanguageOption("Lietuvių", it))
                        GallazaLocaleEnum.PL -> this.add(LanguageOption("Polski", it))
                        GallazaLocaleEnum.ES -> this.add(LanguageOption("Español", it))
                        GallazaLocaleEnum.FR -> this.add(LanguageOption("Français", it))
                        GallazaLocaleEnum.DE -> this.add(LanguageOption("Deutsch", it))
                        GallazaLocaleEnum.RO -> this.add(LanguageOption("Română", it))
                        GallazaLocaleEnum.IT -> this.add(LanguageOption("Italiano", it))
                        GallazaLocaleEnum.LV -> this.add(LanguageOption("Latviešu", it))
                        GallazaLocaleEnum.SV -> this.add(LanguageOption("Svenska", it))
                        GallazaLocaleEnum.RU -> this.add(LanguageOption("P\u0443\u0441\u0441\u043a\u0438\u0439", it))
                        GallazaLocaleEnum.ET -> this.add(LanguageOption("Eesti", it))
                        GallazaLocaleEnum.CS -> this.add(LanguageOption("Čeština", it))
                        GallazaLocaleEnum.BG -> this.add(LanguageOption("Български", it))
                        else -> {}
                    }
                }
            }

            // compareValues on enum values compares declaration order. The list therefore follows
            // the GallazaLocaleEnum order, not the display names.
            if (list.size > 1) {
                list.sortWith(LanguageComparator())
            }
            // The mutable builder list is converted with toList before returning, so callers
            // receive a read-only List.
            return list.toList()
        }

    /**
     * Each enum value is added at most once, so this comparator never sees two equal entries.
     */
    private class LanguageComparator : Comparator<LanguageOption> {
        override fun compare(o1: LanguageOption, o2: LanguageOption): Int {
            return compareValues(o1.locale, o2.locale)
        }
    }
}
