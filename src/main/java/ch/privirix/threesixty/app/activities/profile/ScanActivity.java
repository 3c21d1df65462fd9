/*
 * Runs the back camera with a live preview and hands each analysis frame to ML Kit text
 * recognition, looking through the recognized words for an insurance card number and, in GKV mode,
 * also a future expiry date in dd/MM/yyyy form. initialize starts the camera binding and a
 * 20-second timeout. Frames arrive on a single-thread executor, and the recognizer reports back
 * through task listeners. The scanEnabled flag is shared by all of these paths: a match or the
 * timeout clears it, and either timeout dialog choice sets it again. Every frame that is analyzed
 * also fires a still capture into one temp file, and that file's path goes back to the caller with
 * either result.
 */
package ch.privirix.threesixty.app.activities.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.helpers.AssetHelper;
import ch.privirix.threesixty.app.models.common.GkvInsuranceNumber;
import ch.privirix.threesixty.app.models.common.InsuranceNumber;
import ch.privirix.threesixty.app.utils.logger.Logger;
import ch.privirix.threesixty.app.views.auth.ScanView;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;

import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ScanActivity extends BaseActivity<ScanView, BaseToolbarView<?, ?>, ScanActivity.Parameters>
        implements ScanView.ScanViewObserver, ImageAnalysis.Analyzer, Runnable {
    private ImageCapture imageCapture;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private File imageFile;
    private TextRecognizer recognizer;
    private Handler timeout;
    /**
     * Timeout length in seconds, so setAlarm posts the timeout 20 × 1000 = 20000 ms ahead.
     */
    private static final int SCAN_TIMEOUT = 20;
    /**
     * Gate read by analyze on the executor thread. A match sets it false on the recognizer's
     * success path. run sets it false when the timeout fires, and the dialog callbacks set it back
     * to true.
     */
    private boolean scanEnabled = true;
    /**
     * Kept across elements and frames, so in expiry-date mode a number seen earlier can pair with
     * a date found later.
     */
    private String scannedInsuranceCard = null;
    private DateTime scannedExpirationDate = null;
    /**
     * Copied from isGkvInsuranceScan in initialize, so GKV scans need both a number and a future
     * date before they succeed.
     */
    private boolean shouldCheckForExpirationDate;

    public static Intent intent(Context context, boolean gkvInsuranceScan) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra(Parameters.GKV_INSURANCE_CHECK, gkvInsuranceScan);
        return intent;
    }

    @Override
    protected void initialize() {
        keepScreenOn();
        Analytics.Companion.instance().sendScreenName("/card-scanner");
        timeout = new Handler(Looper.getMainLooper());
        recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
        shouldCheckForExpirationDate = parameters.isGkvInsuranceScan;
        startCamera();
        // The timeout is armed only after camera startup has been requested, so the 20 seconds
        // count from screen entry and not from the first frame.
        setAlarm();
    }

    private void closeActivity() {
        Intent intent = new Intent();
        // imageFile stays null until takePhoto first runs, so a close before any frame was
        // analyzed returns no image path.
        String imagePath = imageFile == null ? "" : imageFile.getAbsolutePath();
        if (!TextUtils.isEmpty(imagePath)) {
            intent.putExtra(Parameters.LAST_PROCESSED_IMAGE_PATH, imagePath);
        }
        // Closing returns RESULT_CANCELED even when a number was stored, because only
        // processResult reports RESULT_OK.
        processFinished(RESULT_CANCELED, intent);
    }

    public void processResult() {
        Intent intent = new Intent();
        // GKV_INSURANCE_CHECK holds the same key string as INSURANCE_CARD_NUMBER, so the key that
        // carries the scan mode in the launch intent carries the scanned number text in the
        // result.
        intent.putExtra(Parameters.GKV_INSURANCE_CHECK, scannedInsuranceCard);
        if (shouldCheckForExpirationDate) {
            // Joda DateTime is not Parcelable, so this resolves to the Serializable putExtra
            // overload.
            intent.putExtra(Parameters.INSURANCE_EXPIRATION_DATE, scannedExpirationDate);
        }
        String imagePath = imageFile == null ? "" : imageFile.getAbsolutePath();
        if (!TextUtils.isEmpty(imagePath)) {
            intent.putExtra(Parameters.LAST_PROCESSED_IMAGE_PATH, imagePath);
        }
        processFinished(RESULT_OK, intent);
    }

    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // The listener runs on the main executor, so findViewById and the camera binding happen on
        // the UI thread once the provider future completes.
        cameraProviderFuture.addListener(() -> {
            try {
                PreviewView previewView = findViewById(R.id.camera_preview);
                Display display = previewView.getDisplay();
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                Preview preview = new Preview.Builder().build();
                CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                preview.setSurfaceProvider(previewView.getSurfaceProvider());
                imageCapture = new ImageCapture.Builder()
                        .setTargetRotation(display != null ? display.getRotation() : Surface.ROTATION_0)
                        .build();
                ImageAnalysis imageAnalyzer = new ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
                imageAnalyzer.setAnalyzer(executor, this);
                // Unbinding first clears any use cases bound earlier from the shared provider
                // before preview, capture and analysis are bound to this activity's lifecycle.
                cameraProvider.unbindAll();
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture, imageAnalyzer);
            } catch (InterruptedException ie) {
                // Restores the interrupt flag that get() cleared when it threw.
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                Logger.error(e);
                InformationDialog.generic(displayer());
            }
        }, ContextCompat.getMainExecutor(this));
    }

    @Override
    public void analyze(@NonNull ImageProxy imageProxy) {
        @SuppressLint("UnsafeOptInUsageError") Image mediaImage = imageProxy.getImage();
        if (mediaImage != null && scanEnabled) {
            InputImage image = InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());
            analyze(imageProxy, image);
        } else {
            // The proxy has to be closed here because CameraX delivers no further frames until the
            // current one is released.
            imageProxy.close();
        }
    }

    private void analyze(ImageProxy imageProxy, InputImage image) {
        // The still capture runs on every analyzed frame and overwrites the same imageFile, so the
        // saved picture is roughly the frame that produced the result.
        takePhoto();
        Task<Text> result = recognizer.process(image)
                .addOnSuccessListener(visionText -> {
                    for (Text.TextBlock block : visionText.getTextBlocks()) {
                        for (Text.Line line : block.getLines()) {
                            for (Text.Element element : line.getElements()) {
                                String text = element.getText().trim();
                                // Elements are checked one word at a time. A card number and a
                                // date must therefore each come out as a single element, for
                                // example "15/08/2030".
                                if (scanAndStoreResult(text)) {
                                    scanEnabled = false;
                                    processResult();
                                    // This return leaves only the lambda, which stops the scan of
                                    // this frame's remaining elements.
                                    return;
                                }
                            }
                        }
                    }
                })
                .addOnCompleteListener(task -> imageProxy.close());
    }

    private boolean scanAndStoreResult(String scannedText) {
        if (shouldCheckForExpirationDate) {
            if (isInsuranceCardNumber(scannedText)) {
                scannedInsuranceCard = scannedText;
            }
            // The date check runs first, so a valid date seen before any number is still stored in
            // scannedExpirationDate but yields false until a number has been stored too.
            return isValidExpirationDate(scannedText) && (scannedInsuranceCard != null);
        } else if (isInsuranceCardNumber(scannedText)) {
            scannedInsuranceCard = scannedText;
            return true;
        }
        return false;
    }

    private boolean isGkvInsuranceNumber(String params) {
        GkvInsuranceNumber insuranceNumber = new GkvInsuranceNumber(params);
        return insuranceNumber.isValid();
    }

    private boolean isInsuranceCardNumber(String params) {
        if (parameters.isGkvInsuranceScan) {
            return isGkvInsuranceNumber(params);
        } else {
            InsuranceNumber insuranceNumber = new InsuranceNumber(params);
            // Non-GKV numbers are checked by InsuranceNumber rather than GkvInsuranceNumber.
            return insuranceNumber.isValid(false);
        }
    }

    private boolean isValidExpirationDate(String params) {
        // The pattern limits only digit ranges, with day 00–39, month 00–29 and year 1900–2099.
        // Values such as "31/02/2030" or "15/25/2030" pass here and are rejected by the Joda parse
        // below.
        String pattern = "^([0-3]\\d{1})/((0|1|2)\\d{1})/((19|20)\\d{2})";
        boolean validFormat = Pattern.compile(pattern).matcher(params).matches();
        if (validFormat) {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
            try {
                // parseDateTime throws IllegalArgumentException for impossible dates. For example
                // "31/02/2030" ends up returning false.
                DateTime expDate = formatter.parseDateTime(params);
                // The date is parsed at midnight of that day. A card expiring today is therefore
                // already in the past and is rejected.
                boolean validDate = expDate.isAfterNow();
                if (validDate) {
                    scannedExpirationDate = expDate;
                    return true;
                } else {
                    return false;
                }
            } catch (UnsupportedOperationException exception) {
                return false;
            } catch (IllegalArgumentException exception) {
                return false;
            }
        } else {
            return false;
        }
    }

    private void takePhoto() {
        try {
            if (imageFile == null) {
                // The temp file is created once per activity with a random name, and later
                // captures reuse it.
                imageFile = new AssetHelper().tempFile(UUID.randomUUID().toString());
            }
            ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(imageFile).build();
            imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(this),
                    new ImageCapture.OnImageSavedCallback() {
                        @Override
                        public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {

                        }

                        @Override
                        public void onError(@NonNull ImageCaptureException exception) {

                        }
                    }
            );
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void setAlarm() {
        timeout.removeCallbacks(this);
        // Converts the 20-second SCAN_TIMEOUT to 20000 ms.
        long msecs = TimeUnit.SECONDS.toMillis(SCAN_TIMEOUT);
        // Removing earlier callbacks first keeps at most one pending timeout, so a retry restarts
        // the full 20 seconds.
        timeout.postDelayed(this, msecs);
    }

    @Override
    public void run() {
        // Stops frame analysis while the timeout dialog is shown, and analyze closes incoming
        // frames unread.
        scanEnabled = false;
        InformationDialog.scanTimeout(
                displayer(),
                new InformationDialogView.InformationDialogViewObserver() {
                    @Override
                    public void onRetry() {
                        scanEnabled = true;
                        // Retry re-enables scanning and re-arms a fresh 20-second timeout.
                        setAlarm();
                    }

                    @Override
                    public void onOk() {
                        scanEnabled = true;
                        closeActivity();
                    }
                }
        );
    }

    @Override
    public void onScanClose() {
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    protected void onDestroy() {
        if (timeout != null) {
            // Cancels a pending timeout so the dialog is not shown after the activity is gone.
            timeout.removeCallbacks(this);
        }
        // shutdown lets any queued analysis finish but accepts no new frames.
        executor.shutdown();
        if (recognizer != null) {
            recognizer.close();
        }
        super.onDestroy();
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected ScanView viewInstance() {
        return new ScanView(this);
    }

    @Override
    protected boolean isLogoutAvailable() {
        return false;
    }

    public static class Parameters extends BaseParameters {
        public static final String INSURANCE_CARD_DATA = "insurance.card.data";
        public static final String INSURANCE_CARD_NUMBER = "insurance.card.number";
        public static final String INSURANCE_EXPIRATION_DATE = "insurance.expiration.date";
        public static final String LAST_PROCESSED_IMAGE_PATH = "last.processed.image.path";
        public static final String GKV_INSURANCE_CHECK = "insurance.card.number";

        /**
         * Filled from the boolean extra that intent() writes under the same key.
         */
        @Parameter(GKV_INSURANCE_CHECK)
        public boolean isGkvInsuranceScan;
    }
}
