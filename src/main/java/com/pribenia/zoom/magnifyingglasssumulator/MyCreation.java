/*
 * Shows the images saved in one folder on external storage as a two-column grid, newest first,
 * with a native banner ad above it. onCreate starts the ad request, colours the system bars, binds
 * the views and launches GetList. GetList scans the folder on a worker thread through getingFile,
 * which refills the shared list1. Back on the UI thread, it either attaches an adapter or shows
 * the empty layout. Tapping an image opens PreviewActivity with that file's path, and Back starts
 * HomeActivity before this screen finishes.
 */
package com.pribenia.zoom.magnifyingglasssumulator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.pribenia.zoom.magnifyingglasssumulator.Adpater.FinalFilterImage;
import com.pribenia.zoom.magnifyingglasssumulator.Adpater.FinalFilterImageAdpater;
import com.pribenia.zoom.magnifyingglasssumulator.Adpater.ImageItemClick;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MyCreation extends AppCompatActivity implements ImageItemClick {

    Context mContext;
    RecyclerView recy_image;
    LinearLayout nullimg;
    TextView txt_empty;
    Typeface empty_txt;
    File file;
    FinalFilterImageAdpater IAdpater;
    ProgressBar progressBar;
    ArrayList<FinalFilterImage> list1 = new ArrayList<>();
    LinearLayout ivBtnBack;
    private NativeBannerAd nativeBannerAd;
    private LinearLayout adViewNativeBanner;
    private NativeAdLayout nativeAdLayoutBanner;

    /**
     * Builds the ad from the unit id in resources and starts an asynchronous load. Only onAdLoaded
     * does any work, so a failed load leaves the container empty.
     */
    public void facebookLoadNativebannerAds(final Activity activity) {
        nativeBannerAd = new NativeBannerAd(activity, activity.getString(R.string.native_banner));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeBannerAd, activity);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Request an ad
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    private void inflateAd(NativeBannerAd nativeBannerAd, Activity context) {
        // Detaches the ad from any views it was registered with before new views are built for it.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad_container.
        this.nativeAdLayoutBanner = context.findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false so inflate returns the LinearLayout row itself, which the next
        // line adds to the container.
        adViewNativeBanner = (LinearLayout) inflater.inflate(R.layout.fb_native_bannerads, nativeAdLayoutBanner, false);
        nativeAdLayoutBanner.addView(adViewNativeBanner);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adViewNativeBanner.findViewById(R.id.ad_choices_container_banner);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayoutBanner);
        // Clears the container first so it holds exactly one options view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adViewNativeBanner.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adViewNativeBanner.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adViewNativeBanner.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adViewNativeBanner.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adViewNativeBanner.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon goes into the MediaView, and only the title and the call-to-action button
        // respond to clicks.
        nativeBannerAd.registerViewForInteraction(
                adViewNativeBanner, nativeAdIconView, clickableViews);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycreation);

        /*Set Facebook Ads*/
        AudienceNetworkInitializeHelper.initialize(this);
        // Registers a device hash with the ads SDK so that device receives test ads.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        facebookLoadNativebannerAds(MyCreation.this);

        // Setting the status and navigation bar colours needs API 21. The colours only take effect
        // with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(MyCreation.this, R.color.colorAccent));
            window.setNavigationBarColor(ContextCompat.getColor(MyCreation.this, R.color.black));
        }

        txt_empty = findViewById(R.id.txt_empty);
        progressBar = findViewById(R.id.progressBar);
        nullimg = findViewById(R.id.nullimg);
        progressBar.setVisibility(View.VISIBLE);
        recy_image = findViewById(R.id.gridview_image);
        ivBtnBack = findViewById(R.id.ivBtnBack);
        empty_txt = Typeface.createFromAsset(getAssets(), "font_empty_img.ttf");
        txt_empty.setTypeface(empty_txt);
        file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.Foldername));
        Log.d("tttttt", "onCreate: " + file.getAbsolutePath());
        // Reads the folder off the UI thread; the grid is filled in GetList.onPostExecute.
        new GetList().execute();
        ivBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
     * list1 is written by the worker and read afterwards on the UI thread.
     */
    private class GetList extends AsyncTask<Void, Void, Void> {
        ProgressDialog pdLoading = new ProgressDialog(MyCreation.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            recy_image.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // getingFile clears and refills list1 and returns that same object, so this assignment
            // keeps the field on the same list.
            list1 = getingFile();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            recy_image.setVisibility(View.VISIBLE);

            // Builds a two-column grid over list1 and routes taps back to ImageItemClick in this
            // activity.
            if (list1.size() > 0) {
                recy_image.setLayoutManager(new GridLayoutManager(mContext, 2));
                IAdpater = new FinalFilterImageAdpater(MyCreation.this, list1);
                recy_image.invalidate();
                recy_image.setAdapter(IAdpater);
                IAdpater.setClickListener(MyCreation.this);
            } else {
                // Reached when the folder is missing or unreadable, or holds no matching image.
                SetEmptyScreen();
            }
            /*
             * Dismiss loading
             */
            pdLoading.dismiss();
        }
    }

    /**
     * The progress bar is already hidden by onPostExecute; this only swaps the grid for the
     * placeholder.
     */
    public void SetEmptyScreen() {
        nullimg.setVisibility(View.VISIBLE);
        recy_image.setVisibility(View.GONE);
    }

    /**
     * Clears list1, then lists the folder. listFiles returns null when the path is missing, is not
     * a directory or cannot be read, and then an empty list is returned. Each kept file adds its
     * name, file URI, absolute path and last-modified date.
     */
    public ArrayList<FinalFilterImage> getingFile() {
        list1.clear();
        String path = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.Foldername);
        File mediaStorage = new File(path);
        File[] flist = mediaStorage.listFiles();
        if (flist != null) {
            for (int i = 0; i < flist.length; i++) {
                // The suffix check is case-sensitive: "a.png" and "b.webp" are kept, while "c.PNG"
                // and "d.txt" are skipped.
                if (flist[i].getAbsolutePath().endsWith(".jpg") || flist[i].getAbsolutePath().endsWith(".png") || flist[i].getAbsolutePath().endsWith(".webp")) {
                    File imgFile = new File(flist[i].getAbsolutePath());
                    // File.lastModified gives 0 when the time cannot be read, which becomes the
                    // epoch date and sorts last.
                    Date lastModifiedDate = new Date(imgFile.lastModified());
                    Log.e("getingFile", "getingFile: " + lastModifiedDate);
                    list1.add(new FinalFilterImage(imgFile.getName(), imgFile.toURI().toString(), imgFile.getAbsolutePath(), lastModifiedDate));
                }
            }
            if (list1 != null) {
                // Newest first
                Collections.sort(list1, new Comparator<FinalFilterImage>() {
                    public int compare(FinalFilterImage stud1, FinalFilterImage stud2) {
                        return stud2.getDate().compareTo(stud1.getDate());
                    }
                });
            }
        }
        return list1;
    }

    @Override
    protected void onDestroy() {
        if (nativeBannerAd != null) {
            // Releases the ad. Setting the field to null makes a late onAdLoaded return early.
            nativeBannerAd.destroy();
            nativeBannerAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Starts HomeActivity, then super finishes this activity.
        startActivity(new Intent(MyCreation.this, HomeActivity.class));
        super.onBackPressed();
    }

    @Override
    public void ImageItemClick(View view, ArrayList<FinalFilterImage> list, int position) {
        // list and position come from the adapter, and position indexes into that list.
        FinalFilterImage p = list.get(position);

        Log.d("", "ImageItemClick: ");

        Intent i = new Intent(MyCreation.this, PreviewActivity.class);
        // Sends the original file path with intent_from set to "1".
        i.putExtra("intent_from", "1");
        i.putExtra("filepath", p.img_original_path);
        startActivity(i);
    }
}
