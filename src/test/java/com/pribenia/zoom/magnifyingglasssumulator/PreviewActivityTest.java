/*
 * Opens PreviewActivity on a red photo, as the camera screen does with intent_from "2". It checks
 * the delete confirmation, sharing through the FileProvider, the back flow with its rating prompt
 * and interstitial ad, and the AppRater buttons. The rate-us checks read the "app_rater"
 * preferences, whose counters start from a default of 1.
 */
package com.pribenia.zoom.magnifyingglasssumulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewActivityTest {
    private File photo;
    private PreviewActivity activity;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Named like a capture from the camera screen.
        photo = Fixtures.savePhoto(context, "img_20260101_120000.jpg", Color.RED, 1_000_000_000L);
        Intent intent = new Intent(context, PreviewActivity.class).putExtra("intent_from", "2").putExtra("filepath", photo.getPath());
        activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    private String startedClass() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void deleteYesRemovesPhotoAndNoKeepsIt() {
        activity.findViewById(R.id.delete_img).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs what the dialog button posted before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(photo.exists());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.delete_img).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(photo.exists());
        // Yes deletes the file, opens MyCreation and finishes the preview.
        assertEquals(MyCreation.class.getName(), startedClass());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsContentUriFromFileProvider() {
        activity.findViewById(R.id.share_img).performClick();
        // Sharing starts a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's FileProvider authority, not a file path.
        assertEquals("content", stream.getScheme());
        assertEquals("com.pribenia.zoom.magnifyingglasssumulator.file_provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/" + photo.getName()));
    }

    @Test
    public void firstBackAsksForRatingAndNextBackGoesToMyCreationWithInterstitial() {
        // The first back shows the rate prompt and records a launch, so total_launch_count goes
        // from its default of 1 to 2.
        activity.onBackPressed();
        SharedPreferences prefs = activity.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        long first = prefs.getLong("first_launch_date_time", 0);
        assertTrue(first > 0);
        assertTrue(prefs.getLong("launch_date_time", 0) > 0);
        assertEquals(2, prefs.getInt("total_launch_count", 0));
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.never).performClick();
        assertFalse(rate.isShowing());
        // "Never" closes the prompt, stores never_count 2 and leaves the screen open.
        assertEquals(2, prefs.getInt("never_count", 0));
        assertFalse(activity.isFinishing());

        // The second back, through the on-screen button, shows a different dialog and starts
        // nothing yet.
        activity.findViewById(R.id.ivBtnBack).performClick();
        Dialog plain = ShadowDialog.getLatestDialog();
        assertTrue(plain.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After 500 ms of main-looper time the dialog closes, the interstitial is logged as
        // displayed, MyCreation starts and the preview finishes.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(plain.isShowing());
        assertEquals(MyCreation.class.getName(), startedClass());
        assertTrue(ShadowLog.getLogsForTag("FBADS").stream().anyMatch(log -> log.msg.equals("Interstitial ad displayed.")));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateNowOpensStoreAndRemindMeOnlyCloses() {
        SharedPreferences prefs = activity.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        // app_launched keeps a non-zero first launch time, so 42 must survive the call.
        prefs.edit().putLong("first_launch_date_time", 42).apply();
        AppRater.app_launched(activity, R.layout.rate_us_layout, R.id.never, R.id.remindme, R.id.rate_now);
        assertEquals(42, prefs.getLong("first_launch_date_time", 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_now).performClick();
        // "Rate now" raises rate_count from the default of 1 to 2 and opens the store page for
        // this package.
        assertEquals(2, prefs.getInt("rate_count", 0));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        AppRater.app_launched(activity, R.layout.rate_us_layout, R.id.never, R.id.remindme, R.id.rate_now);
        Dialog remind = ShadowDialog.getLatestDialog();
        remind.findViewById(R.id.remindme).performClick();
        assertFalse(remind.isShowing());
        // The second call counts launch 3, while "remind me" changes neither rate_count nor
        // never_count; never_count stays unset and reads as its default of 1.
        assertEquals(3, prefs.getInt("total_launch_count", 0));
        assertEquals(2, prefs.getInt("rate_count", 0));
        assertEquals(1, prefs.getInt("never_count", 1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
