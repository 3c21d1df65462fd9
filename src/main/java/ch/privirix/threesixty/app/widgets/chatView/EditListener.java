/*
 * Callback that receives a chat item the user chose to edit.
 */
package ch.privirix.threesixty.app.widgets.chatView;

public interface EditListener {
  void onEdit(Configuration configuration);
}
