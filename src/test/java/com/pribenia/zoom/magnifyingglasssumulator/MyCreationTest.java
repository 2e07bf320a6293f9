/*
 * Opens MyCreation over photos written by Fixtures and checks which files it lists, their order,
 * the empty screen, the tap that opens PreviewActivity and the ad views. It also checks that a
 * reused grid row ends on the photo it was last bound to. Each test waits for the progress bar to
 * go before looking, because the list fills in after the screen opens.
 */
package com.pribenia.zoom.magnifyingglasssumulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.pribenia.zoom.magnifyingglasssumulator.Adpater.FinalFilterImage;
import com.pribenia.zoom.magnifyingglasssumulator.Adpater.FinalFilterImageAdpater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private MyCreation open() throws Exception {
        MyCreation activity = Robolectric.buildActivity(MyCreation.class).setup().get();
        // The progress bar turning GONE marks the end of loading.
        Fixtures.waitUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void listsPhotosNewestFirstInTwoColumnsWithNativeAd() throws Exception {
        Fixtures.savePhoto(context, "img_old.jpg", Color.RED, 1_000_000_000L);
        File newest = Fixtures.savePhoto(context, "img_new.png", Color.BLUE, 2_000_000_000L);
        // The .txt file is the newest by time yet is left out, so the grid has two items, with
        // img_new.png first at 2,000,000,000 ms.
        Fixtures.savePhoto(context, "notes.txt", Color.GREEN, 3_000_000_000L);
        MyCreation activity = open();
        RecyclerView grid = activity.findViewById(R.id.gridview_image);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(newest.getPath(), activity.list1.get(0).img_original_path);
        ImageView thumbnail = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image);
        // Waiting for a thumbnail makes sure a bound row has actually loaded its image.
        Fixtures.waitUntil(() -> thumbnail.getDrawable() != null);
        ViewGroup ad = activity.findViewById(R.id.native_banner_ad_container);
        // The native ad container holds one inflated view, titled "Test ad" in this test
        // environment.
        assertEquals(1, ad.getChildCount());
        assertEquals("Test ad", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.nullimg).getVisibility());
    }

    @Test
    public void showsEmptyScreenInItsFontWithoutPhotos() throws Exception {
        MyCreation activity = open();
        // With no photos the placeholder shows and the grid is hidden, and the empty-state text
        // must use a font other than the default.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nullimg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gridview_image).getVisibility());
        Typeface font = ((TextView) activity.findViewById(R.id.txt_empty)).getTypeface();
        assertNotNull(font);
        assertNotEquals(Typeface.DEFAULT, font);
    }

    @Test
    public void tappedPhotoOpensPreviewWithItAndBanner() throws Exception {
        File photo = Fixtures.savePhoto(context, "img_1.jpg", Color.RED, 1_000_000_000L);
        MyCreation activity = open();
        RecyclerView grid = activity.findViewById(R.id.gridview_image);
        // The click target is ll_image inside the row, not the row itself.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_image).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        // intent_from "1" marks a preview opened from MyCreation; the camera screen sends "2".
        assertEquals("1", intent.getStringExtra("intent_from"));
        assertEquals(photo.getPath(), intent.getStringExtra("filepath"));

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        ImageView image = preview.findViewById(R.id.full_image_view);
        // (20, 15) is the centre of the 40x30 photo, and JPEG colours drift, hence the loose
        // thresholds.
        int shown = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(20, 15);
        assertTrue(Color.red(shown) > 240 && Color.blue(shown) < 16);
        LinearLayout banner = preview.findViewById(R.id.banner_container);
        // The preview's banner container gets a view whose text is "Ad".
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void reusedRowKeepsThePhotoItWasLastBoundTo() throws Exception {
        Fixtures.savePhoto(context, "img_red.jpg", Color.RED, 1_000_000_000L);
        MyCreation activity = open();
        RecyclerView grid = activity.findViewById(R.id.gridview_image);
        FinalFilterImageAdpater.FinalImageViewwHolder row = (FinalFilterImageAdpater.FinalImageViewwHolder) grid.findViewHolderForAdapterPosition(0);
        ImageView image = row.itemView.findViewById(R.id.image);
        Fixtures.waitUntil(() -> image.getDrawable() != null);
        File blue = Fixtures.savePhoto(context, "img_blue.jpg", Color.BLUE, 2_000_000_000L);
        // Adding to list1 directly, without notifying the adapter, gives position 1 a blue photo
        // for the direct binds below.
        activity.list1.add(new FinalFilterImage(blue.getName(), blue.toURI().toString(), blue.getPath(), new Date()));
        // The row is bound to the new photo while it loads, then at once back to the first one.
        activity.IAdpater.onBindViewHolder(row, 1);
        activity.IAdpater.onBindViewHolder(row, 0);
        // About a second of looper pumping lets both loads finish, in whichever order they
        // complete.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        int shown = ((RoundedDrawable) image.getDrawable()).getSourceBitmap().getPixel(0, 0);
        // Red at (0, 0) shows the later bind won; blue would mean the earlier load overwrote the
        // row.
        assertTrue(Color.red(shown) > 240 && Color.blue(shown) < 16);
    }
}
