/*
 * Checks the launcher screen as Android starts it. It covers the two page titles, that each page
 * lists six thumbnails matching the bundled assets, and that a tapped item opens
 * Camera2FilterActivity with the itemclick extra and the right static pick. It also checks that
 * back from MyCreation returns home. list() forces a large layout so every row has a view holder
 * the test can tap or read.
 */
package com.pribenia.zoom.magnifyingglasssumulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class HomeActivityTest {

    /** HomeActivity as Android starts it: the package's launcher intent. */
    static HomeActivity launch() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Takes the first activity answering the package's MAIN/LAUNCHER intent and fails unless
        // it is HomeActivity.
        String name = context.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
        assertEquals(HomeActivity.class.getName(), name);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Without measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null; the 4000-pixel height lets all six rows
        // be laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void launcherShowsBothPagesWithAssetThumbnails() throws Exception {
        HomeActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("Magnifier", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("Microscope", pager.getAdapter().getPageTitle(1).toString());
        // Page 0 thumbnails come from img/img_1.png to img_6.png, and page 1 thumbnails from
        // micro_img/micro_1.png to micro_6.png.
        String[][] assets = {{"img", "img_"}, {"micro_img", "micro_"}};
        int[] ids = {R.id.Magnifying_recy, R.id.Microscop_recy};
        for (int page = 0; page < 2; page++) {
            RecyclerView list = list(activity, ids[page]);
            assertEquals(6, list.getAdapter().getItemCount());
            for (int i = 0; i < 6; i++) {
                ImageView thumbnail = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tool_img);
                // Thumbnails load asynchronously through Glide, so the test pumps the main looper
                // until one appears.
                Fixtures.waitUntil(() -> thumbnail.getDrawable() != null);
                Bitmap shown = ((RoundedDrawable) thumbnail.getDrawable()).getSourceBitmap();
                try (InputStream in = activity.getAssets().open(assets[page][0] + "/" + assets[page][1] + (i + 1) + ".png")) {
                    Bitmap asset = BitmapFactory.decodeStream(in);
                    // One pixel at (100, 6) stands for the whole image.
                    assertEquals(asset.getPixel(100, 6), shown.getPixel(100, 6));
                }
            }
        }
        // A thumbnail set off the main thread makes Glide log the view's CalledFromWrongThreadException.
        assertTrue(ShadowLog.getLogsForTag("GlideExecutor").isEmpty());
    }

    /** Taps an item of a page's list and returns the itemclick extra of the camera screen it opens. */
    private static int pick(HomeActivity activity, int listId, int position) {
        list(activity, listId).findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Camera2FilterActivity.class.getName(), started.getComponent().getClassName());
        // -1 comes back when the extra is missing.
        return started.getIntExtra("itemclick", -1);
    }

    @Test
    public void magnifierPickOpensCameraWithThatFrame() {
        // Magnifier position 1 sends itemclick 1 and stores the img_2 item as Page1Fragment.m.
        assertEquals(1, pick(launch(), R.id.Magnifying_recy, 1));
        assertEquals(R.drawable.img_2, Page1Fragment.m.imageId);
    }

    @Test
    public void microscopePickOpensCameraWithThatItem() {
        HomeActivity activity = launch();
        assertEquals(0, pick(activity, R.id.Microscop_recy, 3));
        // Index 1 of the fragment manager's list is the microscope page, which relies on both
        // pages having been added.
        Page2Fragment page = (Page2Fragment) ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(1);
        // The static pick is the list's own object at the tapped position, not a copy.
        assertSame(page.micro_list.get(3), Page2Fragment.micro);
        assertEquals(R.drawable.img_10, Page2Fragment.micro.imageId_micro);
    }

    @Test
    public void myCreationOpensAndItsBackReturnsHome() {
        HomeActivity activity = launch();
        activity.findViewById(R.id.my_creation).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCreation.class.getName(), started.getComponent().getClassName());
        MyCreation creation = Robolectric.buildActivity(MyCreation.class, started).setup().get();
        creation.onBackPressed();
        // Back on MyCreation starts HomeActivity and finishes MyCreation.
        assertEquals(HomeActivity.class.getName(), shadowOf(creation).getNextStartedActivity().getComponent().getClassName());
        assertTrue(creation.isFinishing());
    }
}
