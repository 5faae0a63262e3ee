package mirror.photo.image.selfie;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Plays the device: a front camera with zoom, exposure compensation and a few color effects, and
 * the wait for the camera view's GL thread.
 */
public final class Device {

    /**
     * The first entry is the starting effect.
     */
    public static final String[] EFFECTS = {"none", "mono", "sepia"};

    public static void installFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Sensor orientation in degrees, as Camera.CameraInfo uses it.
        info.orientation = 270;
        ShadowCamera.addCameraInfo(0, info);
        // Parameters stay with the camera id, so the app opens the camera with these.
        Camera camera = Camera.open(0);
        Camera.Parameters params = camera.getParameters();
        params.set("zoom-supported", "true");
        params.set("max-zoom", "10");
        params.set("zoom", "0");
        // The exposure range is -2 to 10. The tests use the bar's 0 to 10.
        params.set("min-exposure-compensation", "-2");
        params.set("max-exposure-compensation", "10");
        params.set("exposure-compensation", "0");
        params.set("effect-values", String.join(",", EFFECTS));
        params.set("effect", EFFECTS[0]);
        camera.setParameters(params);
        // Released so the app can open the same camera.
        camera.release();
    }

    public static ActivityController<MirrorActivity> start() throws InterruptedException {
        installFrontCamera();
        ActivityController<MirrorActivity> controller = Robolectric.buildActivity(MirrorActivity.class).setup();
        settle(controller.get());
        return controller;
    }

    /**
     * Waits until the GL thread has run what is queued, then runs the main looper's messages.
     */
    public static void settle(MirrorActivity activity) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // queueEvent runs after what is already queued on the GL thread, so the countdown marks
        // that work done.
        activity.cameraView.queueEvent(done::countDown);
        // Fails after 5 s if the GL thread never runs the event.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // 100 ms of main-looper time for results the GL thread posted back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
