/*
 * Renders one document row: initialize binds the child views, fills a profile badge from the
 * document's initials and profile color, shows the file name and the creation date formatted for
 * the app locale, and makes the whole row a click target that hands the document to the observer.
 * Each constructor only creates the empty view container, so the bound fields stay null until
 * initialize runs.
 */
package ch.privirix.threesixty.app.views.document;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.documents.Document;
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge;
import ch.privirix.threesixty.app.widgets.DoctorProfileView;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewDocument extends LinearLayout
{
    private final ViewContainer ui;

    public ViewDocument(Context context)
    {
        super(context);
        ui = new ViewContainer();
    }

    public ViewDocument(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        ui = new ViewContainer();
    }

    public ViewDocument(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        ui = new ViewContainer();
    }

    public void initialize(Document document, DocumentsView.DocumentsViewObserver observer)
    {
        // Binding happens here rather than in a constructor, so initialize must run before any ui
        // field is used, as DocumentsView does right after inflating the row.
        new UiBinder().bind(this, ui);

        ui.initials.init(document.initials(), document.profile().hexColorCode());
        ui.documentLabel.setText(document.fileName());
        ui.date.setText(DateFormat.dateMonthYearSpace(document.creationDate(), LocaleHelper.locale()));

        setOnClickListener(view -> observer.onDocumentSelected(document));
    }

    public static class ViewContainer
    {
        @BindView(R.id.prescription_initials)
        public ViewColorProfileBadge initials;

        @BindView(R.id.document_label)
        public TextView documentLabel;

        @BindView(R.id.document_date)
        public TextView date;

        @BindView(R.id.doctor_profile)
        public DoctorProfileView profile;
    }
}
