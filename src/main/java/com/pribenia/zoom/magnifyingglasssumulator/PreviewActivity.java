/*
 * Full-screen viewer for one saved image whose path comes in the filepath extra, with back, delete
 * and share actions. onCreate starts the ad SDK, adds a banner, begins loading an interstitial,
 * colours the system bars, decodes the file into the image view and routes all three buttons to
 * onClick. Delete asks for confirmation, removes the file and reopens MyCreation. Share hands a
 * FileProvider content URI to a chooser. Back either calls AppRater for a rating prompt or shows a
 * brief overlay, then opens MyCreation, shows the interstitial if ready and finishes.
 */
package com.pribenia.zoom.magnifyingglasssumulator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;

public class PreviewActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView delete_img;
    ImageView share_img;
    LinearLayout ivBtnBack;
    ImageView imageview;
    String intentFrom;
    /**
     * Set in onCreate and read later by both the delete and the share actions.
     */
    String filepath;
    Bitmap thumbnail;
    TextView text;
    int position;
    int width, height;
    /**
     * Must equal the authority of a FileProvider declared for this app, and that provider's paths
     * must cover filepath. Otherwise getUriForFile throws IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.pribenia.zoom.magnifyingglasssumulator.file_provider";
    /**
     * Created in onCreate by facebookLoadInterstitialAds. The show method checks it for null, so a
     * show request before loading does nothing.
     */
    InterstitialAd interstitialAd;
    String TAG = "FBADS";
    /**
     * Creates the interstitial with the ad unit id from the full_fb string and starts an
     * asynchronous load. The listener only logs, so readiness is checked later with isAdLoaded
     * rather than through a callback.
     */
    public void facebookLoadInterstitialAds(Activity activity){
        interstitialAd = new InterstitialAd(activity, activity.getString(R.string.full_fb));
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // loadAd returns at once. onAdLoaded or onError fires later.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }
    /**
     * Shows the interstitial only once it has loaded and is still valid. Otherwise it returns
     * without a message, so callers need no checks of their own.
     */
    public void facebookShowInterstitialAds(Activity activity){
        // Check if interstitialAd has been loaded successfully
         if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            return;
        }
        // Do not show the ad if it is already expired or invalidated
        if (interstitialAd.isAdInvalidated()) {
            return;
        }
        // Show the ad
        interstitialAd.show();
    }
    AdView adViewBanner;
    /**
     * The current layout must contain a LinearLayout with id banner_container, so this must run
     * after setContentView. The banner is added there and requested at once.
     */
    public void facebookShowBannerAds(Activity activity) {
        // Instantiate an AdView object.
        adViewBanner = new AdView(activity, activity.getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = activity.findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adViewBanner);
        // Request an ad
        adViewBanner.loadAd();
    }
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // The SDK is initialised before the banner and interstitial requests on the next two
        // lines.
        AudienceNetworkInitializeHelper.initialize(this);
        facebookShowBannerAds(this);
        facebookLoadInterstitialAds(this);
        // Bar colours need API 21 and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so older devices keep the
        // theme's colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;

        delete_img = findViewById(R.id.delete_img);
        share_img = findViewById(R.id.share_img);
        ivBtnBack = findViewById(R.id.ivBtnBack);

        imageview = findViewById(R.id.full_image_view);
        Intent intent = getIntent();
        // intent_from must be present, because a null value would throw on equals. All three
        // branches read the same filepath extra and decode it the same way. Only the "0" branch
        // also logs.
        intentFrom = intent.getStringExtra("intent_from");
        if (intentFrom.equals("0")) {
            Log.d("khkhkkh", "onCreate: main");
            filepath = intent.getStringExtra("filepath");
            // decodeFile returns null when the path is missing or not a decodable image, and the
            // view then shows nothing.
            Bitmap myBitmap = BitmapFactory.decodeFile(filepath);
            imageview.setImageBitmap(myBitmap);
        } else if (intentFrom.equals("1")) {
            filepath = intent.getStringExtra("filepath");
            Bitmap myBitmap = BitmapFactory.decodeFile(filepath);
            imageview.setImageBitmap(myBitmap);
        } else {
            filepath = intent.getStringExtra("filepath");
            Bitmap myBitmap = BitmapFactory.decodeFile(filepath);
            imageview.setImageBitmap(myBitmap);
        }
        // All three buttons go to this activity's onClick, which switches on the view id.
        ivBtnBack.setOnClickListener(this);
        delete_img.setOnClickListener(this);
        share_img.setOnClickListener(this);
    }

    /**
     * Chooses between a rating prompt and a return to MyCreation, using counters kept in the
     * app_rater preferences. super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences prefs = getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        int total_launch_count = prefs.getInt("total_launch_count", 1);
        int neverCount = prefs.getInt("never_count", 1);
        int rate_count = prefs.getInt("rate_count", 1);
        Long date_firstLaunch = prefs.getLong("first_launch_date_time", 0);
        Long nextLaunch = prefs.getLong("launch_date_time", 0);
        // 0 is the default used when first_launch_date_time was never written, so the prompt goes
        // straight to AppRater.
        if (date_firstLaunch == 0) {
            AppRater.app_launched(PreviewActivity.this, R.layout.rate_us_layout, R.id.never, R.id.remindme, R.id.rate_now);
        } else if (System.currentTimeMillis() >= nextLaunch + (1000 * 60 * 60 * 24) && (total_launch_count <= 3) && (neverCount <= 1) && (rate_count <= 2)) {
            AppRater.app_launched(PreviewActivity.this, R.layout.rate_us_layout, R.id.never, R.id.remindme, R.id.rate_now);
        } else {
            // A title-less Theme_Black dialog with a transparent background covers the screen
            // during the delay. Because it is not cancelable, back cannot close it.
            final Dialog dialogTransparent = new Dialog(PreviewActivity.this, android.R.style.Theme_Black);
            LayoutInflater inflater = LayoutInflater.from(PreviewActivity.this);
            final View viewDialog = inflater.inflate(R.layout.layout_remove_border, null);
            dialogTransparent.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogTransparent.getWindow().setBackgroundDrawableResource(R.color.transparent1);
            dialogTransparent.setContentView(viewDialog);
            dialogTransparent.setCancelable(false);
            dialogTransparent.show();
            // The Handler is created on the UI thread and so posts to the main looper. After 500
            // ms the overlay closes, MyCreation starts, the interstitial shows if ready, and this
            // activity finishes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogTransparent.dismiss();
                    Intent intent = new Intent(PreviewActivity.this, MyCreation.class);
                    startActivity(intent);
                    facebookShowInterstitialAds(PreviewActivity.this);
                    finish();
                }
            }, 500);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBtnBack) {
            // The back button reuses onBackPressed, so both ways out go through the same rating
            // check.
            onBackPressed();
        } else if (id == R.id.delete_img) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PreviewActivity.this);
            builder.setMessage("Are you sure you want to delete ?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        // Deletes only if the file still exists and delete() succeeds. In that
                        // case it sends a media scan for the old path and reopens MyCreation. On
                        // any failure the dialog just closes and the preview stays open with no
                        // message.
                        public void onClick(final DialogInterface dialog, int id) {
                            File fdelete = new File(filepath);

                            if (fdelete.exists()) {
                                if (fdelete.delete()) {
                                    Uri uri = Uri.fromFile(new File(filepath));
                                    // Scanning the now-missing file's URI lets the media store
                                    // drop its entry.
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                    Log.d("qqqqq", "onClick: deletesuccess");
                                    Intent intent = new Intent(PreviewActivity.this, MyCreation.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                            // Runs after both outcomes, so the dialog always closes.
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            //  Action for 'NO' Button
                            dialog.cancel();
                        }
                    });
            //Creating dialog box
            AlertDialog alert = builder.create();
            alert.show();
        } else if (id == R.id.share_img) {
            Log.d("qqqqq", "onClick: share");
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Image!");
            shareIntent.setType("image/*");
            Log.d("aaaashaaaaa", "onClick: " + AUTHORITY);
            Log.d("aaaashaaaaa", "onClick: " + filepath);

            Uri uri = FileProvider.getUriForFile(this, AUTHORITY, new File(filepath));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "image");

            // createChooser makes the system show the app picker with this title even when a
            // default app exists.
            startActivity(Intent.createChooser(shareIntent, "Where to Share?"));
        }
    }
}
