/*
 * Sets up the device state the Robolectric tests need. It registers two cameras with both the old
 * Camera API and the camera2 CameraManager, and writes JPEG photos into the app's folder with
 * chosen modification times. It also pumps the main looper while background work finishes, and
 * reads private fields by reflection.
 */
package com.pribenia.zoom.magnifyingglasssumulator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Environment;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Shared by the tests and Start: the camera devices, waiting on background work, private fields. */
final class Fixtures {
    /**
     * Tests compare the zoom bar's maximum against this value.
     */
    static final int MAX_ZOOM = 10;

    /** A back camera 0 with flash and a front camera 1 without, both with zoom. */
    static void registerCameras(Context context) {
        // Clearing first leaves exactly cameras 0 and 1, however often this runs.
        ShadowCamera.clearCameraInfo();
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Facing equals the id because CAMERA_FACING_BACK is 0 and CAMERA_FACING_FRONT is 1.
            info.facing = id;
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
            // Zoom support, a max zoom of 10, zoom 0 and flash off go into each camera's
            // parameters, and the camera is released again so the screen under test can open it.
            Camera camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            parameters.set("zoom-supported", "true");
            parameters.set("max-zoom", MAX_ZOOM);
            parameters.setZoom(0);
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.release();

            // The same ids are registered with CameraManager as strings: "0" facing back with
            // flash, "1" facing front without.
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING,
                    id == 0 ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT);
            shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, id == 0);
            shadowOf(manager).addCamera(String.valueOf(id), characteristics);
        }
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
    }

    /** A photo as the camera screen saves it, in the app's folder, last modified at the given time. */
    static File savePhoto(Context context, String name, int color, long modified) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.Foldername));
        folder.mkdirs();
        File file = new File(folder, name);
        // The bytes are always a 40x30 JPEG, even for a name ending in .png or .txt, so tests can
        // check filtering by name alone.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The modification time sets each photo's place in newest-first lists.
        file.setLastModified(modified);
        return file;
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Each round runs whatever background threads posted to the main looper, then sleeps
            // 10 ms; after 5000 ms it fails with an AssertionError.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // Only fields declared on the owner's own runtime class are found, and the unchecked cast
        // fails at the caller's assignment if T is wrong.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
