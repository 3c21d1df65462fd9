/*
 * A dialog showing a title, a message and a drawable, with a single OK action that closes it.
 * Three presets each pick a pair of string resources and a drawable. instance stores them as
 * builder parameters, and onInitialize reads them back into the view. There is no callback, which
 * is why the callback type is Void.
 */
package ch.privirix.threesixty.app.dialogs;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.base.BaseDialog;
import ch.privirix.threesixty.app.views.dialog.ImageDialogView;

import com.calvetro.androidutils.FragmentBuilder;
import com.calvetro.androidutils.base.DialogDisplayer;

public class ImageDialog extends BaseDialog<ImageDialogView, Void> implements ImageDialogView.InsuranceCardDialogViewObserver
{
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_IMAGE = "image";

    /**
     * image is a drawable resource id, stored as an Integer parameter.
     */
    private static ImageDialog instance(String title, String message, Integer image)
    {
        ImageDialog dialog = new ImageDialog();
        FragmentBuilder builder = new FragmentBuilder(dialog);
        builder.add(EXTRA_TITLE, title);
        builder.add(EXTRA_MESSAGE, message);
        builder.add(EXTRA_IMAGE, image);

        return (ImageDialog) builder.build();
    }

    public static void insuranceCard(DialogDisplayer displayer)
    {
        String title = displayer.string(R.string.dialog_insuranceNumberHint_title);
        String message = displayer.string(R.string.dialog_insuranceNumberHint_message);
        instance(title, message, R.drawable.insurance_card).display(displayer);
    }

    public static void germanyInsuranceCard(DialogDisplayer displayer)
    {
        String title = displayer.string(R.string.dialog_insuranceNumberHint_germany_title);
        String message = displayer.string(R.string.dialog_insuranceNumberHint_germany_subtitle);
        instance(title, message, R.drawable.de_insurance_tips).display(displayer);
    }

    public static void howTakePictures(DialogDisplayer displayer)
    {
        String title = displayer.string(R.string.dialog_takePicture_title);
        String message = displayer.string(R.string.dialog_takePicture_message);
        instance(title, message, R.drawable.how_take_pictures).display(displayer);
    }

    @Override
    protected void onInitialize(ImageDialogView view)
    {
        String title = this.parameter(EXTRA_TITLE, "");
        String message = this.parameter(EXTRA_MESSAGE, "");
        // Falls back to 0 when no image was stored.
        Integer image = this.parameter(EXTRA_IMAGE, 0);

        view.initialize(title, message, image);
    }

    @Override
    public void onOk()
    {
        // Only closes the dialog; nothing is reported back to the caller.
        this.close();
    }

    @Override
    protected ImageDialogView viewInstance()
    {
        return new ImageDialogView(this);
    }

    @Override
    protected String dialogTag()
    {
        // All three presets share this tag, including howTakePictures.
        return "dialog.insuranceCard";
    }
}
