package ch.privirix.threesixty.app.api.unreadItems.json;

import ch.privirix.threesixty.app.models.unreadItems.UnreadItem;

import com.calvetro.javautils.EnumValue;
import com.calvetro.javautils.Json;

/**
 * One unread item. An unknown type is kept as null.
 */
public class JsonUnreadItem implements Json.JsonToObject<UnreadItem>
{
    public String id;
    public String profileId;
    public String unreadItemId;
    public String unreadItemType;
    public Long chatItemCount;

    @Override
    public UnreadItem object()
    {
        return new UnreadItem(id, profileId, unreadItemId,
                EnumValue.from(UnreadItem.UnreadItemType.class, unreadItemType, null, EnumValue.Mode.UPPERCASE),
                chatItemCount);
    }
}
