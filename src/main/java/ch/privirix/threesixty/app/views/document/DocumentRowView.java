/*
 * Renders one document as a list row: a coloured initials badge taken from the document's profile,
 * the file name, the creation date formatted for the current locale and an optional status badge.
 * A tap on the row reports the document to the observer given at initialization.
 */
package ch.privirix.threesixty.app.views.document;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.fragments.treatments.common.DocumentsObserver;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.documents.Document;
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge;
import ch.privirix.threesixty.app.widgets.DoctorProfileView;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class DocumentRowView extends LinearLayout
{
    /**
     * Filled by UiBinder in commonInit, so its fields stay null until initialize has run.
     */
    private final ViewContainer ui = new ViewContainer();

    public DocumentRowView(Context context)
    {
        super(context);
    }

    public DocumentRowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DocumentRowView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before the row is shown, since the child views are bound only here; calling it
     * again rebinds, refills the fields and replaces the click listener.
     */
    public void initialize(Document document, DocumentsObserver observer)
    {
        commonInit(document);
        setOnClickListener(v -> observer.onDocumentSelected(document));
    }

    private void commonInit(Document document)
    {
        new UiBinder().bind(this, ui);

        ui.initials.init(document.initials(), document.getProfile().hexColorCode());
        ui.documentLabel.setText(document.getFileName());
        ui.date.setText(DateFormat.dateMonthYearSpace(document.getCreationDate(), LocaleHelper.locale()));
        // GONE rather than INVISIBLE, so a row without a badge does not keep the badge's space.
        ui.documentBadge.setVisibility(document.getBadgeDisplayed() ? View.VISIBLE : View.GONE);
    }

    public static class ViewContainer
    {
        @BindView(R.id.prescription_initials) public ViewColorProfileBadge initials;
        @BindView(R.id.doctor_profile) public DoctorProfileView profile;
        @BindView(R.id.document_label) public TextView documentLabel;
        @BindView(R.id.document_date) public TextView date;
        @BindView(R.id.document_status_badge) public View documentBadge;
    }
}
