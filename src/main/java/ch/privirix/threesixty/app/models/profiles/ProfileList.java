/*
 * Wraps a list of profiles and answers lookups and filters over it: search by id, pick the main
 * profile, and split profiles by coverage, booking permission, verification and travel insurance.
 * The wrapped list is kept as given, so update changes it in place and profiles() and the iterator
 * expose that same list, while the filter methods return new lists. update needs a list that
 * supports remove and add.
 */
package ch.privirix.threesixty.app.models.profiles;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class ProfileList implements Iterable<Profile>, Serializable {

  private final List<Profile> profiles;

  public ProfileList(List<Profile> profiles) {
    this.profiles = profiles;
  }

  public int size() {
    return profiles.size();
  }

  public Profile get(int index) {
    return profiles.get(index);
  }

  /**
   * The boxed id is unboxed only after the null check. Returns the first match, or null when no id
   * matches.
   */
  public Profile getById(long profileId) {
    for (Profile profile : profiles) {
      if (profile.getId() != null && profile.getId() == profileId) {
        return profile;
      }
    }
    return null;
  }

  /**
   * Replaces the first profile with the same non-zero id and appends the new one at the end, so
   * order changes: [A(1), B(2)] updated with A'(1) becomes [B(2), A'(1)]. Breaking right after the
   * edit stops the loop from going on over the changed list. An id of 0 never matches, and if no
   * id matches nothing is added.
   */
  public void update(Profile profileNew) {
    for (Profile profileOld : profiles) {
      if (profileOld.id() != 0 && profileNew.id() != 0 && profileOld.id() == profileNew.id()) {
        profiles.remove(profileOld);
        profiles.add(profileNew);
        break;
      }
    }
  }

  /**
   * Returns the first profile flagged main or adult, so an adult listed before the main profile
   * wins. Returns null when neither flag is set on any profile.
   */
  public Profile main() {
    for (Profile profile : profiles) {
      if (profile.isMain() || profile.isAdult()) {
        return profile;
      }
    }
    return null;
  }

  public boolean isMainNotNull() {
    return main() != null;
  }

  public boolean isMainHasCoverage() {
    return isMainNotNull() && main().hasCoverage();
  }

  /**
   * On an empty list allMatch yields true.
   */
  public boolean isChatDisabledForEveryone() {
    return profiles.stream().allMatch(Profile::isChatDisabled);
  }

  public List<Profile> profiles() {
    return profiles;
  }

  public List<Profile> profilesWithCoverage() {
    List<Profile> profiles = new ArrayList<>();
    for (Profile profile : this.profiles) {
      if (profile.hasCoverage()) {
        profiles.add(profile);
      }
    }
    return profiles;
  }

  public List<Profile> profilesAllowToBook() {
    List<Profile> profiles = new ArrayList<>();
    for (Profile profile : this.profiles) {
      if (profile.getBookingPermitted()) {
        profiles.add(profile);
      }
    }
    return profiles;
  }

  /**
   * Keeps every profile not flagged main, adults included.
   */
  public List<Profile> minors() {
    List<Profile> profiles = new ArrayList<>();
    for (Profile profile : this.profiles) {
      if (!profile.isMain()) {
        profiles.add(profile);
      }
    }
    return profiles;
  }

  public Optional<Profile> getFirstNotVerified() {
    for (Profile profile : this.profiles) {
      if (profile.isNotVerified()) {
        return Optional.of(profile);
      }
    }
    return Optional.empty();
  }

  public boolean hasAccessToPrescriptionFeature(boolean hasSpeedPrescriptionEnabled, boolean hasPeePrescriptionEnabled) {
    for (Profile profile : profiles) {
      if (profile.canAccessPrescriptionFeature(hasSpeedPrescriptionEnabled, hasPeePrescriptionEnabled)) {
        return true;
      }
    }

    return false;
  }

  public List<Profile> travelProfiles() {
    return profiles.stream()
      .filter(this::isTravel)
      .collect(Collectors.toList());
  }

  public List<Profile> profileWithoutTravel() {
    return profiles.stream()
      .filter(this::isNotTravel)
      .collect(Collectors.toList());
  }

  private boolean isTravel(Profile profile) {
    boolean basicInsuranceTypeIsTravel = profile.getInsuranceType() != null && profile.getInsuranceType() == InsuranceType.TRAVEL;
    boolean supplementaryInsuranceTypeIsTravel = profile.getSupplementaryInsuranceType() != null && profile.getSupplementaryInsuranceType() == InsuranceType.TRAVEL;

    return basicInsuranceTypeIsTravel || supplementaryInsuranceTypeIsTravel;
  }

  /**
   * isTravel and isNotTravel are checked separately, not as opposites. With basic TRAVEL and no
   * supplementary type, isTravel is true and isNotTravel is false. With basic TRAVEL and a
   * non-travel supplementary type, both are true, so the profile appears in both lists.
   */
  private boolean isNotTravel(Profile profile) {
    // A profile without any insurance type counts as not travel
    boolean beforeCondition = (profile.getInsuranceType() == null && profile.getSupplementaryInsuranceType() == null);
    boolean basicInsuranceTypeIsNotTravel = profile.getInsuranceType() != null && profile.getInsuranceType() != InsuranceType.TRAVEL;
    boolean supplementaryInsuranceTypeIsNotTravel = profile.getSupplementaryInsuranceType() != null && profile.getSupplementaryInsuranceType() != InsuranceType.TRAVEL;

    return beforeCondition || basicInsuranceTypeIsNotTravel || supplementaryInsuranceTypeIsNotTravel;
  }

  @Override
  public Iterator<Profile> iterator() {
    return profiles.iterator();
  }

}
