/*
 * Shows a chat of Configuration items in a RecyclerView. The last item is the current question and
 * the earlier items are answered ones. Callers append items with add, record answers on the last
 * item through the update methods and toggle loading flags, and each change is followed by a
 * notify call for the row it touched. Editing an earlier item clears its answer, drops everything
 * after it and passes it to its own edit listener.
 */
package ch.privirix.threesixty.app.widgets.chatView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.databinding.ViewCustomChatViewQuestionBinding;

import java.util.List;

@SuppressLint("NotifyDataSetChanged")
public class ChatViewAdapter extends RecyclerView.Adapter<ChatViewViewHolder> {

    private final LayoutInflater inflater;
    /**
     * The list is held by reference and changed in place, so every add, removal and truncation
     * made here also shows in the caller's list.
     */
    private List<Configuration> configurations;
    private ViewCustomChatViewQuestionBinding binding;
    /**
     * Null until the adapter is attached, and the scroll methods do nothing while it is null.
     */
    private RecyclerView recyclerView;

    public ChatViewAdapter(Context context, List<Configuration> configurations) {
        this.inflater = LayoutInflater.from(context);
        this.configurations = configurations;
    }

    @NonNull
    @Override
    public ChatViewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        binding = ViewCustomChatViewQuestionBinding.inflate(inflater, parent, false);
        return new ChatViewViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewViewHolder holder, int position) {
        Configuration chatViewItem = configurations.get(position);
        // Items whose getHideEdit is true get no edit callback, so onEdit can only start from rows
        // that show editing.
        holder.bind(binding, chatViewItem, chatViewItem.getHideEdit() ? null : this::onEdit);
    }

    @Override
    public int getItemCount() {
        return configurations.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public void onLoading(boolean isLoading) {
        // Targets the last item; with an empty list the index is -1 and get throws.
        int currentIndex = configurations.size() - 1;
        Configuration chatViewItem = configurations.get(currentIndex);
        chatViewItem.setLoading(isLoading);
        // Only the two-argument onBindViewHolder is overridden, so RecyclerView ignores the
        // payload and rebinds the whole row.
        notifyItemChanged(currentIndex, chatViewItem);
    }

    public void onLoadingMed(boolean isLoading) {
        if (!configurations.isEmpty()) {
            // Clears loadingMed on every item that has it, and sets it on the last item only if
            // that item was not already flagged. For example, with three items and item 0 flagged,
            // onLoadingMed(true) clears item 0 and flags item 2, while a flagged last item is
            // cleared instead.
            configurations.forEach(config -> {
                int index = configurations.indexOf(config);
                if (config.isLoadingMed()) {
                    config.setLoadingMed(false);
                    notifyItemChanged(index, config);
                } else if (index == configurations.size() - 1 && !config.isLoadingMed()) {
                    config.setLoadingMed(isLoading);
                    notifyItemChanged(index, config);
                }
            });
        }
    }

    public void updateCurrentAnswer(Button selectedButton) {
        int currentIndex = configurations.size() - 1;
        Configuration chatViewItem = currentChatView();
        chatViewItem.setSelectedButton(selectedButton);
        notifyItemChanged(currentIndex, chatViewItem);
        scrollToBottom();
    }

    public void updateCurrentAnswer(View selectedView) {
        int currentIndex = configurations.size() - 1;
        Configuration configuration = configurations.get(currentIndex);
        configuration.setSelectedView(selectedView);
        configuration.setFullWidthCustomView(false);
        notifyItemChanged(currentIndex, configuration);
        scrollToBottom();
    }

    public void updateFullWidthAnswer(View selectedView) {
        int currentIndex = configurations.size() - 1;
        Configuration configuration = configurations.get(currentIndex);
        configuration.setSelectedView(selectedView);
        configuration.setFullWidthCustomView(true);
        configurations.set(currentIndex, configuration);
        notifyItemChanged(currentIndex, configuration);
        scrollToBottom();
    }

    public void enableCustomViewEdit(boolean isEditEnabled) {}

    public Configuration currentChatView() {
        return configurations.get(configurations.size() - 1);
    }

    public void updateCurrentChatView(Configuration configuration) {
        int index = configurations.indexOf(configuration);
        notifyItemChanged(index, configuration);
    }

    public void removeCurrentChatView(Configuration configuration) {
        int index = configurations.indexOf(configuration);
        configurations.remove(configuration);
        notifyItemRemoved(index);
    }

    public void resetToCurrentChatView(Configuration currentConfiguration) {
        // If the configuration is not in the list, indexOf gives -1 and the whole list is cleared.
        int currentIndex = configurations.indexOf(currentConfiguration);
        // Drop every item after the given one
        configurations.subList(currentIndex + 1, configurations.size()).clear();
        notifyDataSetChanged();
    }

    public void add(Button selectedButton, Configuration configuration) {
        // A non-null button is first recorded as the answer on the current last item, so this
        // branch needs a non-empty list. With size 3 it marks item 2, and the new item then goes
        // in at index 3.
        if (selectedButton != null) {
            Configuration currentView = configurations.get(configurations.size() - 1);
            currentView.setSelectedButton(selectedButton);
            notifyItemChanged(configurations.size() - 1, currentView);
        }
        configurations.add(configuration);
        notifyItemInserted(configurations.size() - 1);
        scrollToBottom();
    }

    public void scrollToBottom() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(configurations.size() - 1);
        }
    }

    public void smoothScrollToBottom() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(configurations.size() - 1);
            recyclerView.smoothScrollToPosition(configurations.size() - 1);
        }
    }

    private void onEdit(Configuration configuration) {
        int index = configurations.indexOf(configuration);
        // index now points just past the edited item, where truncation starts.
        index++;
        configuration.setSelectedButton(null);
        configuration.setSelectedText(null);
        configuration.setSelectedView(null);
        notifyItemChanged(index - 1, configuration);
        int number = 0;
        // Drops every item after the edited one and counts them; editing the last item removes
        // nothing.
        if (configurations.size() > index) {
            List<Configuration> subList = configurations.subList(index, configurations.size());
            number = subList.size();
            subList.clear();
        }
        // After truncation the edited configuration is the last item, so its own edit listener is
        // called. For 5 items with item 1 edited, items 2 to 4 are dropped and item 1 becomes
        // last.
        Configuration currentChatView = configurations.get(configurations.size() - 1);
        currentChatView.getEditListener().onEdit(configuration);
        // The removal is announced only after the listener has run, as notifyItemRangeRemoved(2,
        // 3) in that example.
        if (number > 0) {
            notifyItemRangeRemoved(index, number);
        }
    }

}
