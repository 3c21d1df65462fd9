/*
 * Pairs a language with a Boolean check flag, which is passed through unchanged and may be null.
 */
package ch.privirix.threesixty.app.models.settings;

import ch.privirix.threesixty.app.models.common.Language;

public class LanguageData {

  private final Language language;
  private final Boolean check;

  public LanguageData(Language language, Boolean check) {
    this.language = language;
    this.check = check;
  }

  public Language language() {
    return language;
  }

  public Boolean check() {
    return check;
  }

}
