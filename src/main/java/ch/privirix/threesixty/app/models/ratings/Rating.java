/*
 * Holds a rating entry with its doctor, owning profile and creation time. The time is exposed only
 * as short day-month text in the current app locale.
 */
package ch.privirix.threesixty.app.models.ratings;

import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.common.Doctor;

import org.joda.time.DateTime;

public class Rating {

  private final Long id;
  private final Boolean isListFull;
  private final Doctor doctor;
  private final DateTime created;
  private final Long profileId;

  public Rating(Long id, Boolean isListFull, Doctor doctor, DateTime created, Long profileId) {
    this.id = id;
    this.isListFull = isListFull;
    this.doctor = doctor;
    this.created = created;
    this.profileId = profileId;
  }

  public Long id() {
    return id;
  }

  /**
   * A null flag reads as false, so callers get true or false.
   */
  public Boolean isListFull() {
    return isListFull != null && (boolean) isListFull;
  }

  public Doctor doctor() {
    return doctor;
  }

  public String created() {
    return DateFormat.dayMonthDateShort(created, LocaleHelper.locale());
  }

  public Long profileId() {
    return profileId;
  }

}
