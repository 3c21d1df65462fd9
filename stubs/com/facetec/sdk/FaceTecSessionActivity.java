/*
 * Stand-in for the FaceTec SDK (vendor AAR, served by no registry): the session screen. Given an
 * activity, createAndLaunchSession starts it for a result (REQUEST_CODE). Once the SDK is
 * initialized and the camera permission granted, it takes a frame from the front camera (the
 * device stand-in device.StandInCamera), hands the processor the FaceScan built from it and waits
 * for the processor's answer; with an ID processor it then takes the document's front and back from
 * the rear camera and hands them to the ID processor. The verdict is the server's: the processor
 * passes its result blob on or cancels. A session that ends otherwise hands the processor a result
 * with the reason as status. The activity result carries the session result, read back with
 * getSessionResultFromActivityResult. The activity has to be declared in the manifest.
 */
package com.facetec.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import device.StandInCamera;

public class FaceTecSessionActivity extends Activity {
    public static final int REQUEST_CODE = 1701;
    private static final String EXTRA_SESSION = "facetec.session";
    private static final int FACE = 0, ID = 1, OVER = 2;
    private static final Map<String, Session> pending = Collections.synchronizedMap(new HashMap<>());

    private static final class Session {
        final FaceTecFaceScanProcessor faceProcessor;
        final FaceTecIDScanProcessor idProcessor;

        Session(FaceTecFaceScanProcessor faceProcessor, FaceTecIDScanProcessor idProcessor) {
            this.faceProcessor = faceProcessor;
            this.idProcessor = idProcessor;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AtomicInteger step = new AtomicInteger(FACE);
    private Session session;
    private FaceTecSessionResult faceResult;
    private boolean handedToProcessor;
    private boolean ended;
    private ImageView preview;

    public static void createAndLaunchSession(Context context, FaceTecFaceScanProcessor processor, String sessionToken) {
        createAndLaunchSession(context, processor, null, sessionToken);
    }

    public static void createAndLaunchSession(Context context, FaceTecFaceScanProcessor processor, FaceTecIDScanProcessor idScanProcessor, String sessionToken) {
        String key = UUID.randomUUID().toString();
        pending.put(key, new Session(processor, idScanProcessor));
        Intent intent = new Intent(context, FaceTecSessionActivity.class).putExtra(EXTRA_SESSION, key);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static FaceTecSessionResult getSessionResultFromActivityResult(Intent data) {
        return FaceTecSessionResult.fromIntent(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = pending.remove(String.valueOf(getIntent().getStringExtra(EXTRA_SESSION)));
        if (session == null) {
            // No live session behind this screen, e.g. when it is recreated after the process died.
            finish();
            return;
        }
        setContentView(screen(FaceTecSDK.customization));
        handler.post(this::scanFace);
    }

    private View screen(FaceTecCustomization customization) {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(customization.frameCustomization.backgroundColor);
        preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(new Overlay(this, customization), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FaceTecCancelButtonCustomization cancel = customization.cancelButtonCustomization;
        if (cancel.getLocation() != FaceTecCancelButtonCustomization.ButtonLocation.DISABLED) {
            ImageButton button = new ImageButton(this);
            button.setImageResource(cancel.customImage != 0 ? cancel.customImage : android.R.drawable.ic_menu_close_clear_cancel);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setOnClickListener(v -> end(FaceTecSessionStatus.USER_CANCELLED));
            int side = cancel.getLocation() == FaceTecCancelButtonCustomization.ButtonLocation.TOP_LEFT ? Gravity.START : Gravity.END;
            root.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | side));
        }
        return root;
    }

    /**
     * This stub takes one still frame from StandInCamera and passes it on, with no guided live
     * capture or liveness check. The FaceTec SDK's session instead guides the user through a live
     * capture before a FaceScan exists.
     */
    private void scanFace() {
        if (ended) return;
        faceResult = new FaceTecSessionResult(FaceTecSessionStatus.UNKNOWN_INTERNAL_ERROR, UUID.randomUUID().toString(), null, new String[0], new String[0]);
        Bitmap frame = null;
        if (FaceTecSDK.getStatus(this) != FaceTecSDKStatus.INITIALIZED) {
            end(FaceTecSessionStatus.NOT_INITIALIZED);
        } else if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            end(FaceTecSessionStatus.CAMERA_PERMISSION_DENIED);
        } else if ((frame = StandInCamera.nextFrame(StandInCamera.Facing.FRONT)) == null) {
            end(FaceTecSessionStatus.CAMERA_INITIALIZATION_ISSUE);
        } else {
            preview.setImageBitmap(frame);
            // FaceTecAuditTrailType.HEIGHT_640, the only audit trail type, scales the audit trail to 640 pixels.
            faceResult = new FaceTecSessionResult(FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY, faceResult.getSessionId(),
                    jpeg(frame, frame.getHeight(), 90), new String[]{base64(jpeg(frame, 640, 80))}, new String[]{base64(jpeg(frame, 320, 40))});
            handedToProcessor = true;
            session.faceProcessor.processSessionWhileFaceTecSDKWaits(faceResult, new Answer(FACE));
        }
    }

    /**
     * Front and back come from two consecutive rear-camera frames, with no capture or review
     * screens for the user, unlike the FaceTec SDK's guided ID scan.
     */
    private void scanId() {
        if (ended) return;
        Bitmap front = StandInCamera.nextFrame(StandInCamera.Facing.BACK);
        Bitmap back = front == null ? null : StandInCamera.nextFrame(StandInCamera.Facing.BACK);
        FaceTecIDScanResult result;
        if (front == null) {
            end(FaceTecSessionStatus.CAMERA_INITIALIZATION_ISSUE);
            result = new FaceTecIDScanResult(FaceTecIDScanStatus.CAMERA_ERROR, null, new ArrayList<>(), new ArrayList<>());
        } else {
            preview.setImageBitmap(front);
            result = new FaceTecIDScanResult(FaceTecIDScanStatus.SUCCESS, jpeg(front, front.getHeight(), 90),
                    new ArrayList<>(Collections.singletonList(base64(jpeg(front, 640, 80)))),
                    new ArrayList<>(Collections.singletonList(base64(jpeg(back, 640, 80)))));
        }
        session.idProcessor.processIDScanWhileFaceTecSDKWaits(result, new Answer(ID));
    }

    /** Ends the session once; a processor that has not had the face result yet gets it with this status. */
    private void end(FaceTecSessionStatus status) {
        if (ended || session == null) return;
        ended = true;
        step.set(OVER);
        FaceTecSessionResult result = faceResult == null
                ? new FaceTecSessionResult(status, UUID.randomUUID().toString(), null, new String[0], new String[0])
                : faceResult.withStatus(status);
        boolean successful = status == FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY;
        setResult(successful ? RESULT_OK : RESULT_CANCELED, result.toIntent());
        finish();
        FaceTecCustomization customization = FaceTecSDK.customization;
        FaceTecExitAnimationStyle exit = successful ? customization.exitAnimationSuccessCustom : customization.exitAnimationUnsuccessCustom;
        if (exit == FaceTecExitAnimationStyle.NONE) {
            overridePendingTransition(0, 0);
        } else {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (!handedToProcessor) {
            handedToProcessor = true;
            session.faceProcessor.processSessionWhileFaceTecSDKWaits(result, new Answer(FACE));
        }
    }

    @Override
    public void onBackPressed() {
        end(FaceTecSessionStatus.USER_CANCELLED);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        end(FaceTecSessionStatus.CONTEXT_SWITCH);
    }

    /** The processor's answer for one step; only the first answer for the step that waits counts. */
    private final class Answer implements FaceTecFaceScanResultCallback, FaceTecIDScanResultCallback {
        private final int of;

        Answer(int of) {
            this.of = of;
        }

        @Override
        public boolean proceedToNextStep(String scanResultBlob) {
            boolean hasBlob = scanResultBlob != null && !scanResultBlob.isEmpty();
            int next = hasBlob && of == FACE && session.idProcessor != null ? ID : OVER;
            if (!step.compareAndSet(of, next)) return false;
            handler.post(next == ID ? FaceTecSessionActivity.this::scanId : () -> end(hasBlob
                    ? FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY : FaceTecSessionStatus.SESSION_UNSUCCESSFUL));
            return hasBlob;
        }

        @Override
        public void cancel() {
            if (step.compareAndSet(of, OVER)) handler.post(() -> end(FaceTecSessionStatus.SESSION_UNSUCCESSFUL));
        }
    }

    /** Draws the frame border and the oval the face goes in. */
    private static final class Overlay extends View {
        private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint oval = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context, FaceTecCustomization customization) {
            super(context);
            frame.setStyle(Paint.Style.STROKE);
            frame.setColor(customization.frameCustomization.borderColor);
            frame.setStrokeWidth(customization.frameCustomization.borderWidth);
            oval.setStyle(Paint.Style.STROKE);
            oval.setColor(customization.ovalCustomization.strokeColor);
            oval.setStrokeWidth(customization.ovalCustomization.strokeWidth);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float width = getWidth(), height = getHeight();
            if (frame.getStrokeWidth() > 0) canvas.drawRect(0, 0, width, height, frame);
            float ovalWidth = width * 0.7f, ovalHeight = Math.min(height * 0.8f, ovalWidth * 1.3f);
            canvas.drawOval((width - ovalWidth) / 2, (height - ovalHeight) / 2, (width + ovalWidth) / 2, (height + ovalHeight) / 2, oval);
        }
    }

    private static byte[] jpeg(Bitmap frame, int height, int quality) {
        Bitmap scaled = frame.getHeight() <= height ? frame
                : Bitmap.createScaledBitmap(frame, Math.max(1, frame.getWidth() * height / frame.getHeight()), height, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    private static String base64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
