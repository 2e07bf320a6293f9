package com.pribenia.zoom.magnifyingglasssumulator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: registers the camera stand-ins, launches the app as Android does and draws
 * the started screen into target/start.png. Run with `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Fixtures.registerCameras(RuntimeEnvironment.getApplication());
        HomeActivity activity = HomeActivityTest.launch();
        // Thumbnails reach their views on the main thread, so wait until every one on the page has.
        android.view.ViewGroup list = activity.findViewById(R.id.Magnifying_recy);
        Fixtures.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((android.widget.ImageView) list.getChildAt(i).findViewById(R.id.tool_img)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; screen drawn to " + png);
    }
}
