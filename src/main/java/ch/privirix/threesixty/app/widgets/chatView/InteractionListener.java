/*
 * Callback that receives the Button a user clicked in the chat.
 */
package ch.privirix.threesixty.app.widgets.chatView;

public interface InteractionListener {
    void onClick(Button selectedButton);
}
