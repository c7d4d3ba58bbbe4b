// Stand-in for the device camera under CameraX (the role camera-camera2 plays on a phone; there is no
// camera here). The manifest names it as CameraX's default config provider, so the served CameraX
// (ProcessCameraProvider, Preview, ImageAnalysis) runs on top of it: one back camera "0" whose
// image-analysis frames are the picture file that the system property `standin.camera.image` names
// (PNG or JPEG, turned into YUV_420_888: its luminance, neutral colour), a plain grey frame when the
// property is unset. A frame comes about every 100 ms while an analysis use case is bound; the torch
// switches on and off and reports its state. Members the app's path never needs answer a neutral
// value (no, zero, empty, none).
package example.device.camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraIdentifier;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImageReaderProxyProvider;
import androidx.camera.core.concurrent.CameraCoordinator;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;
import androidx.camera.core.impl.CameraFactory;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.StreamSpec;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.utils.ExifData;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.lifecycle.MutableLiveData;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.function.Function;

import javax.imageio.ImageIO;

/**
 * getCameraXConfig hands CameraX three providers: a camera factory whose one camera and its info
 * and control are proxies built by implement, a surface manager that gives each use case its first
 * allowed size, and a use-case config factory that gives image analysis a PictureReader. Once a
 * listener is set, the reader's thread signals it every 100 ms, each acquire decodes the picture
 * into a Frame, and closing the ImageProxy made from that Frame frees one of the reader's slots.
 * Nothing drives a capture session, so only analysis ever sees pixels.
 */
public final class PictureCamera implements CameraXConfig.Provider {
    public static final String IMAGE_PROPERTY = "standin.camera.image";
    static final String CAMERA_ID = "0";
    static final Size GREY_SIZE = new Size(640, 480);

    @NonNull
    @Override
    public CameraXConfig getCameraXConfig() {
        return new CameraXConfig.Builder()
                .setCameraFactoryProvider((context, threadConfig, limiter, timeout, config, calculator) -> factory())
                .setDeviceSurfaceManagerProvider((context, manager, ids) -> surfaceManager())
                .setUseCaseConfigFactoryProvider(context -> useCaseConfigFactory())
                .build();
    }

    /** An interface whose listed methods do what the map says; the others run their default body or answer neutrally. */
    @SuppressWarnings("unchecked")
    static <T> T implement(Class<T> type, Map<String, Function<Object[], Object>> methods) {
        InvocationHandler handler = (proxy, method, args) -> {
            Function<Object[], Object> f = methods.get(method.getName());
            if (f != null) return f.apply(args);
            if (method.getName().equals("equals")) return proxy == args[0];
            if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
            if (method.getName().equals("toString")) return type.getSimpleName() + "(stand-in)";
            if (method.isDefault()) return InvocationHandler.invokeDefault(proxy, method, args);
            return neutral(method);
        };
        return (T) Proxy.newProxyInstance(PictureCamera.class.getClassLoader(), new Class<?>[] {type}, handler);
    }

    static Object neutral(Method method) {
        Class<?> r = method.getReturnType();
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        if (r == long.class) return 0L;
        if (r == float.class) return 0f;
        if (r == List.class) return Collections.emptyList();
        if (r == Set.class) return Collections.emptySet();
        if (r == Map.class) return Collections.emptyMap();
        if (r == com.google.common.util.concurrent.ListenableFuture.class) return Futures.immediateFuture(null);
        return null;
    }

    // ---- the camera ----

    static CameraFactory factory() {
        CameraInternal camera = camera();
        Map<String, Function<Object[], Object>> m = new HashMap<>();
        m.put("getCamera", a -> camera);
        m.put("getAvailableCameraIds", a -> Collections.singleton(CAMERA_ID));
        m.put("getCameraCoordinator", a -> implement(CameraCoordinator.class, new HashMap<>()));
        m.put("getCameraPresenceSource", a -> ConstantObservable.withValue(
                Collections.singletonList(CameraIdentifier.create(CAMERA_ID))));
        return implement(CameraFactory.class, m);
    }

    static CameraInternal camera() {
        MutableLiveData<Integer> torch = new MutableLiveData<>(0);
        LiveDataObservable<CameraInternal.State> state = new LiveDataObservable<>();
        state.postValue(CameraInternal.State.CLOSED);
        Map<String, Function<Object[], Object>> control = new HashMap<>();
        control.put("enableTorch", a -> {
            // Completes at once and flips the torch state between 1 (TorchState.ON) and 0 (OFF)
            // whether the camera is open or not, unlike camera-camera2, which fails the request
            // while the camera is inactive.
            torch.postValue((Boolean) a[0] ? 1 : 0);
            return Futures.immediateFuture(null);
        });
        // Every other control call goes to CameraX's empty control instance, so zoom, focus and
        // exposure requests never change the frames, which come only from the picture file.
        CameraControlInternal controlInternal = (CameraControlInternal) Proxy.newProxyInstance(
                PictureCamera.class.getClassLoader(), new Class<?>[] {CameraControlInternal.class},
                (proxy, method, args) -> control.containsKey(method.getName())
                        ? control.get(method.getName()).apply(args)
                        : method.invoke(CameraControlInternal.DEFAULT_EMPTY_INSTANCE, args));
        Map<String, Function<Object[], Object>> info = new HashMap<>();
        info.put("getCameraId", a -> CAMERA_ID);
        info.put("getLensFacing", a -> CameraSelector.LENS_FACING_BACK);
        info.put("getSensorRotationDegrees", a -> 0);
        info.put("hasFlashUnit", a -> true);
        info.put("getTorchState", a -> torch);
        info.put("getImplementationType", a -> "stand-in");
        info.put("getCameraSelector", a -> CameraSelector.DEFAULT_BACK_CAMERA);
        info.put("getCameraQuirks", a -> new Quirks(new ArrayList<>()));
        info.put("getEncoderProfilesProvider", a -> EncoderProfilesProvider.EMPTY);
        info.put("getTimebase", a -> Timebase.UPTIME);
        info.put("getSupportedOutputFormats", a -> new HashSet<>(Arrays.asList(
                ImageFormat.YUV_420_888, ImageFormat.JPEG, ImageFormat.PRIVATE)));
        info.put("getSupportedResolutions", a -> Collections.singletonList(GREY_SIZE));
        info.put("getSupportedDynamicRanges", a -> Collections.singleton(DynamicRange.SDR));
        info.put("getSensorRect", a -> new Rect(0, 0, GREY_SIZE.getWidth(), GREY_SIZE.getHeight()));
        CameraInfoInternal infoInternal = implement(CameraInfoInternal.class, info);
        Map<String, Function<Object[], Object>> m = new HashMap<>();
        m.put("getCameraState", a -> state);
        m.put("getCameraControlInternal", a -> controlInternal);
        m.put("getCameraInfoInternal", a -> infoInternal);
        m.put("open", a -> { state.postValue(CameraInternal.State.OPEN); return null; });
        m.put("close", a -> { state.postValue(CameraInternal.State.CLOSED); return null; });
        m.put("release", a -> { state.postValue(CameraInternal.State.RELEASED); return Futures.immediateFuture(null); });
        return implement(CameraInternal.class, m);
    }

    static CameraDeviceSurfaceManager surfaceManager() {
        Map<String, Function<Object[], Object>> m = new HashMap<>();
        m.put("transformSurfaceConfig", a -> new SurfaceConfig(SurfaceConfig.ConfigType.YUV,
                SurfaceConfig.ConfigSize.PREVIEW, SurfaceConfig.DEFAULT_STREAM_USE_CASE));
        m.put("getSuggestedStreamSpecs", a -> {
            @SuppressWarnings("unchecked")
            Map<UseCaseConfig<?>, List<Size>> sizes = (Map<UseCaseConfig<?>, List<Size>>) a[3];
            Map<UseCaseConfig<?>, StreamSpec> specs = new LinkedHashMap<>();
            for (Map.Entry<UseCaseConfig<?>, List<Size>> e : sizes.entrySet()) {
                Size size = e.getValue().isEmpty() ? GREY_SIZE : e.getValue().get(0);
                specs.put(e.getKey(), StreamSpec.builder(size).build());
            }
            return new SurfaceStreamSpecQueryResult(specs, new HashMap<>(), 30);
        });
        return implement(CameraDeviceSurfaceManager.class, m);
    }

    /** Every use case unpacks nothing into the (absent) capture session; analysis reads from PictureReader. */
    static UseCaseConfigFactory useCaseConfigFactory() {
        return (captureType, mode) -> {
            MutableOptionsBundle options = MutableOptionsBundle.create();
            options.insertOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, SessionConfig.defaultEmptySessionConfig());
            options.insertOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, CaptureConfig.defaultEmptyCaptureConfig());
            // These unpackers do nothing, so no use case's surface is attached to a session and
            // Preview's surface is never drawn into, unlike on camera-camera2.
            options.insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, (size, config, builder) -> { });
            options.insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, (config, builder) -> { });
            if (captureType == UseCaseConfigFactory.CaptureType.IMAGE_ANALYSIS) {
                // Width, height, format and usage are ignored: every frame takes the picture's own
                // size, unlike an ImageReader, which delivers the size it was made with.
                ImageReaderProxyProvider provider = (w, h, format, maxImages, usage) -> new PictureReader(maxImages);
                options.insertOption(ImageAnalysisConfig.OPTION_IMAGE_READER_PROXY_PROVIDER, provider);
            }
            return OptionsBundle.from(options);
        };
    }

    // ---- the frames ----

    /** The picture as a YUV_420_888 frame: [Y, U, V] planes, read anew for each frame. */
    static Frame readFrame() {
        String path = System.getProperty(IMAGE_PROPERTY);
        BufferedImage picture = null;
        if (path != null && !path.isEmpty()) {
            try {
                picture = ImageIO.read(new File(path));
            } catch (java.io.IOException e) {
                picture = null;
            }
        }
        int w = picture == null ? GREY_SIZE.getWidth() : picture.getWidth();
        int h = picture == null ? GREY_SIZE.getHeight() : picture.getHeight();
        byte[] y = new byte[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int rgb = picture == null ? 0x808080 : picture.getRGB(col, row);
                // Colour is dropped: Y weighs R, G and B by 0.299, 0.587 and 0.114 and both chroma
                // planes stay 128, so grey 0x808080 gives Y 128 and pure red gives 76.
                int lum = (299 * ((rgb >> 16) & 0xff) + 587 * ((rgb >> 8) & 0xff) + 114 * (rgb & 0xff)) / 1000;
                y[row * w + col] = (byte) lum;
            }
        }
        byte[] chroma = new byte[((w + 1) / 2) * ((h + 1) / 2)];
        Arrays.fill(chroma, (byte) 128);
        return new Frame(w, h, System.nanoTime(), new byte[][] {y, chroma, chroma.clone()},
                new int[] {w, (w + 1) / 2, (w + 1) / 2});
    }

    /** The analysis use case's image reader: offers a frame about every 100 ms until closed. */
    static final class PictureReader implements ImageReaderProxy {
        private final int maxImages;
        private final Surface surface = new Surface();
        private int open;
        private boolean closed;
        private Thread pump;

        PictureReader(int maxImages) {
            this.maxImages = Math.max(1, maxImages);
        }

        @Override
        public synchronized ImageProxy acquireLatestImage() {
            // Once maxImages frames are open this gives null until one is closed, unlike
            // android.media.ImageReader, which throws IllegalStateException.
            if (closed || open >= maxImages) return null;
            open++;
            return readFrame().proxy(this);
        }

        @Override
        public ImageProxy acquireNextImage() {
            return acquireLatestImage();
        }

        synchronized void released() {
            open--;
        }

        @Override
        public synchronized void close() {
            closed = true;
            if (pump != null) pump.interrupt();
        }

        @Override
        public int getHeight() {
            return readFrame().height;
        }

        @Override
        public int getWidth() {
            return readFrame().width;
        }

        @Override
        public int getImageFormat() {
            return ImageFormat.YUV_420_888;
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
        public synchronized void setOnImageAvailableListener(@NonNull OnImageAvailableListener listener,
                                                             @NonNull Executor executor) {
            if (pump != null) pump.interrupt();
            pump = new Thread(() -> {
                try {
                    while (!Thread.currentThread().isInterrupted()) {
                        // The listener is told every 100 ms whether or not the last frame was
                        // taken, about 10 a second, where an ImageReader signals once per image
                        // that arrives.
                        Thread.sleep(100);
                        executor.execute(() -> listener.onImageAvailable(this));
                    }
                } catch (InterruptedException e) {
                    // cleared or closed
                }
            }, "standin-camera");
            pump.setDaemon(true);
            pump.start();
        }

        @Override
        public synchronized void clearOnImageAvailableListener() {
            if (pump != null) pump.interrupt();
            pump = null;
        }
    }

    static final class Frame {
        final int width;
        final int height;
        final long timestamp;
        final byte[][] planes;
        final int[] rowStrides;

        Frame(int width, int height, long timestamp, byte[][] planes, int[] rowStrides) {
            this.width = width;
            this.height = height;
            this.timestamp = timestamp;
            this.planes = planes;
            this.rowStrides = rowStrides;
        }

        ImageProxy proxy(PictureReader reader) {
            Frame frame = this;
            Image.Plane[] imagePlanes = new Image.Plane[planes.length];
            ImageProxy.PlaneProxy[] planeProxies = new ImageProxy.PlaneProxy[planes.length];
            for (int i = 0; i < planes.length; i++) {
                ByteBuffer buffer = ByteBuffer.wrap(planes[i]);
                int rowStride = rowStrides[i];
                imagePlanes[i] = new Image.Plane() {
                    @Override public int getRowStride() { return rowStride; }
                    @Override public int getPixelStride() { return 1; }
                    @Override public ByteBuffer getBuffer() { return buffer; }
                };
                planeProxies[i] = new ImageProxy.PlaneProxy() {
                    @Override public int getRowStride() { return rowStride; }
                    @Override public int getPixelStride() { return 1; }
                    @NonNull @Override public ByteBuffer getBuffer() { return buffer; }
                };
            }
            Image image = new Image() {
                @Override public int getFormat() { return ImageFormat.YUV_420_888; }
                @Override public int getWidth() { return frame.width; }
                @Override public int getHeight() { return frame.height; }
                @Override public long getTimestamp() { return frame.timestamp; }
                @Override public int getTransform() { return 0; }
                @Override public int getScalingMode() { return 0; }
                @Override public Plane[] getPlanes() { return imagePlanes; }
                @Override public void close() { }
            };
            ImageInfo info = new ImageInfo() {
                @NonNull @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
                @Override public long getTimestamp() { return frame.timestamp; }
                @Override public int getRotationDegrees() { return 0; }
                @Override public void populateExifData(@NonNull ExifData.Builder builder) { }
            };
            return new ImageProxy() {
                private Rect crop = new Rect(0, 0, frame.width, frame.height);
                private boolean done;

                @Override public synchronized void close() {
                    if (!done) {
                        done = true;
                        reader.released();
                    }
                }
                @NonNull @Override public Rect getCropRect() { return crop; }
                @Override public void setCropRect(Rect rect) { crop = rect == null ? new Rect(0, 0, frame.width, frame.height) : rect; }
                @Override public int getFormat() { return ImageFormat.YUV_420_888; }
                @Override public int getHeight() { return frame.height; }
                @Override public int getWidth() { return frame.width; }
                @NonNull @Override public PlaneProxy[] getPlanes() { return planeProxies; }
                @NonNull @Override public ImageInfo getImageInfo() { return info; }
                @Override public Image getImage() { return image; }
            };
        }
    }
}
