/*
 * Runs OCR on camera frames in a worker thread that sleeps on a lock until request hands it a
 * frame. Frames that arrive while another is being processed are dropped. Each frame becomes a
 * bitmap and goes to InsuranceCardScanner; the activity gets the image and, on a valid number, the
 * result, which ends the loop. stopProcess also ends it, and onThreadFinished follows the exit.
 */
package ch.privirix.threesixty.app.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;

import ch.privirix.threesixty.app.activities.profile.ScanActivity;
import ch.privirix.threesixty.app.helpers.ImageHelper;
import ch.privirix.threesixty.app.utils.Logger;

import com.googlecode.tesseract.android.TessBaseAPI;

public class ThreadProcessor extends Thread
{
    private final ScanActivity activity;
    private final InsuranceCardScanner cardScanner;

    private final Object lock = new Object();
    private boolean running = true;

    private byte[] inputData = null;
    private int inputWidth = -1;
    private int inputHeight = -1;
    private int inputOrientation = -1;
    private Rect inputCardFocus = null;
    private View inputPreviewView = null;

    public ThreadProcessor(ScanActivity activity, TessBaseAPI baseApi)
    {
        this.activity = activity;
        this.cardScanner = new InsuranceCardScanner(baseApi);
    }

    public void request(byte[] data, int width, int height, int orientation, Rect cardFocus, View previewView)
    {
        if (running)
        {
            synchronized(lock)
            {
                // The worker is WAITING only inside lock.wait, so a busy worker drops the frame;
                // holding lock keeps the worker from leaving wait before the fields are filled.
                if (getState() == State.WAITING)
                {
                    this.inputData = data;
                    this.inputWidth = width;
                    this.inputHeight = height;
                    this.inputOrientation = orientation;
                    this.inputCardFocus = cardFocus;
                    this.inputPreviewView = previewView;

                    lock.notify();
                }
            }
        }
    }

    public void stopProcess()
    {
        running = false;

        synchronized(lock)
        {
            // Wakes a worker blocked in wait so it sees running false and leaves the loop.
            lock.notify();
        }
    }

    @Override
    public void run()
    {
        while (running)
        {
            boolean ready = false;

            synchronized(lock)
            {
                try
                {
                    if (running)
                    {
                        lock.wait();
                    }
                    ready = true;
                }
                catch (Exception e)
                {
                    // nothing
                }
            }

            if (ready && running)
            {
                // A wake-up without a filled request, such as the one from stopProcess, finds the
                // reset values and processes nothing.
                if (inputData != null &&
                    inputWidth != -1 &&
                    inputHeight != -1 &&
                    inputOrientation != -1 &&
                    inputCardFocus != null &&
                    inputPreviewView != null)
                {
                    process(inputData, inputWidth, inputHeight, inputOrientation, inputCardFocus, inputPreviewView);
                }

                inputData = null;
                inputWidth = -1;
                inputHeight = -1;
                inputOrientation = -1;
                inputCardFocus = null;
                inputPreviewView = null;
            }
        }

        activity.onThreadFinished();
    }

    private void process(byte[] data, int width, int height, int orientation, Rect cardFocus, View previewView)
    {
        Bitmap frame = bitmap(data, width, height, orientation);

        OcrResult ocrResult = cardScanner.process(frame, cardFocus, previewView);

        if (ocrResult.hasImage())
        {
            Logger.info("OCR", "SET PROCESSED IMAGE");
            activity.setProcessedImage(ocrResult.image());
        }

        if (ocrResult.isValid())
        {
            Logger.info("OCR", "RESULT VALID: " + ocrResult);
            activity.processResult(ocrResult);

            // Ends the loop, so no frames follow a delivered result.
            running = false;
        }
    }

    private Bitmap bitmap(byte[] data, int width, int height, int orientation)
    {
        Bitmap bitmap;

        try
        {
            // Only the first width*height bytes are read, one grey value per pixel; e.g. byte 0x80
            // becomes 0xff808080.
            int[] pixels = new int[width * height];

            int offset = 0;
            for (int y = 0; y < height; y++)
            {
                int row = y * width;

                for (int x = 0; x < width; x++)
                {
                    // luminance byte copied into the red, green and blue channels, fully opaque
                    pixels[row + x] = (data[offset + x] & 0xff) * 0x010101 | 0xff000000;
                }

                offset += width;
            }

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (orientation != 0)
            {
                bitmap = ImageHelper.rotate(bitmap, -orientation);
            }
        }
        catch (Exception e)
        {
            // If building or rotating throws, the bytes are decoded as a compressed image, which
            // yields null if they are not one.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }

        return bitmap;
    }
}
