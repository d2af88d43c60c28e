// Stands in for the device's camera hardware, which Robolectric does not have: a back and a front
// camera given to the real CameraX (androidx.camera) through its configuration, as camera-camera2
// gives the device's cameras. A still capture (ImageCapture) receives a JPEG frame that the stand-in
// draws: a light card with a darker border at the size CameraX asked for. Preview gets no frames.
// Install it before CameraX starts: DeviceCameraStandIn.install(). JPEG frames need Robolectric's
// native graphics (@GraphicsMode(NATIVE)).
package devicecamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.ImageFormat;
import android.media.Image;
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
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImmutableImageInfo;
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
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.ConstantObservable;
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
import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class DeviceCameraStandIn {
    private static final Size SENSOR = new Size(1280, 960);
    /** The readers that still captures write into, by the surface the capture request names. */
    private static final Map<Surface, Reader> READERS = Collections.synchronizedMap(new HashMap<>());
    private static boolean installed;

    private DeviceCameraStandIn() {
    }

    /** Gives CameraX the stand-in cameras (once per process). */
    public static synchronized void install() {
        if (installed) return;
        installed = true;
        Map<String, Camera> cameras = new HashMap<>();
        cameras.put("0", new Camera("0", CameraSelector.LENS_FACING_BACK));
        cameras.put("1", new Camera("1", CameraSelector.LENS_FACING_FRONT));
        ProcessCameraProvider.configureInstance(new CameraXConfig.Builder()
                .setCameraFactoryProvider((context, threadConfig, limiter, retryTimeout, cameraXConfig, calculator) -> new Factory(cameras))
                .setDeviceSurfaceManagerProvider((context, cameraManager, ids) -> new SurfaceManager())
                .setUseCaseConfigFactoryProvider(context -> new ConfigFactory())
                .build());
    }

    /** A JPEG of the frame the sensor sees: a light card with a darker border. */
    static byte[] frame(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(60, 60, 70));
        Paint card = new Paint();
        card.setColor(Color.rgb(225, 225, 215));
        canvas.drawRect(width / 8f, height / 4f, width * 7 / 8f, height * 3 / 4f, card);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    static final class Factory implements CameraFactory {
        private final Map<String, Camera> cameras;

        Factory(Map<String, Camera> cameras) {
            this.cameras = cameras;
        }

        /**
         * The camera is looked up directly by its id string, and only "0" (back) and "1" (front)
         * exist; any other id gets null.
         */
        @Override public CameraInternal getCamera(String cameraId) { return cameras.get(cameraId); }
        @Override public Set<String> getAvailableCameraIds() { return new LinkedHashSet<>(cameras.keySet()); }
        @Override public CameraCoordinator getCameraCoordinator() { return new Coordinator(); }
        /**
         * camera-camera2's factory returns its camera manager here; this one has none and returns
         * null, so code that casts and uses it gets nothing.
         */
        @Override public Object getCameraManager() { return null; }

        @Override public Observable<List<CameraIdentifier>> getCameraPresenceSource() {
            List<CameraIdentifier> ids = new ArrayList<>();
            for (String id : cameras.keySet()) ids.add(CameraIdentifier.create(id));
            return ConstantObservable.withValue(ids);
        }

        @Override public void onCameraIdsUpdated(List<String> cameraIds) { }
    }

    /** No concurrent cameras. */
    static final class Coordinator implements CameraCoordinator {
        private List<CameraInfo> active = new ArrayList<>();
        private int mode = CameraCoordinator.CAMERA_OPERATING_MODE_UNSPECIFIED;

        @Override public List<List<CameraSelector>> getConcurrentCameraSelectors() { return new ArrayList<>(); }
        @Override public List<CameraInfo> getActiveConcurrentCameraInfos() { return active; }
        @Override public void setActiveConcurrentCameraInfos(List<CameraInfo> infos) { active = infos; }
        @Override public String getPairedConcurrentCameraId(String cameraId) { return null; }
        @Override public int getCameraOperatingMode() { return mode; }
        @Override public void setCameraOperatingMode(int cameraOperatingMode) { mode = cameraOperatingMode; }
        @Override public void addListener(ConcurrentCameraModeListener listener) { }
        @Override public void removeListener(ConcurrentCameraModeListener listener) { }
        @Override public void shutdown() { }
        @Override public void onCamerasUpdated(List<String> cameraIds) { }
    }

    /** Every stream at the sensor's size. */
    static final class SurfaceManager implements CameraDeviceSurfaceManager {
        @Override
        public SurfaceConfig transformSurfaceConfig(int cameraMode, String cameraId, int imageFormat, Size size, StreamUseCase streamUseCase) {
            // The format picks the type, but the size class is always PREVIEW whatever size is
            // asked; camera2 classifies each stream by its size against the device's sizes.
            SurfaceConfig.ConfigType type = imageFormat == ImageFormat.JPEG ? SurfaceConfig.ConfigType.JPEG
                    : imageFormat == ImageFormat.YUV_420_888 ? SurfaceConfig.ConfigType.YUV : SurfaceConfig.ConfigType.PRIV;
            return SurfaceConfig.create(type, SurfaceConfig.ConfigSize.PREVIEW);
        }

        @Override
        public SurfaceStreamSpecQueryResult getSuggestedStreamSpecs(int cameraMode, String cameraId, List<AttachedSurfaceInfo> existingSurfaces,
                Map<UseCaseConfig<?>, List<Size>> newUseCaseConfigsSupportedSizeMap, boolean isPreviewStabilizationOn,
                boolean hasVideoCapture, boolean isFeatureComboInvocation, boolean findMaxSupportedFrameRate) {
            // Each new use case gets the 1280x960 sensor size, ignoring the sizes listed for it;
            // camera2 chooses from those sizes and can reject a combination, which never happens
            // here.
            Map<UseCaseConfig<?>, StreamSpec> specs = new HashMap<>();
            for (UseCaseConfig<?> config : newUseCaseConfigsSupportedSizeMap.keySet()) {
                specs.put(config, StreamSpec.builder(SENSOR).build());
            }
            return new SurfaceStreamSpecQueryResult(specs, new HashMap<>(), 30);
        }

        @Override public void onCamerasUpdated(List<String> cameraIds) { }
    }

    /** What a camera implementation adds to each use case: no camera options to unpack; still captures read the stand-in's frames. */
    static final class ConfigFactory implements UseCaseConfigFactory {
        @Override
        public Config getConfig(CaptureType captureType, int captureMode) {
            MutableOptionsBundle options = MutableOptionsBundle.create();
            options.insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, (resolution, config, builder) -> { });
            options.insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, (config, builder) -> { });
            if (captureType == CaptureType.IMAGE_CAPTURE) {
                options.insertOption(ImageCaptureConfig.OPTION_IMAGE_READER_PROXY_PROVIDER,
                        (width, height, format, maxImages, usage) -> new Reader(width, height, format, maxImages));
            }
            return OptionsBundle.from(options);
        }
    }

    static final class Camera implements CameraInternal {
        private final Info info;
        private final Control control = new Control();
        private final LiveDataObservable<State> state = new LiveDataObservable<>();

        Camera(String id, int lensFacing) {
            info = new Info(id, lensFacing);
            state.postValue(State.CLOSED);
        }

        /**
         * Opening and closing only post the new state; no device or capture session is opened, so
         * repeating targets stay without frames.
         */
        @Override public void open() { state.postValue(State.OPEN); }
        @Override public void close() { state.postValue(State.CLOSED); }
        @Override public ListenableFuture<Void> release() { return Futures.immediateFuture(null); }
        @Override public Observable<State> getCameraState() { return state; }

        @Override
        public void attachUseCases(Collection<UseCase> useCases) {
            for (UseCase useCase : useCases) {
                useCase.onSessionStart();
                useCase.onCameraControlReady();
            }
        }

        @Override
        public void detachUseCases(Collection<UseCase> useCases) {
            for (UseCase useCase : useCases) useCase.onSessionStop();
        }

        @Override public CameraControlInternal getCameraControlInternal() { return control; }
        @Override public CameraInfoInternal getCameraInfoInternal() { return info; }
        @Override public void onUseCaseActive(UseCase useCase) { }
        @Override public void onUseCaseInactive(UseCase useCase) { }
        @Override public void onUseCaseUpdated(UseCase useCase) { }
        @Override public void onUseCaseReset(UseCase useCase) { }
    }

    static final class Info implements CameraInfoInternal {
        private final String id;
        private final int lensFacing;

        Info(String id, int lensFacing) {
            this.id = id;
            this.lensFacing = lensFacing;
        }

        @Override public String getCameraId() { return id; }
        @Override public int getLensFacing() { return lensFacing; }
        /**
         * camera2 returns the device's CameraCharacteristics here; this gives null to any caller
         * that reads them.
         */
        @Override public Object getCameraCharacteristics() { return null; }
        @Override public Object getPhysicalCameraCharacteristics(String physicalCameraId) { return null; }
        @Override public void addSessionCaptureCallback(Executor executor, CameraCaptureCallback callback) { }
        @Override public void removeSessionCaptureCallback(CameraCaptureCallback callback) { }
        @Override public Quirks getCameraQuirks() { return new Quirks(new ArrayList<>()); }
        @Override public EncoderProfilesProvider getEncoderProfilesProvider() { return EncoderProfilesProvider.EMPTY; }
        @Override public Timebase getTimebase() { return Timebase.UPTIME; }

        @Override public Set<Integer> getSupportedOutputFormats() {
            return new LinkedHashSet<>(List.of(ImageFormat.JPEG, ImageFormat.YUV_420_888, ImageFormat.PRIVATE));
        }

        @Override public List<Size> getSupportedResolutions(int format) { return List.of(SENSOR); }
        @Override public List<Size> getSupportedHighResolutions(int format) { return List.of(); }
        @Override public Set<DynamicRange> getSupportedDynamicRanges() { return Set.of(DynamicRange.SDR); }
        @Override public boolean isHighSpeedSupported() { return false; }
        @Override public Set<Range<Integer>> getSupportedHighSpeedFrameRateRanges() { return Set.of(); }
        @Override public Set<Range<Integer>> getSupportedHighSpeedFrameRateRangesFor(Size size) { return Set.of(); }
        @Override public List<Size> getSupportedHighSpeedResolutions() { return List.of(); }
        @Override public List<Size> getSupportedHighSpeedResolutionsFor(Range<Integer> fpsRange) { return List.of(); }
        @Override public Rect getSensorRect() { return new Rect(0, 0, SENSOR.getWidth(), SENSOR.getHeight()); }
        @Override public boolean isPreviewStabilizationSupported() { return false; }
        @Override public boolean isVideoStabilizationSupported() { return false; }
        @Override public int getSensorRotationDegrees() { return 0; }
        @Override public int getSensorRotationDegrees(int relativeRotation) { return 0; }
        @Override public boolean hasFlashUnit() { return false; }
        @Override public LiveData<Integer> getTorchState() { return new MutableLiveData<>(TorchState.OFF); }
        @Override public LiveData<ZoomState> getZoomState() { return new MutableLiveData<>(ImmutableZoomState.create(1f, 1f, 1f, 0f)); }
        /**
         * Always OPEN and a new LiveData on each call, so it does not follow the state Camera
         * posts on open() and close().
         */
        @Override public LiveData<CameraState> getCameraState() { return new MutableLiveData<>(CameraState.create(CameraState.Type.OPEN)); }
        @Override public String getImplementationType() { return CameraInfo.IMPLEMENTATION_TYPE_FAKE; }

        @Override
        public ExposureState getExposureState() {
            return new ExposureState() {
                @Override public int getExposureCompensationIndex() { return 0; }
                @Override public Range<Integer> getExposureCompensationRange() { return new Range<>(0, 0); }
                @Override public Rational getExposureCompensationStep() { return Rational.ZERO; }
                @Override public boolean isExposureCompensationSupported() { return false; }
            };
        }
    }

    /** A fixed-focus camera without flash, torch or zoom; still captures write a frame into the capture's surfaces. */
    static final class Control implements CameraControlInternal {
        private int flashMode;
        private boolean zslDisabled;

        @Override public int getFlashMode() { return flashMode; }
        @Override public void setFlashMode(int flashMode) { this.flashMode = flashMode; }
        @Override public void addZslConfig(SessionConfig.Builder sessionConfigBuilder) { }
        @Override public void clearZslConfig() { }
        @Override public void setZslDisabledByUserCaseConfig(boolean disabled) { zslDisabled = disabled; }
        @Override public boolean isZslDisabledByByUserCaseConfig() { return zslDisabled; }
        @Override public SessionConfig getSessionConfig() { return SessionConfig.defaultEmptySessionConfig(); }
        @Override public void addInteropConfig(Config config) { }
        @Override public void clearInteropConfig() { }
        @Override public Config getInteropConfig() { return OptionsBundle.emptyBundle(); }
        @Override public ListenableFuture<Void> enableTorch(boolean torch) { return Futures.immediateFuture(null); }
        @Override public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) { return Futures.immediateFuture(FocusMeteringResult.create(true)); }
        @Override public ListenableFuture<Void> cancelFocusAndMetering() { return Futures.immediateFuture(null); }
        @Override public ListenableFuture<Void> setZoomRatio(float ratio) { return Futures.immediateFuture(null); }
        @Override public ListenableFuture<Void> setLinearZoom(float linearZoom) { return Futures.immediateFuture(null); }
        @Override public ListenableFuture<Integer> setExposureCompensationIndex(int value) { return Futures.immediateFuture(0); }

        @Override
        public ListenableFuture<List<Void>> submitStillCaptureRequests(List<CaptureConfig> captureConfigs, int captureMode, int flashType) {
            // Requests run at once on the caller's thread and the future is already done;
            // captureMode and flashType are ignored, and the flash mode stored by setFlashMode
            // never reaches a capture.
            List<Void> done = new ArrayList<>();
            for (CaptureConfig capture : captureConfigs) {
                for (CameraCaptureCallback callback : capture.getCameraCaptureCallbacks()) callback.onCaptureStarted(capture.getId());
                // Only surfaces made by a Reader are found in READERS; any other target, such as a
                // preview surface, is skipped and receives nothing.
                for (DeferrableSurface target : capture.getSurfaces()) {
                    try {
                        Reader reader = READERS.get(target.getSurface().get());
                        if (reader != null) reader.capture();
                    } catch (Exception e) {
                        // A failed capture is thrown to the caller here rather than reported
                        // through the returned future.
                        throw new IllegalStateException("Still capture failed", e);
                    }
                }
                for (CameraCaptureCallback callback : capture.getCameraCaptureCallbacks()) {
                    callback.onCaptureCompleted(capture.getId(), CameraCaptureResult.EmptyCameraCaptureResult.create());
                }
                done.add(null);
            }
            return Futures.immediateFuture(done);
        }
    }

    /** The output a still capture writes into: JPEG frames from the stand-in sensor. */
    static final class Reader implements ImageReaderProxy {
        private final int width;
        private final int height;
        private final int format;
        private final int maxImages;
        /**
         * This surface only serves as the key in READERS that submitStillCaptureRequests uses to
         * find the reader; nothing is drawn into it.
         */
        private final Surface surface = new Surface(new SurfaceTexture(0));
        private final ArrayDeque<Frame> frames = new ArrayDeque<>();
        private OnImageAvailableListener listener;
        private Executor executor;

        Reader(int width, int height, int format, int maxImages) {
            this.width = width;
            this.height = height;
            this.format = format;
            this.maxImages = maxImages;
            READERS.put(surface, this);
        }

        /**
         * maxImages is only reported: frames queue without limit, and acquiring never fails for
         * holding too many images, unlike Android's ImageReader.
         */
        void capture() {
            OnImageAvailableListener l;
            Executor e;
            synchronized (this) {
                frames.add(new Frame(width, height, frame(width, height)));
                l = listener;
                e = executor;
            }
            if (l != null) e.execute(() -> l.onImageAvailable(this));
        }

        @Override public synchronized ImageProxy acquireLatestImage() {
            Frame last = frames.pollLast();
            frames.clear();
            return last;
        }

        @Override public synchronized ImageProxy acquireNextImage() { return frames.poll(); }

        @Override public void close() {
            READERS.remove(surface);
            surface.release();
        }

        @Override public int getHeight() { return height; }
        @Override public int getWidth() { return width; }
        @Override public int getImageFormat() { return format; }
        @Override public int getMaxImages() { return maxImages; }
        @Override public Surface getSurface() { return surface; }

        @Override public synchronized void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor) {
            this.listener = listener;
            this.executor = executor;
        }

        @Override public synchronized void clearOnImageAvailableListener() {
            listener = null;
            executor = null;
        }
    }

    /** One JPEG frame. */
    static final class Frame implements ImageProxy {
        private final int width;
        private final int height;
        private final ByteBuffer jpeg;
        private final long timestamp = System.nanoTime();
        private Rect crop;

        Frame(int width, int height, byte[] jpeg) {
            this.width = width;
            this.height = height;
            this.jpeg = ByteBuffer.wrap(jpeg);
            crop = new Rect(0, 0, width, height);
        }

        /**
         * Closing does nothing: the frame stays readable, and unlike a real reader's image it
         * frees no slot.
         */
        @Override public void close() { }
        @Override public Rect getCropRect() { return crop; }
        @Override public void setCropRect(Rect rect) { crop = rect == null ? new Rect(0, 0, width, height) : rect; }
        @Override public int getFormat() { return ImageFormat.JPEG; }
        @Override public int getHeight() { return height; }
        @Override public int getWidth() { return width; }
        /**
         * A frame has no android.media.Image behind it, so code that unwraps the ImageProxy gets
         * null.
         */
        @Override public Image getImage() { return null; }

        @Override
        public PlaneProxy[] getPlanes() {
            return new PlaneProxy[] {new PlaneProxy() {
                @Override public int getRowStride() { return 0; }
                @Override public int getPixelStride() { return 0; }
                @Override public ByteBuffer getBuffer() { return jpeg; }
            }};
        }

        @Override
        public ImageInfo getImageInfo() {
            // Rotation is always 0 with an identity transform, matching a sensor reported at 0
            // degrees.
            return ImmutableImageInfo.create(TagBundle.emptyBundle(), timestamp, 0, new Matrix(), 0);
        }
    }
}
