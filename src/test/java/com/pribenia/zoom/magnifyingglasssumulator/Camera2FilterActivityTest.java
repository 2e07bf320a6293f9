/*
 * Drives Camera2FilterActivity under Robolectric against the fake cameras from Fixtures, checking
 * frames, zoom, night vision, torch, camera switching and capture. setUp registers the cameras and
 * sets the static picks Page1Fragment.m and Page2Fragment.micro. open then starts the screen with
 * an itemclick extra: 1 shows the magnifier pick and 0 the microscope pick. Assertions read the
 * activity's glass view, its mCamera and its private mRenderPipeline.
 */
package com.pribenia.zoom.magnifyingglasssumulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;

import com.pribenia.zoom.magnifyingglasssumulator.Adpater.Magnifying;
import com.pribenia.zoom.magnifyingglasssumulator.Adpater.Microscop;
import com.pribenia.zoom.magnifyingglasssumulator.Render.NightVisionRender;
import com.pribenia.zoom.magnifyingglasssumulator.Render.NoFilterRender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.ezandroid.ezfilter.core.RenderPipeline;

/**
 * Native graphics gives real bitmap pixels, which the capture test reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Camera2FilterActivityTest {
    private ActivityController<Camera2FilterActivity> controller;
    private Camera2FilterActivity activity;

    @Before
    public void setUp() {
        Fixtures.registerCameras(RuntimeEnvironment.getApplication());
        // The screen shows these picks as soon as it opens, so they must be set before open.
        Page1Fragment.m = new Magnifying(R.drawable.img_3, "Image 3");
        Page2Fragment.micro = new Microscop(R.drawable.img_9, "Image 3");
    }

    private void open(int itemclick) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Camera2FilterActivity.class).putExtra("itemclick", itemclick);
        // setup() runs create, start and resume, so the camera is open and previewing when this
        // returns.
        controller = Robolectric.buildActivity(Camera2FilterActivity.class, intent).setup();
        activity = controller.get();
    }

    private boolean frameIs(int drawable) {
        // Drawables from the same resource share a constant state, so this tells which resource
        // the frame came from.
        return activity.glass.getBackground().getConstantState() == activity.getDrawable(drawable).getConstantState();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void magnifierPickShowsFrameOverBackCameraWithZoom() throws Exception {
        open(1);
        assertTrue(frameIs(R.drawable.img_3));
        // The magnifier opens on back camera 0.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(activity.mCamera).isPreviewing());
        RenderPipeline pipeline = Fixtures.field(activity, "mRenderPipeline");
        assertTrue(pipeline.getFilterRenders().get(0) instanceof NoFilterRender);
        SeekBar zoom = (SeekBar) view(R.id.seekBar_new);
        // The zoom bar's maximum follows the camera's max-zoom, which Fixtures sets to 10.
        assertEquals(Fixtures.MAX_ZOOM, zoom.getMax());
        zoom.setProgress(4);
        // Seek bar progress maps to the camera's zoom step for step: progress 4 gives zoom 4.
        assertEquals(4, activity.mCamera.getParameters().getZoom());
        view(R.id.frame).performClick();
        // On the magnifier set, the frame button moves from img_3 to img_6.
        assertTrue(frameIs(R.drawable.img_6));
    }

    @Test
    public void frameButtonCyclesTheMicroscopeFrames() {
        open(0);
        assertTrue(frameIs(R.drawable.img_9));
        // Starting from img_9, each tap moves one step along this list.
        int[] expected = {R.drawable.img_12, R.drawable.img_8, R.drawable.img_9, R.drawable.img_10, R.drawable.img_11, R.drawable.img_7};
        for (int drawable : expected) {
            view(R.id.frame).performClick();
            assertTrue(frameIs(drawable));
        }
        // Once the list ends on img_7, one more tap keeps img_7 and the tap after that goes back
        // to img_12.
        view(R.id.frame).performClick();
        assertTrue(frameIs(R.drawable.img_7));
        view(R.id.frame).performClick();
        assertTrue(frameIs(R.drawable.img_12));
    }

    @Test
    public void nightVisionTurnsOnAndOffWithNewPipelines() throws Exception {
        open(1);
        assertEquals(View.VISIBLE, view(R.id.no_night_Vision).getVisibility());
        assertEquals(View.GONE, view(R.id.night_vision).getVisibility());
        RenderPipeline before = Fixtures.field(activity, "mRenderPipeline");
        view(R.id.no_night_Vision).performClick();
        RenderPipeline night = Fixtures.field(activity, "mRenderPipeline");
        // Each toggle builds a new pipeline rather than changing the old one, and the first render
        // of that pipeline tells which filter is on.
        assertNotSame(before, night);
        assertTrue(night.getFilterRenders().get(0) instanceof NightVisionRender);
        assertEquals(View.VISIBLE, view(R.id.night_vision).getVisibility());
        assertEquals(View.GONE, view(R.id.no_night_Vision).getVisibility());
        view(R.id.night_vision).performClick();
        RenderPipeline plain = Fixtures.field(activity, "mRenderPipeline");
        assertNotSame(night, plain);
        assertTrue(plain.getFilterRenders().get(0) instanceof NoFilterRender);
        assertEquals(View.VISIBLE, view(R.id.no_night_Vision).getVisibility());
    }

    @Test
    public void torchTogglesAndIsOffWhenLeavingTheScreen() {
        open(1);
        view(R.id.flash_switch).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.mCamera.getParameters().getFlashMode());
        assertEquals(View.VISIBLE, view(R.id.flash_switchon).getVisibility());
        assertEquals(View.GONE, view(R.id.flash_switchoff).getVisibility());
        view(R.id.flash_switch).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, activity.mCamera.getParameters().getFlashMode());
        assertEquals(View.VISIBLE, view(R.id.flash_switchoff).getVisibility());

        // The torch is turned back on so the pause below has something to switch off; the camera
        // is held in a local because the test reads it after release.
        view(R.id.flash_switch).performClick();
        Camera camera = activity.mCamera;
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }

    @Test
    public void switchCameraGoesFrontAndBack() {
        open(1);
        SeekBar zoom = (SeekBar) view(R.id.seekBar_new);
        zoom.setProgress(5);
        view(R.id.switch_camera).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Switching cameras resets zoom to 0, and the flash button hides on camera 1, which
        // Fixtures registers without a flash.
        assertEquals(0, zoom.getProgress());
        assertEquals(View.GONE, view(R.id.flash_switch).getVisibility());
        view(R.id.switch_camera).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.VISIBLE, view(R.id.flash_switch).getVisibility());
    }

    @Test
    public void captureSavesPictureWithFrameAndOpensPreview() {
        open(1);
        view(R.id.capture_image).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // intent_from "2" marks a preview opened from the camera screen; MyCreation sends "1".
        assertEquals("2", preview.getStringExtra("intent_from"));
        File saved = new File(preview.getStringExtra("filepath"));
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.Foldername));
        assertEquals(folder, saved.getParentFile());
        // The expected name is img_, eight digits, an underscore, six digits and .jpg.
        assertTrue(saved.getName().matches("img_\\d{8}_\\d{6}\\.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(activity.glass.getWidth(), picture.getWidth());
        assertEquals(activity.glass.getHeight(), picture.getHeight());
        // The ring is sampled 3% down from the top, so a 1000-pixel-high picture gives row 30;
        // that pixel is expected yellow and the centre near black.
        int ring = picture.getPixel(picture.getWidth() / 2, picture.getHeight() * 6 / 200);
        int centre = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        assertTrue(Color.red(ring) > 200 && Color.green(ring) > 200 && Color.blue(ring) < 100);
        assertTrue(Color.red(centre) < 16 && Color.green(centre) < 16 && Color.blue(centre) < 16);
    }

    @Test
    public void captureThatCannotBeWrittenSaysSoAndOpensNoPreview() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.Foldername));
        // A plain file sitting where the folder should be keeps the photo from being written
        // there.
        new FileOutputStream(folder).close();
        open(1);
        view(R.id.capture_image).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed save shows this toast and starts no preview.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }
}
