/*
 * Describes one unread entry tied to a profile, with its type and an optional chat item count. The
 * one-argument constructor leaves every field but id null.
 */
package ch.privirix.threesixty.app.models.unreadItems;

public class UnreadItem {

  private final String id;
  private final String profileId;
  private final String unreadItemId;
  private final UnreadItemType unreadItemType;
  private final Long chatItemCount;

  public UnreadItem(String id) {
    this.id = id;
    this.profileId = null;
    this.unreadItemId = null;
    this.unreadItemType = null;
    this.chatItemCount = null;
  }

  public UnreadItem(String id, String profileId, String unreadItemId, UnreadItemType unreadItemType, Long chatItemCount) {
    this.id = id;
    this.profileId = profileId;
    this.unreadItemId = unreadItemId;
    this.unreadItemType = unreadItemType;
    this.chatItemCount = chatItemCount;
  }

  public UnreadItemType unreadItemType() {
    return unreadItemType;
  }

  public String id() {
    return id;
  }

  public String unreadItemId() {
    return unreadItemId;
  }

  /**
   * Matches by turning the Long into decimal text, so 42 matches "42" but not "042". A null stored
   * id gives false, and a null argument throws.
   */
  public boolean hasUnreadItemId(Long unreadItemId) {
    return unreadItemId.toString().equals(this.unreadItemId);
  }

  public Long getChatItemCount() {
    return chatItemCount;
  }

  public enum UnreadItemType {
    DOCUMENT_SECTION, CHAT, OBC_NOT_REACHED_CALL, TREATMENT_PLAN
  }

}
