/*
 * Stands in for the phone's cameras under CameraX, which this machine lacks: a CameraX camera
 * implementation (camera factory, stream sizes, use-case defaults) whose cameras are those of
 * device.StandInCamera, "0" the back one and "1" the front one, each present when it has frames.
 * A preview surface, once its view gives one, gets the camera's frames drawn into it; a still
 * capture gets the camera's next frame as a JPEG of the size the capture asked for, in the image
 * reader the stand-in gives the capture use case; image analysis gets the camera's frames as
 * YUV_420_888 images (with their media Image), ten a second on the camera's own thread, in the
 * image reader the stand-in gives it. It has no video stream: binding video capture fails as on a
 * camera that can't serve it. The host installs it (install()) before the app first asks CameraX
 * for its cameras.
 */
package device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.CameraIdentifier;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ExposureState;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.camera.core.concurrent.CameraCoordinator;
import androidx.camera.core.impl.AttachedSurfaceInfo;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;
import androidx.camera.core.impl.CameraFactory;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.ForwardingCameraControl;
import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.StreamSpec;
import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.utils.ExifData;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.internal.ImmutableZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * install() puts three providers into ProcessCameraProvider: Factory, which builds one Camera per
 * StandInCamera facing that has frames when CameraX first creates it, Streams, which picks the
 * stream sizes, and defaults, which gives the capture and analysis use cases a Reader as their
 * image reader. Each Reader files its surface in the shared READERS map on creation and removes it
 * on close. That map is how a Camera tells reader surfaces from preview surfaces, finds the reader
 * a still request names, and picks the readers analysis frames go to. Attaching use cases opens
 * the camera and starts two loops, one for preview on the main looper and one for analysis on a
 * daemon thread; detaching the last use case, or close(), stops both.
 */
public final class StandInCameraX {
    /** The sensor's output sizes, largest first. */
    private static final List<Size> SIZES = Arrays.asList(new Size(1280, 960), new Size(640, 480));
    private static final long FRAME_MILLIS = 100;
    /** The capture and analysis use cases' image readers, by the surface a request names. */
    private static final Map<Surface, Reader> READERS = new ConcurrentHashMap<>();

    private StandInCameraX() {
    }

    /** Makes CameraX use the stand-in cameras. */
    public static void install() {
        ProcessCameraProvider.configureInstance(new CameraXConfig.Builder()
                .setCameraFactoryProvider((context, threads, limiter, timeout, config, calculator) -> new Factory())
                .setDeviceSurfaceManagerProvider((context, manager, ids) -> new Streams())
                .setUseCaseConfigFactoryProvider(context -> StandInCameraX::defaults)
                .build());
    }

    /** What each use case takes from the camera implementation unless the app sets it. */
    private static Config defaults(UseCaseConfigFactory.CaptureType type, int captureMode) {
        MutableOptionsBundle options = MutableOptionsBundle.create();
        options.insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, (size, config, builder) -> {
        });
        options.insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, (config, builder) -> {
        });
        options.insertOption(UseCaseConfig.OPTION_CAPTURE_TYPE, type);
        if (type == UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE)
            options.insertOption(ImageCaptureConfig.OPTION_IMAGE_READER_PROXY_PROVIDER,
                    (width, height, format, maxImages, usage) -> new Reader(width, height, format, maxImages));
        if (type == UseCaseConfigFactory.CaptureType.IMAGE_ANALYSIS)
            options.insertOption(ImageAnalysisConfig.OPTION_IMAGE_READER_PROXY_PROVIDER,
                    (width, height, format, maxImages, usage) -> new Reader(width, height, format, maxImages));
        return OptionsBundle.from(options);
    }

    private static final class Factory implements CameraFactory {
        private final Map<String, Camera> cameras = new LinkedHashMap<>();
        private final CameraCoordinator coordinator = new SingleCameras();

        Factory() {
            if (StandInCamera.isAvailable(StandInCamera.Facing.BACK))
                cameras.put("0", new Camera("0", StandInCamera.Facing.BACK));
            if (StandInCamera.isAvailable(StandInCamera.Facing.FRONT))
                cameras.put("1", new Camera("1", StandInCamera.Facing.FRONT));
        }

        @Override
        public CameraInternal getCamera(String cameraId) {
            Camera camera = cameras.get(cameraId);
            if (camera == null)
                throw new IllegalArgumentException("No camera " + cameraId);
            return camera;
        }

        @Override
        public Set<String> getAvailableCameraIds() {
            return new LinkedHashSet<>(cameras.keySet());
        }

        @Override
        public CameraCoordinator getCameraCoordinator() {
            return coordinator;
        }

        @Override
        public Object getCameraManager() {
            return null;
        }

        @Override
        public Observable<List<CameraIdentifier>> getCameraPresenceSource() {
            List<CameraIdentifier> present = new ArrayList<>();
            for (String id : cameras.keySet())
                present.add(CameraIdentifier.create(id));
            return ConstantObservable.withValue(present);
        }

        @Override
        public void onCameraIdsUpdated(List<String> cameraIds) {
        }
    }

    /** The stand-in's cameras can't run together. */
    private static final class SingleCameras implements CameraCoordinator {
        private final List<CameraInfo> active = new ArrayList<>();
        private int mode = CAMERA_OPERATING_MODE_UNSPECIFIED;

        @Override
        public List<List<CameraSelector>> getConcurrentCameraSelectors() {
            return Collections.emptyList();
        }

        @Override
        public List<CameraInfo> getActiveConcurrentCameraInfos() {
            return active;
        }

        @Override
        public void setActiveConcurrentCameraInfos(List<CameraInfo> cameraInfos) {
            active.clear();
            active.addAll(cameraInfos);
        }

        @Override
        public String getPairedConcurrentCameraId(String cameraId) {
            return null;
        }

        @Override
        public int getCameraOperatingMode() {
            return mode;
        }

        @Override
        public void setCameraOperatingMode(int cameraOperatingMode) {
            mode = cameraOperatingMode;
        }

        @Override
        public void addListener(ConcurrentCameraModeListener listener) {
        }

        @Override
        public void removeListener(ConcurrentCameraModeListener listener) {
        }

        @Override
        public void shutdown() {
        }

        @Override
        public void onCamerasUpdated(List<String> cameraIds) {
        }
    }

    /** Streams at the size each use case prefers among the sensor's; no video. */
    private static final class Streams implements CameraDeviceSurfaceManager {
        @Override
        public SurfaceConfig transformSurfaceConfig(int cameraMode, String cameraId, int imageFormat, Size size, StreamUseCase streamUseCase) {
            // Every format and size is classed as PREVIEW size in this stub, whereas a Camera2
            // camera classes a surface by how its size compares with the device's preview, record
            // and maximum sizes.
            return SurfaceConfig.create(SurfaceConfig.getConfigType(imageFormat), SurfaceConfig.ConfigSize.PREVIEW);
        }

        @Override
        public SurfaceStreamSpecQueryResult getSuggestedStreamSpecs(int cameraMode, String cameraId, List<AttachedSurfaceInfo> existingSurfaces,
                Map<UseCaseConfig<?>, List<Size>> newUseCaseConfigsSupportedSizeMap, boolean isPreviewStabilizationOn,
                boolean hasVideoCapture, boolean isFeatureComboInvocation, boolean findMaxSupportedFrameRate) {
            Map<UseCaseConfig<?>, StreamSpec> specs = new HashMap<>();
            for (Map.Entry<UseCaseConfig<?>, List<Size>> entry : newUseCaseConfigsSupportedSizeMap.entrySet()) {
                if (hasVideoCapture)
                    throw new IllegalArgumentException("No supported surface combination: the camera gives no video stream");
                List<Size> sizes = entry.getValue();
                // Each use case simply gets the first size it lists, or 1280x960 if it lists none;
                // no check is made that the streams fit together, unlike a Camera2 camera, which
                // rejects a combination the device can't stream.
                specs.put(entry.getKey(), StreamSpec.builder(sizes.isEmpty() ? SIZES.get(0) : sizes.get(0)).build());
            }
            Map<AttachedSurfaceInfo, StreamSpec> attached = new HashMap<>();
            for (AttachedSurfaceInfo surface : existingSurfaces)
                attached.put(surface, StreamSpec.builder(surface.getSize()).build());
            // The frame rate reported is a fixed 30, though frames actually come every
            // FRAME_MILLIS, about ten a second.
            return new SurfaceStreamSpecQueryResult(specs, attached, 30);
        }

        @Override
        public void onCamerasUpdated(List<String> cameraIds) {
        }
    }

    /**
     * One camera: takes stills on request, draws its frames into the preview surfaces and puts
     * them in the analysis readers.
     */
    private static final class Camera implements CameraInternal {
        private final StandInCamera.Facing facing;
        private final Info info;
        private final LiveDataObservable<State> state = new LiveDataObservable<>();
        private final Set<UseCase> attached = new CopyOnWriteArraySet<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Runnable previewFrame = this::drawPreviewFrame;
        /** The sensor's own pace for the analysis stream, whatever the app's main thread does. */
        private ScheduledExecutorService stream;
        private final CameraControlInternal control = new ForwardingCameraControl(CameraControlInternal.DEFAULT_EMPTY_INSTANCE) {
            @Override
            public ListenableFuture<List<Void>> submitStillCaptureRequests(List<CaptureConfig> captureConfigs, int captureMode, int flashType) {
                return capture(captureConfigs);
            }
        };

        Camera(String id, StandInCamera.Facing facing) {
            this.facing = facing;
            this.info = new Info(id, facing);
            state.postValue(State.CLOSED);
        }

        @Override
        public void open() {
            state.postValue(State.OPEN);
            info.cameraState.postValue(CameraState.create(CameraState.Type.OPEN));
        }

        @Override
        public void close() {
            main.removeCallbacks(previewFrame);
            synchronized (this) {
                if (stream != null)
                    stream.shutdown();
                stream = null;
            }
            state.postValue(State.CLOSED);
            info.cameraState.postValue(CameraState.create(CameraState.Type.CLOSED));
        }

        @Override
        public ListenableFuture<Void> release() {
            close();
            return Futures.immediateFuture(null);
        }

        @Override
        public Observable<State> getCameraState() {
            return state;
        }

        @Override
        public void attachUseCases(Collection<UseCase> useCases) {
            for (UseCase useCase : useCases) {
                if (attached.add(useCase)) {
                    useCase.onSessionStart();
                    useCase.onCameraControlReady();
                }
            }
            open();
            main.removeCallbacks(previewFrame);
            main.post(previewFrame);
            synchronized (this) {
                if (stream == null) {
                    stream = Executors.newSingleThreadScheduledExecutor(run -> {
                        Thread thread = new Thread(run, "standin-camera-" + info.getCameraId());
                        thread.setDaemon(true);
                        return thread;
                    });
                    stream.scheduleWithFixedDelay(this::analysisFrame, 0, FRAME_MILLIS, TimeUnit.MILLISECONDS);
                }
            }
        }

        @Override
        public void detachUseCases(Collection<UseCase> useCases) {
            for (UseCase useCase : useCases)
                if (attached.remove(useCase))
                    useCase.onSessionStop();
            if (attached.isEmpty())
                close();
        }

        @Override
        public CameraControlInternal getCameraControlInternal() {
            return control;
        }

        @Override
        public CameraInfoInternal getCameraInfoInternal() {
            return info;
        }

        /**
         * These active, inactive, updated and reset callbacks do nothing in this stub. Preview and
         * analysis frames start at attach and run whether or not a use case is active, while a
         * Camera2 camera starts and stops its repeating request on these calls.
         */
        @Override
        public void onUseCaseActive(UseCase useCase) {
        }

        @Override
        public void onUseCaseInactive(UseCase useCase) {
        }

        @Override
        public void onUseCaseUpdated(UseCase useCase) {
        }

        @Override
        public void onUseCaseReset(UseCase useCase) {
        }

        /** The surfaces of the streams the attached use cases run (previews and analysis readers). */
        private List<Surface> streamSurfaces() {
            List<Surface> surfaces = new ArrayList<>();
            for (UseCase useCase : attached)
                for (DeferrableSurface deferred : useCase.getSessionConfig().getRepeatingCaptureConfig().getSurfaces()) {
                    ListenableFuture<Surface> surface = deferred.getSurface();
                    try {
                        if (surface.isDone() && surface.get() != null && surface.get().isValid())
                            surfaces.add(surface.get());
                    } catch (Exception closed) {
                        // A closed surface takes no frames.
                    }
                }
            return surfaces;
        }

        /** Each frame goes to every preview surface its view has given by now. */
        private void drawPreviewFrame() {
            List<Surface> surfaces = streamSurfaces();
            surfaces.removeAll(READERS.keySet());
            Bitmap frame = surfaces.isEmpty() ? null : StandInCamera.nextFrame(facing);
            for (Surface surface : surfaces) {
                Canvas canvas = surface.lockCanvas(null);
                canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                surface.unlockCanvasAndPost(canvas);
            }
            if (!attached.isEmpty())
                main.postDelayed(previewFrame, FRAME_MILLIS);
        }

        /**
         * The analysis readers each get the camera's next frame. A frame that fails (its use cases
         * changing meanwhile) is left out; the stream goes on.
         */
        private void analysisFrame() {
            try {
                List<Reader> readers = new ArrayList<>();
                for (Surface surface : streamSurfaces())
                    if (READERS.containsKey(surface))
                        readers.add(READERS.get(surface));
                Bitmap frame = readers.isEmpty() ? null : StandInCamera.nextFrame(facing);
                if (frame != null)
                    for (Reader reader : readers)
                        reader.expose(frame);
            } catch (RuntimeException frameLeftOut) {
                // the next frame comes as usual
            }
        }

        /** Each request's still goes to the image reader its surface belongs to. */
        private ListenableFuture<List<Void>> capture(List<CaptureConfig> captureConfigs) {
            List<Void> done = new ArrayList<>();
            for (CaptureConfig request : captureConfigs) {
                for (CameraCaptureCallback callback : request.getCameraCaptureCallbacks())
                    callback.onCaptureStarted(request.getId());
                for (DeferrableSurface deferred : request.getSurfaces()) {
                    Reader reader;
                    Bitmap frame = StandInCamera.nextFrame(facing);
                    try {
                        reader = READERS.get(deferred.getSurface().get());
                    } catch (Exception e) {
                        reader = null;
                    }
                    if (reader == null || frame == null)
                        return Futures.immediateFailedFuture(new ImageCaptureException(
                                androidx.camera.core.ImageCapture.ERROR_CAPTURE_FAILED, "The camera gave no still", null));
                    reader.expose(frame);
                }
                for (CameraCaptureCallback callback : request.getCameraCaptureCallbacks())
                    callback.onCaptureCompleted(request.getId(), CameraCaptureResult.EmptyCameraCaptureResult.create());
                done.add(null);
            }
            return Futures.immediateFuture(done);
        }
    }

    /** What CameraX and the app read of a camera: facing, sizes, formats, zoom and the like. */
    private static final class Info implements CameraInfoInternal {
        private final String id;
        private final StandInCamera.Facing facing;
        final MutableLiveData<CameraState> cameraState = new MutableLiveData<>(CameraState.create(CameraState.Type.CLOSED));

        Info(String id, StandInCamera.Facing facing) {
            this.id = id;
            this.facing = facing;
        }

        @Override
        public String getCameraId() {
            return id;
        }

        @Override
        public int getLensFacing() {
            return facing == StandInCamera.Facing.FRONT ? CameraSelector.LENS_FACING_FRONT : CameraSelector.LENS_FACING_BACK;
        }

        @Override
        public int getSensorRotationDegrees() {
            // The sensor is reported as unrotated for any display rotation, so each image carries
            // rotation 0; a Camera2 camera reports the sensor's mounted orientation.
            return 0;
        }

        @Override
        public int getSensorRotationDegrees(int relativeRotation) {
            return 0;
        }

        @Override
        public boolean hasFlashUnit() {
            return false;
        }

        @Override
        public LiveData<Integer> getTorchState() {
            // A new LiveData with fixed values is made on each call and never changes, while a
            // Camera2 camera returns one LiveData that follows torch and zoom changes.
            return new MutableLiveData<>(TorchState.OFF);
        }

        @Override
        public LiveData<ZoomState> getZoomState() {
            return new MutableLiveData<>(ImmutableZoomState.create(1f, 1f, 1f, 0f));
        }

        @Override
        public ExposureState getExposureState() {
            return new ExposureState() {
                @Override
                public int getExposureCompensationIndex() {
                    return 0;
                }

                @Override
                public Range<Integer> getExposureCompensationRange() {
                    return new Range<>(0, 0);
                }

                @Override
                public Rational getExposureCompensationStep() {
                    return Rational.ZERO;
                }

                @Override
                public boolean isExposureCompensationSupported() {
                    return false;
                }
            };
        }

        @Override
        public LiveData<CameraState> getCameraState() {
            return cameraState;
        }

        @Override
        public String getImplementationType() {
            return "StandIn";
        }

        @Override
        public Object getCameraCharacteristics() {
            // A Camera2 camera returns its CameraCharacteristics here; this stub returns null, so
            // code that reads Camera2 characteristics from this camera gets nothing.
            return null;
        }

        @Override
        public Object getPhysicalCameraCharacteristics(String physicalCameraId) {
            return null;
        }

        /**
         * Session capture callbacks are ignored and never called here, whereas a Camera2 camera
         * calls them for each capture result.
         */
        @Override
        public void addSessionCaptureCallback(Executor executor, CameraCaptureCallback callback) {
        }

        @Override
        public void removeSessionCaptureCallback(CameraCaptureCallback callback) {
        }

        @Override
        public Quirks getCameraQuirks() {
            return new Quirks(new ArrayList<>());
        }

        @Override
        public EncoderProfilesProvider getEncoderProfilesProvider() {
            return EncoderProfilesProvider.EMPTY;
        }

        @Override
        public Timebase getTimebase() {
            return Timebase.UPTIME;
        }

        @Override
        public Set<Integer> getSupportedOutputFormats() {
            return new HashSet<>(Arrays.asList(ImageFormat.JPEG, ImageFormat.PRIVATE, ImageFormat.YUV_420_888));
        }

        @Override
        public List<Size> getSupportedResolutions(int format) {
            return getSupportedOutputFormats().contains(format) ? SIZES : Collections.emptyList();
        }

        @Override
        public List<Size> getSupportedHighResolutions(int format) {
            return Collections.emptyList();
        }

        @Override
        public Set<DynamicRange> getSupportedDynamicRanges() {
            return Collections.singleton(DynamicRange.SDR);
        }

        @Override
        public boolean isHighSpeedSupported() {
            return false;
        }

        @Override
        public Set<Range<Integer>> getSupportedHighSpeedFrameRateRanges() {
            return Collections.emptySet();
        }

        @Override
        public Set<Range<Integer>> getSupportedHighSpeedFrameRateRangesFor(Size size) {
            return Collections.emptySet();
        }

        @Override
        public List<Size> getSupportedHighSpeedResolutions() {
            return Collections.emptyList();
        }

        @Override
        public List<Size> getSupportedHighSpeedResolutionsFor(Range<Integer> fpsRange) {
            return Collections.emptyList();
        }

        @Override
        public Rect getSensorRect() {
            return new Rect(0, 0, SIZES.get(0).getWidth(), SIZES.get(0).getHeight());
        }

        @Override
        public boolean isPreviewStabilizationSupported() {
            return false;
        }

        @Override
        public boolean isVideoStabilizationSupported() {
            return false;
        }
    }

    /**
     * A use case's image reader: the camera puts each still in it as a JPEG, each analysis frame
     * as a YUV_420_888 image. Images not taken yet make way for newer ones once it holds as many
     * as it may.
     */
    private static final class Reader implements ImageReaderProxy {
        private final int width, height, format, maxImages;
        private final Surface surface = new Surface(new SurfaceTexture(false));
        private final ArrayDeque<ImageProxy> images = new ArrayDeque<>();
        private OnImageAvailableListener listener;
        private Executor executor;

        Reader(int width, int height, int format, int maxImages) {
            this.width = width;
            this.height = height;
            this.format = format;
            this.maxImages = maxImages;
            READERS.put(surface, this);
        }

        void expose(Bitmap frame) {
            Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
            ImageProxy image;
            if (format == ImageFormat.JPEG) {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                scaled.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                image = new Picture(width, height, format, new ByteBuffer[]{ByteBuffer.wrap(jpeg.toByteArray())}, 0);
            } else {
                image = new Picture(width, height, format, yuv(scaled), 1);
            }
            OnImageAvailableListener heard;
            Executor on;
            synchronized (this) {
                // Images not yet acquired are dropped oldest first to make room, and images
                // already acquired don't count against maxImages. A platform ImageReader instead
                // limits how many acquired images may be open at once, and acquiring more fails.
                while (images.size() >= Math.max(1, maxImages))
                    images.removeFirst().close();
                images.add(image);
                heard = listener;
                on = executor;
            }
            if (heard != null)
                on.execute(() -> heard.onImageAvailable(this));
        }

        @Override
        public synchronized ImageProxy acquireLatestImage() {
            while (images.size() > 1)
                images.removeFirst().close();
            return images.pollFirst();
        }

        @Override
        public synchronized ImageProxy acquireNextImage() {
            return images.pollFirst();
        }

        @Override
        public synchronized void close() {
            READERS.remove(surface);
            images.clear();
            surface.release();
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getImageFormat() {
            return format;
        }

        @Override
        public int getMaxImages() {
            return maxImages;
        }

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public synchronized void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor) {
            this.listener = listener;
            this.executor = executor;
        }

        @Override
        public synchronized void clearOnImageAvailableListener() {
            listener = null;
            executor = null;
        }
    }

    /** The frame's pixels as YUV 4:2:0 planes (Y, U, V, each a byte a sample; BT.601). */
    private static ByteBuffer[] yuv(Bitmap frame) {
        int width = frame.getWidth(), height = frame.getHeight();
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] y = new byte[width * height], u = new byte[width / 2 * (height / 2)], v = new byte[u.length];
        for (int row = 0; row < height; row++)
            for (int col = 0; col < width; col++) {
                int c = argb[row * width + col], r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255;
                y[row * width + col] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (row % 2 == 0 && col % 2 == 0 && row / 2 < height / 2 && col / 2 < width / 2) {
                    int at = row / 2 * (width / 2) + col / 2;
                    u[at] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    v[at] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        return new ByteBuffer[]{ByteBuffer.wrap(y), ByteBuffer.wrap(u), ByteBuffer.wrap(v)};
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /**
     * One image of a reader, upright as the frame was: a JPEG still (one plane), or a YUV_420_888
     * frame (three planes, which its media Image shares).
     */
    private static final class Picture implements ImageProxy, ImageInfo {
        private final int width, height, format;
        private final ByteBuffer[] buffers;
        /** A sample's bytes in the planes; 0 for a JPEG's one plane. */
        private final int pixelStride;
        private final long timestamp = SystemClock.uptimeMillis() * 1_000_000;
        private Rect cropRect;

        Picture(int width, int height, int format, ByteBuffer[] buffers, int pixelStride) {
            this.width = width;
            this.height = height;
            this.format = format;
            this.buffers = buffers;
            this.pixelStride = pixelStride;
            this.cropRect = new Rect(0, 0, width, height);
        }

        /** The plane's bytes a row: the width for Y, half of it for U and V, none for a JPEG. */
        private int rowStride(int plane) {
            // The chroma planes are fully planar, pixel stride 1 with rows of width / 2 bytes; a
            // device camera may give U and V interleaved, with a pixel stride of 2.
            return pixelStride == 0 ? 0 : plane == 0 ? width : width / 2;
        }

        /**
         * Closing frees nothing and doesn't count against the reader, whereas a platform image
         * returns its buffer to the reader when closed.
         */
        @Override
        public void close() {
        }

        @Override
        public Rect getCropRect() {
            return cropRect;
        }

        @Override
        public void setCropRect(Rect rect) {
            cropRect = rect == null ? new Rect(0, 0, width, height) : rect;
        }

        @Override
        public int getFormat() {
            return format;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            PlaneProxy[] planes = new PlaneProxy[buffers.length];
            for (int plane = 0; plane < planes.length; plane++)
                planes[plane] = new Plane(plane);
            return planes;
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        @Override
        public android.media.Image getImage() {
            // Only YUV_420_888 frames have a media Image here; a JPEG still gives null, though an
            // ImageProxy from a platform ImageReader wraps an Image in either format.
            return format == ImageFormat.YUV_420_888 ? new MediaImage() : null;
        }

        @Override
        public TagBundle getTagBundle() {
            return TagBundle.emptyBundle();
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getRotationDegrees() {
            return 0;
        }

        @Override
        public void populateExifData(ExifData.Builder exifBuilder) {
            exifBuilder.setOrientationDegrees(0);
        }

        /** One plane, as CameraX and the platform's media Image read it. */
        private final class Plane extends android.media.Image.Plane implements PlaneProxy {
            private final int plane;

            Plane(int plane) {
                this.plane = plane;
            }

            @Override
            public int getRowStride() {
                return rowStride(plane);
            }

            @Override
            public int getPixelStride() {
                return pixelStride;
            }

            @Override
            public ByteBuffer getBuffer() {
                return buffers[plane];
            }
        }

        /** The frame as the platform's media Image, which analyzers hand on (ML Kit's InputImage). */
        private final class MediaImage extends android.media.Image {
            MediaImage() {
                mIsImageValid = true;
            }

            @Override
            public int getFormat() {
                return format;
            }

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public long getTimestamp() {
                return timestamp;
            }

            @Override
            public int getTransform() {
                return 0;
            }

            @Override
            public int getScalingMode() {
                return 0;
            }

            @Override
            public Plane[] getPlanes() {
                Plane[] planes = new Plane[buffers.length];
                for (int plane = 0; plane < planes.length; plane++)
                    planes[plane] = new Picture.Plane(plane);
                return planes;
            }

            @Override
            public void close() {
            }
        }
    }
}
