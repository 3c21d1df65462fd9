/*
 * Reads an insurance number from camera frames with Tesseract. Each frame is cropped to the
 * lower-left part of the card outline and recognized, and the first word that InsuranceNumber
 * accepts is taken. A read counts when confidence is high or when the same number came up on
 * consecutive frames, and that streak is the state kept between calls.
 */
package ch.privirix.threesixty.app.scan;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import ch.privirix.threesixty.app.models.common.InsuranceNumber;
import ch.privirix.threesixty.app.utils.Logger;

import com.googlecode.leptonica.android.ReadFile;
import com.googlecode.tesseract.android.TessBaseAPI;
import com.calvetro.androidutils.Image;

import java.util.Locale;

public class InsuranceCardScanner
{
    private final static int CONFIDENCE_THRESHOLD = 50;
    private final static int MINIMUM_CONFIDENCE = 10;

    private final static int SECTION_LEFT = 60;
    private final static int SECTION_BOTTOM = 35;

    private final static int CONSECUTIVE_RESULTS = 2;

    private final TessBaseAPI baseApi;

    /**
     * Frames in a row that gave the same number at minimum confidence; lastResultCorrect holds
     * that number, or null when no streak runs.
     */
    private int amountResultsConsecutives = 0;
    private String lastResultCorrect = null;

    public InsuranceCardScanner(TessBaseAPI baseApi)
    {
        this.baseApi = baseApi;
    }

    public OcrResult process(Bitmap frame, Rect focus, View preview)
    {
        Bitmap card = extractFocus(frame, focus, preview);

        return result(card, frame);
    }

    private Bitmap extractFocus(Bitmap frame, Rect focus, View preview)
    {
        Bitmap card = frame;

        try
        {
            /* Find the x,y position of the cropped image with respect to the original image */
            int Cx = (int) (((float) focus.left / preview.getWidth()) * frame.getWidth());
            int Cy = (int) (((float) focus.top / preview.getHeight()) * frame.getHeight());
            int height = (int) (((float) focus.bottom / preview.getHeight()) * frame.getHeight());
            int width = (int) (((float) focus.right / preview.getWidth()) * frame.getWidth());

            // Preview 1000x500, frame 2000x1000 and focus (100,50,900,450) scale to
            // 200,100,1800,900; keeping the bottom 35% and left 60% gives Cy 100+800*0.65=620 and
            // width 1800-1600*0.40=1160.
            Cy += ((height - Cy) * 0.65f);
            width -= ((width - Cx) * 0.40f);

            // The values are passed as left, top, right and bottom, so width and height hold edges
            // here; if anything throws, the whole frame is used.
            card = new Image(frame).extract(new Rect(Cx, Cy, width, height)).bitmap();
        }
        catch (Exception e)
        {
            // nothing
        }

        return card;
    }

    private OcrResult result(Bitmap card, Bitmap original)
    {
        try
        {
            baseApi.setImage(ReadFile.readBitmap(card));

            String text = baseApi.getUTF8Text();
            String insuranceNumber = extractInsuranceNumber(text);
            int confidence = baseApi.meanConfidence();

            // without recognized text no image is handed back, not even by the fallback result
            if (TextUtils.isEmpty(text))
            {
                original = null;
            }

            OcrResult result = new OcrResult(insuranceNumber, original);

            Logger.info("OCR", String.format("RAW TEXT: %s", text));
            Logger.info("OCR", String.format("INSURANCE NUMBER: %s", insuranceNumber));
            Logger.info("OCR", String.format(Locale.getDefault(), "CONFIDENCE: %d", confidence));

            if (insuranceNumber != null)
            {
                // A read at confidence 10 or more extends the streak when it matches, and anything
                // else restarts it; the result is returned at confidence 50 or more, or on the
                // second matching read, e.g. confidence 30 twice for one number gives streak 1,
                // then 2, and returns.
                if (confidence >= MINIMUM_CONFIDENCE && sameAsLast(insuranceNumber))
                {
                    lastResultCorrect = insuranceNumber;
                    amountResultsConsecutives++;

                    Logger.info("OCR", "AMOUNT RESULT CONSECUTIVES: " + amountResultsConsecutives);
                }
                else
                {
                    lastResultCorrect = null;
                    amountResultsConsecutives = 0;

                    Logger.info("OCR", "AMOUNT RESULT CONSECUTIVES (RESET): 0");
                }

                if (confidence >= CONFIDENCE_THRESHOLD || amountResultsConsecutives >= CONSECUTIVE_RESULTS)
                {
                    Logger.info("OCR", "CONSECUTIVES TRIGGERED: " + amountResultsConsecutives);
                    return result;
                }
            }
            else if (text != null && !text.isEmpty())
            {
                // Text without a valid number still returns the frame so it can be shown, with the
                // number null.
                return result;
            }
        }
        catch (Exception e)
        {
            Logger.error(e);
        }
        finally
        {
            try
            {
                // reset the result of the tesseract engine
                baseApi.clear();

                // When cropping failed, card is the frame itself, and the identity check spares it
                // while it is still the returned image.
                if (card != null && card != original && !card.isRecycled())
                {
                    card.recycle();
                }
            }
            catch (Exception e)
            {
                Logger.error(e);
            }
        }

        // Reached when neither threshold was met, when no text was read, or when OCR threw; no
        // number is passed on.
        return new OcrResult(null, original);
    }

    private String extractInsuranceNumber(String text)
    {
        if (!TextUtils.isEmpty(text))
        {
            String[] words = text.split("\\W+");

            for (String word : words)
            {
                String currentNumber = word.trim();
                InsuranceNumber insuranceNumber = new InsuranceNumber(currentNumber);

                if (insuranceNumber.isValid(true))
                {
                    return currentNumber;
                }
            }
        }

        return null;
    }

    private boolean sameAsLast(String insuranceNumber)
    {
        // With no streak running, any number matches, so the first read at minimum confidence
        // starts a streak of 1.
        return lastResultCorrect == null || TextUtils.equals(insuranceNumber, lastResultCorrect);
    }
}
