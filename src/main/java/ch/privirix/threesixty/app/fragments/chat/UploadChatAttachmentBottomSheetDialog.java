/*
 * Shows a bottom sheet with five attachment choices (camera, gallery, audio, video, document), and
 * each tapped row calls the matching method of the callback handed to instance(). onCreateView
 * inflates the rows, wires their clicks and installs a show listener that opens the sheet fully
 * expanded. onStart stretches the sheet container to full height, then waits for layout to set the
 * peek height and clear the background behind the sheet.
 */
package ch.privirix.threesixty.app.fragments.chat;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calvetro.androidutils.FragmentBuilder;

import java.util.Objects;

public class UploadChatAttachmentBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Assigned only in instance(); the click listeners read it when a row is tapped, not when they
     * are created.
     */
    private UploadChatAttachmentBottomSheetDialogCallBack callback;

    /**
     * One method per row of the sheet; the dialog calls exactly one of them per tap and does not
     * dismiss itself afterwards.
     */
    public interface UploadChatAttachmentBottomSheetDialogCallBack {
        void onAttachmentCamera();

        void onAttachmentGallery();

        void onAttachmentAudio();

        void onAttachmentVideo();

        void onAttachmentDocument();
    }

    /**
     * Stores the callback on the new fragment before passing it to FragmentBuilder, and returns
     * whatever the builder produces.
     */
    public static UploadChatAttachmentBottomSheetDialog instance(UploadChatAttachmentBottomSheetDialogCallBack callback) {
        UploadChatAttachmentBottomSheetDialog dialog = new UploadChatAttachmentBottomSheetDialog();
        dialog.callback = callback;
        return new FragmentBuilder<>(dialog).build();
    }

    /**
     * The sheet container is set to MATCH_PARENT so the sheet may grow to the full screen height;
     * the peek height is sized to the content afterwards.
     */
    @Override
    public void onStart() {
        Analytics.sendScreenName("/messaging/conversation/attachment");
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            View view = d.findViewById(R.id.bottom_sheet);
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        View view = getView();
        // Posting delays the work until after the next layout pass, when getMeasuredHeight is
        // known; for example, content measuring 600 px gives a peek height of 600, so the
        // collapsed sheet already shows every row.
        view.post(() -> {
            View bottomSheet = d.findViewById(R.id.bottom_sheet);
            // The behavior is read from the layout params of the content's parent, which is the
            // sheet frame inside the CoordinatorLayout.
            BottomSheetBehavior behavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams()).getBehavior();
            behavior.setPeekHeight(view.getMeasuredHeight());
            ((View) bottomSheet.getParent()).setBackgroundColor(Color.TRANSPARENT);
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.screen_upload_chat_attachments, container, false);

        //layout setup
        Objects.requireNonNull(getDialog()).setOnShowListener(dialog -> {
            // Runs once the dialog is shown and the sheet has a real height; peek equals that
            // height, expanded offset 0 and state EXPANDED make it open fully instead of peeking.
            FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.bottom_sheet);
            CoordinatorLayout coordinator = (CoordinatorLayout) bottomSheet.getParent();
            BottomSheetBehavior<FrameLayout> behaviour = BottomSheetBehavior.from(bottomSheet);
            behaviour.setPeekHeight(bottomSheet.getHeight());
            behaviour.setFitToContents(true);
            behaviour.setExpandedOffset(0);
            behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Asks the coordinator's parent for a new layout so the new peek and state take effect
            // on screen.
            coordinator.getParent().requestLayout();
        });

        TextView tvAttachmentCamera = rootView.findViewById(R.id.chat_attachment_camera);
        TextView tvAttachmentGallery = rootView.findViewById(R.id.chat_attachment_gallery);
        TextView tvAttachmentAudio = rootView.findViewById(R.id.chat_attachment_audio);
        TextView tvAttachmentVideo = rootView.findViewById(R.id.chat_attachment_video);
        TextView tvAttachmentDocument = rootView.findViewById(R.id.chat_attachment_document);

        // Each row maps one-to-one to a callback method.
        tvAttachmentCamera.setOnClickListener(v -> callback.onAttachmentCamera());
        tvAttachmentGallery.setOnClickListener(v -> callback.onAttachmentGallery());
        tvAttachmentAudio.setOnClickListener(v -> callback.onAttachmentAudio());
        tvAttachmentVideo.setOnClickListener(v -> callback.onAttachmentVideo());
        tvAttachmentDocument.setOnClickListener(v -> callback.onAttachmentDocument());

        return rootView;
    }
}
