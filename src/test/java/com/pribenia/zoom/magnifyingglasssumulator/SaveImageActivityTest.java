/*
 * Checks that SaveImageActivity shows the photo whose file path arrives in the "camera_img" intent
 * extra: a blue photo is saved through the fixtures, the activity is built with that intent, and
 * the test reads the width of the bitmap in its image view.
 */
package com.pribenia.zoom.magnifyingglasssumulator;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Native graphics mode makes bitmaps decode to real pixel sizes, which the width assertion relies
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveImageActivityTest {

    @Test
    public void showsTheImageNamedByItsExtra() throws Exception {
        File photo = Fixtures.savePhoto(RuntimeEnvironment.getApplication(), "img_1.jpg", Color.BLUE, 1_000_000_000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveImageActivity.class).putExtra("camera_img", photo.getPath());
        // setup() takes the activity through create, start and resume, so the image is loaded
        // before the lookup.
        SaveImageActivity activity = Robolectric.buildActivity(SaveImageActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.save_image);
        // The cast fails if the view holds anything but a bitmap drawable.
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
