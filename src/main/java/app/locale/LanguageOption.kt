package app.locale

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaLocaleEnum

/** One row of the language list: the language's own name and the SDK locale it selects. */
class LanguageOption(val title: String, val locale: GallazaLocaleEnum)
