/*
 * Shows a full-screen camera preview through an EZFilter render pipeline with a lens-frame image
 * laid over it, plus a zoom slider, a torch toggle, a filter toggle and a front/back switch. Each
 * camera change (resume, filter toggle, switch) goes through releaseCamera and then openCamera.
 * openCamera opens the legacy Camera by id, applies setCameraParameters, resets zoom and builds a
 * new pipeline from mCurrentRender into mRenderView. The shared fields mCamera and parameters are
 * replaced on every open, and the torch methods and the slider listener write through them, so
 * they need an open camera. A capture merges the pipeline's bitmap with the frame view, saves it
 * as a JPEG and opens PreviewActivity with the path.
 */
package com.pribenia.zoom.magnifyingglasssumulator;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.ezandroid.ezfilter.EZFilter;
import cn.ezandroid.ezfilter.camera.ISupportTakePhoto;
import cn.ezandroid.ezfilter.core.FBORender;
import cn.ezandroid.ezfilter.core.FilterRender;
import cn.ezandroid.ezfilter.core.GLRender;
import cn.ezandroid.ezfilter.core.RenderPipeline;
import cn.ezandroid.ezfilter.core.environment.FitViewHelper;
import cn.ezandroid.ezfilter.core.environment.SurfaceFitView;
import cn.ezandroid.ezfilter.core.output.BitmapOutput;
import cn.ezandroid.ezfilter.media.record.ISupportRecord;

import com.github.channguyen.rsv.RangeSliderView;
import com.pribenia.zoom.magnifyingglasssumulator.Render.NightVisionRender;
import com.pribenia.zoom.magnifyingglasssumulator.Render.NoFilterRender;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2FilterActivity extends AppCompatActivity {

    /**
     * openCamera reads this: 1 gives a 640x640 recording size, and any other value (the default 2
     * included) gives widthscreen - 20 by heightscreen.
     */
    public static int videosize = 2;
    static Bitmap bmp;
    public static int max_progress;
    private ArrayList<FilterRender> arr_filren;
    /**
     * Set from the "itemclick" extra. 1 selects the mag frames and Page1Fragment's image. 0
     * selects the micro frames. Any other value still takes Page2Fragment's image, but the frame
     * button then does nothing.
     */
    public int check = 0;
    DisplayMetrics displayMetrics;
    int heightscreen;
    int widthscreen;
    /**
     * Camera2 service, used here only to count camera ids and to query front-lens flash; previews
     * still go through the legacy Camera API.
     */
    private static CameraManager mCameraManager;
    public Camera mCamera;
    private MyOrientationEventListener mOrientationEventListener;
    /**
     * Last rounded device orientation in degrees, a multiple of 90; it starts at 0, not
     * ORIENTATION_UNKNOWN, so the first reading must already be 50 degrees away to move it.
     */
    private int mOrientation;
    private FilterRender mBWRender;
    /**
     * Filter added to every new pipeline in openCamera; the filter toggles replace it before
     * reopening so the rebuilt pipeline picks it up.
     */
    private FilterRender mCurrentRender;
    private FilterRender mOldRender;
    private RenderPipeline mRenderPipeline;
    private SurfaceFitView mRenderView;
    private ISupportTakePhoto mSupportTakePhoto;
    private ISupportRecord mSupportRecord;
    ImageView capture, flash_switchoff, flash_switchon, glass, switch_camera, frame, no_night_Vision, night_vision;
    ImageView record_start, selectsize;
    private ImageView capture_image;
    LinearLayout llcapture, flash_switch, bottomlay, llvision, rlmain;
    /**
     * Index into mag or micro of the shown frame; -1 means the frame chosen in the fragment is
     * still the one shown.
     */
    int count = -1;
    int[] mag, micro;
    RangeSliderView seekBar;
    SeekBar listenerSeekBar;
    Bitmap image, image_glass;
    /**
     * Extra degrees beyond the 45-degree half-step that a reading must move before
     * roundOrientation snaps to a new quadrant.
     */
    private static final int ORIENTATION_HYSTERESIS = 5;
    /**
     * Mirrors the torch state and decides which of flash_switchon / flash_switchoff is visible.
     */
    private Boolean isTorchOn;
    /**
     * Cached parameters of the open camera, re-read by openCamera, setCameraParameters and the
     * torch methods; the slider listener writes zoom into whatever object is current.
     */
    Camera.Parameters parameters;
    public int zoom;
    int progress;
    int progre;
    /**
     * Legacy camera index, compared against the facing constants (back 0, front 1); switchCamera
     * advances it modulo the camera count.
     */
    private int mCurrentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    int current_progress;
    int current_progress_front;
    String path = null;
    boolean record_status = false;
    private long startTime = 0L;
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    public Boolean flash_front;
    /**
     * Static copy of the last frame index picked with the frame button; onPause copies it back
     * into count.
     */
    public static int count_final;
    private Handler customHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean hasSoftKeys = hasSoftKeys(this);

        Log.d("soft_key_aaaaaa", "onCreate: " + hasSoftKeys);
        // requestWindowFeature must run before setContentView, so the full-screen choice is made
        // first; it applies only when hasSoftKeys reports no permanent menu key.
        if (hasSoftKeys) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_camera2_filter);
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Raw pixel size of the default display, kept only for the recording size set at the end
        // of openCamera.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        Log.d("abcdefg", "onCreate: " + height);
        Log.d("abcdefg", "onCreate: " + width);
        widthscreen = width;
        heightscreen = height;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
        }
        // Six frame drawables per mode; the frame button steps count through indexes 0 to 5 of one
        // of these arrays.
        mag = new int[]{R.drawable.img_6, R.drawable.img_2, R.drawable.img_3, R.drawable.img_4, R.drawable.img_5, R.drawable.img_1};
        micro = new int[]{R.drawable.img_12, R.drawable.img_8, R.drawable.img_9, R.drawable.img_10, R.drawable.img_11, R.drawable.img_7};
        llvision = findViewById(R.id.llvision);

        switch_camera = findViewById(R.id.switch_camera);
        frame = findViewById(R.id.frame);
        no_night_Vision = findViewById(R.id.no_night_Vision);
        flash_switch = findViewById(R.id.flash_switch);
        flash_switchon = findViewById(R.id.flash_switchon);
        flash_switchoff = findViewById(R.id.flash_switchoff);
        night_vision = findViewById(R.id.night_vision);
        glass = findViewById(R.id.glass);
        isTorchOn = false;
        rlmain = findViewById(R.id.rlmain);
        mRenderView = findViewById(R.id.render_view);
        bottomlay = findViewById(R.id.bottomlay);
        capture_image = findViewById(R.id.capture_image);
        mRenderView.setScaleType(FitViewHelper.ScaleType.CENTER_CROP);
        mBWRender = new NoFilterRender();
        mCurrentRender = mBWRender;
        mOrientationEventListener = new MyOrientationEventListener(this);
        mCameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        // The starting intent must carry an extras bundle; Bundle.getInt returns 0 when the key is
        // absent, which selects the micro branch.
        check = getIntent().getExtras().getInt("itemclick");
        if (check == 1) {
            Display display = getWindowManager().getDefaultDisplay();
            int s_width = display.getWidth();
            int s_height = display.getHeight();
            Log.e("ZZZ_onCreate", "onCreate: " + s_width);
            Log.e("ZZZ_onCreate", "onCreate: " + s_height);
            glass.setBackgroundResource(Page1Fragment.m.imageId);
        } else {
            glass.setBackgroundResource(Page2Fragment.micro.imageId_micro);
        }
        // isTorchOn was just set to false, so at start this always shows the off icon.
        if (isTorchOn) {
            flash_switchon.setVisibility(View.VISIBLE);
            flash_switchoff.setVisibility(View.GONE);
        } else {
            flash_switchon.setVisibility(View.GONE);
            flash_switchoff.setVisibility(View.VISIBLE);
        }
        switch_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });

        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: count -1 to 0 shows index 0, and so on up to 5; the click after that only
                // resets count to -1 without changing the image, and the next click shows index 0
                // again.
                if (count == 5) {
                    Log.d("abc_count", "inside_if_onClick: " + count);
                    count = -1;
                } else {
                    if (check == 1) {
                        Log.d("abc_count", "onClick: " + count);
                        count++;
                        Log.d("abc_count", "onClick: " + count);
                        glass.setBackgroundResource(mag[count]);
                        count_final = count;
                    } else if (check == 0) {
                        count++;
                        glass.setBackgroundResource(micro[count]);
                        count_final = count;
                    }
                }

            }
        });
        night_vision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                night_vision.setVisibility(View.GONE);
                no_night_Vision.setVisibility(View.VISIBLE);
                // Clicking night_vision switches to the plain render and clicking no_night_Vision
                // to NightVisionRender; in both cases the pipeline has to be rebuilt, so the
                // camera is reopened.
                mBWRender = new NoFilterRender();
                mCurrentRender = mBWRender;
                // The reopened camera starts with its flash off, so the torch state goes off too.
                if (isTorchOn) {
                    turnOffFlashLight();
                }
                // The torch is switched off while mCamera is still open, because turnOffFlashLight
                // dereferences it; the release must come before openCamera because the legacy
                // Camera.open fails on an id still held.
                releaseCamera();
                mOrientationEventListener.enable();
                openCamera(mCurrentCameraId);
            }
        });
        no_night_Vision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                night_vision.setVisibility(View.VISIBLE);
                no_night_Vision.setVisibility(View.GONE);
                mBWRender = new NightVisionRender();
                mCurrentRender = mBWRender;
                // The reopened camera starts with its flash off, so the torch state goes off too.
                if (isTorchOn) {
                    turnOffFlashLight();
                }
                releaseCamera();
                mOrientationEventListener.enable();
                openCamera(mCurrentCameraId);

            }
        });
        // Both torch methods use mCamera directly, so this only works while a camera is open.
        flash_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTorchOn) {
                    turnOffFlashLight();
                } else {
                    turnOnFlashLight();
                }
            }
        });

        glass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        listenerSeekBar = findViewById(R.id.seekBar_new);
        // The camera is opened here only to read getMaxZoom for the slider; onResume runs next,
        // releases it and reopens through openCamera, which builds the pipeline.
        releaseCamera();
        mOrientationEventListener.enable();
        mCamera = Camera.open(mCurrentCameraId);
        parameters = mCamera.getParameters();
        listenerSeekBar.setMax(parameters.getMaxZoom());
        listenerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (parameters.isZoomSupported()) {
                    progre = progress;
                    parameters.setZoom(progre);
                    mCamera.setParameters(parameters);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        capture_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The torch goes off before the frame is taken, so the saved image is shot without
                // it.
                if (isTorchOn) {
                    turnOffFlashLight();
                }

                mRenderPipeline.output(new BitmapOutput.BitmapOutputCallback() {
                    @Override
                    public void bitmapOutput(final Bitmap bitmap) {
                        // The result is posted to the UI thread because it reads the glass view,
                        // shows toasts and starts an activity.
                        runOnUiThread(new Runnable() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void run() {
                                glass.buildDrawingCache(true);
                                glass.getDrawingCache(true);
                                // The frame view's drawing cache is copied at the view's on-screen
                                // size and becomes the top layer of the saved image.
                                final Bitmap bitmap1 = Bitmap.createBitmap(glass.getDrawingCache(true));
                                int width = glass.getWidth();
                                int height = glass.getHeight();
                                // The preview is stretched to exactly the glass view's size, with
                                // no aspect-ratio fitting, so both layers line up pixel for pixel
                                // in overlay.
                                Bitmap newbmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
                                Bitmap mainbitmap = overlay(newbmp, bitmap1);
                                String filepath = saveImage(mainbitmap);
                                // The merged bitmap is recycled once written; a null path means
                                // saveImage failed, so only an error toast is shown.
                                mainbitmap.recycle();
                                if (filepath == null) {
                                    Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // The media-scanner broadcast lets gallery apps index the new
                                // JPEG.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filepath))));
                                Toast.makeText(getApplicationContext(), "Image save ", Toast.LENGTH_LONG).show();
                                // PreviewActivity receives "intent_from" set to "2" and the
                                // absolute file path.
                                Intent i = new Intent(Camera2FilterActivity.this, PreviewActivity.class);
                                i.putExtra("intent_from", "2");
                                i.putExtra("filepath", filepath);
                                startActivity(i);

                            }
                        });
                    }
                }, true);
            }
        });
    }

    /**
     * Walks the camera2 ids and returns FLASH_INFO_AVAILABLE of the first front-facing lens; it
     * returns false when no front lens exists.
     */
    boolean hasFlashForFrontCamera(CameraManager manager) throws CameraAccessException {
        for (String id : manager.getCameraIdList()) {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
            int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                return characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            }
        }
        return false;
    }

    /**
     * True above API 10 when the device is below API 14 or has no permanent menu key; for example,
     * a recent phone without a menu key gets true.
     */
    public static boolean hasSoftKeys(Context context) {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH || !ViewConfiguration.get(context).hasPermanentMenuKey());
    }

    /**
     * Order: reset the slider, push zoom to the outgoing camera, query front flash, lay out the
     * toolbar, advance the id, then release and reopen.
     */
    private void switchCamera() {
        Log.d("length", "switchCamera: " + Camera.getNumberOfCameras());

        // Setting the slider to 0 triggers the listener, which zooms the outgoing camera out
        // before it is released.
        listenerSeekBar.setProgress(0);
        Log.d("asdfgh", "openCamera: " + zoom);
        if (parameters.isZoomSupported()) {
            parameters.setZoom(progress);
            mCamera.setParameters(parameters);
        }
        try {
            flash_front = hasFlashForFrontCamera(mCameraManager);
            Log.d("flash_front", "onCreate: " + flash_front);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        Log.d("tttt", "switchCamera: " + flash_front);
        // The branch uses the id before it is advanced. Leaving the front camera, or any case
        // other than "no front flash and currently back", shows both controls at weight 1 each.
        if (flash_front && mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The off icon is shown because setCameraParameters opens the next camera with
            // FLASH_MODE_OFF.
            if (isTorchOn) {
                flash_switchoff.setVisibility(View.VISIBLE);
                flash_switchon.setVisibility(View.GONE);
            }
            Log.d("ssssss", "switchCamera: " + "front_flash");
            flash_switch.setVisibility(View.VISIBLE);
            llvision.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1.0f;
            llvision.setLayoutParams(layoutParams);
            flash_switch.setLayoutParams(layoutParams);
            flash_switch.setGravity(Gravity.CENTER);
            llvision.setGravity(Gravity.CENTER);
        } else {
            // Here the switch goes from back to a front lens without flash, so the flash control
            // is hidden and the vision control takes weight 2, filling the row.
            if (!flash_front && mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                Log.d("ssssss", "switchCamera: " + "front_flash_no");
                flash_switch.setVisibility(View.GONE);
                llvision.setVisibility(View.VISIBLE);
                Log.d("current_id", "switchCamera: " + mCurrentCameraId);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 2.0f;
                llvision.setLayoutParams(layoutParams);
                llvision.setGravity(Gravity.CENTER);
            } else {
                Log.d("sssss", "switchCamera: " + "outside_if");
                flash_switch.setVisibility(View.VISIBLE);
                llvision.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1.0f;
                llvision.setLayoutParams(layoutParams);
                flash_switch.setLayoutParams(layoutParams);
                flash_switch.setGravity(Gravity.CENTER);
                llvision.setGravity(Gravity.CENTER);
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // With two cameras, id 0 becomes 1 and id 1 becomes 0. On API 21 and up the count
            // comes from the camera2 id list; if that query throws, the id stays unchanged and the
            // same camera is reopened.
            mCurrentCameraId = (mCurrentCameraId + 1) % Camera.getNumberOfCameras();
            Log.d("aallalallalala", "switchCamera: " + mCurrentCameraId);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                mCurrentCameraId = (mCurrentCameraId + 1) % mCameraManager.getCameraIdList().length;
                Log.d("tttt", "switchCamera: " + mCurrentCameraId);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
        releaseCamera();
        openCamera(mCurrentCameraId);

    }

    /**
     * The null check makes repeated calls harmless. The preview callback is cleared before
     * stopping, and the field is nulled so later calls skip the release.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void turnOnFlashLight() {
        Log.d("turn_on", "turnOnFlashLight: ");
        flash_switchon.setVisibility(View.VISIBLE);
        flash_switchoff.setVisibility(View.GONE);
        isTorchOn = true;
        // Parameters are re-read from the camera first, so only the flash mode changes. This also
        // replaces the shared field the slider listener writes into.
        parameters = mCamera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        mCamera.setParameters(parameters);
    }

    public void turnOffFlashLight() {
        Log.d("turn_off", "turnOnFlashLight: ");
        flash_switchon.setVisibility(View.GONE);
        flash_switchoff.setVisibility(View.VISIBLE);
        isTorchOn = false;
        parameters = mCamera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
    }

    private String saveImage(Bitmap bitmap) {
        // The folder sits under the external storage root and is named by a string resource;
        // mkdirs is a no-op when it already exists.
        String paths = Environment.getExternalStorageDirectory().getPath() +
                "/" + getResources().getString(R.string.Foldername);
        File folder = new File(paths);
        folder.mkdirs();
        Log.d("abcdefg", "saveImage: " + folder.getAbsolutePath());
        // The name has one-second resolution, so a second capture in the same second reuses the
        // name and the delete below lets it overwrite the first.
        String pathsave = "img_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File file = new File(folder, pathsave);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 100. Any exception while opening or writing returns null, which the
            // caller reports as "Image not saved".
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    private Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        // The result takes bmp1's size and config. bmp2 is drawn second at the origin with an
        // identity matrix, so it sits on top, shows bmp1 through its transparent pixels and is
        // clipped at bmp1's bounds.
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Log.d("abcd", "overlay: " + bmOverlay.getWidth());
        Log.d("abcd", "overlay: " + bmOverlay.getHeight());
        Log.d("abcd", "overlay: " + bmp1.getWidth());
        Log.d("abcd", "overlay: " + bmp1.getHeight());
        Log.d("abcd", "overlay: " + bmp2.getWidth());
        Log.d("abcd", "overlay: " + bmp2.getHeight());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, new Matrix(), null);
        return bmOverlay;
    }

    @SuppressLint("MissingPermission")
    private void openCamera(int id) {
        Log.d("asdfgh", "openCamera: " + "open camera call");
        mCamera = Camera.open(id);
        parameters = mCamera.getParameters();
        // The slider position is read before setCameraParameters, which re-reads parameters from
        // the camera, so the zoom settings below build on that fresh object.
        progress = listenerSeekBar.getProgress();
        setCameraParameters();

        // Both branches fit the slider max to this camera's zoom range. The back camera takes the
        // slider's current progress, while the front one always starts at 0.
        if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            zoom = parameters.getMaxZoom();
            listenerSeekBar.setMax(zoom);
            progress = 0;
            progress = listenerSeekBar.getProgress();
            parameters.setZoom(progress);
        } else {
            zoom = parameters.getMaxZoom();
            listenerSeekBar.setMax(zoom);
            progress = 0;
            parameters.setZoom(progress);
            Log.d("qqqqqqqqqrrrrrrr", "openCamera: " + current_progress);
            Log.d("qqqqqqqqqrrrrrrr", "openCamera: " + progress);
            Log.d("qqqqqqqqqrrrrrrr", "openCamera: " + zoom);
        }
        // Zoom is pushed only when supported; orientation, flash and focus were already applied by
        // setCameraParameters.
        if (parameters.isZoomSupported()) {
            mCamera.setParameters(parameters);

        }


        // A new pipeline is built on every open, with mCurrentRender as its filter, recording
        // enabled to a fixed path, and output into mRenderView.
        mRenderPipeline = EZFilter.input(mCamera, mCamera.getParameters().getPreviewSize())
                .addFilter(mCurrentRender)
                .enableRecord("/sdcard/recordCamera.mp4", true, true)
                .into(mRenderView);

        FBORender startPointRender = mRenderPipeline.getStartPointRender();
        if (startPointRender instanceof ISupportTakePhoto) {
            mSupportTakePhoto = (ISupportTakePhoto) startPointRender;
        }

        List<GLRender> endPointRenders = mRenderPipeline.getEndPointRenders();
        // If several end-point renders support recording, the last one found is kept.
        for (GLRender render : endPointRenders) {
            if (render instanceof ISupportRecord) {
                mSupportRecord = (ISupportRecord) render;
            }
        }

        // mSupportRecord is set only when the pipeline has an end-point render that supports
        // recording.
        if (videosize == 1) {
            mSupportRecord.setRecordSize(640, 640);
        } else {
            mSupportRecord.setRecordSize(widthscreen - 20, heightscreen);
        }
    }

    /**
     * Feeds raw sensor angles (0 to 359) into roundOrientation and stores the result in
     * mOrientation; ORIENTATION_UNKNOWN readings, when the device is flat, are skipped.
     */
    private class MyOrientationEventListener extends OrientationEventListener {

        MyOrientationEventListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            mOrientation = roundOrientation(orientation, mOrientation);
        }
    }

    // Snaps to the nearest multiple of 90 degrees once the device has moved past the hysteresis margin.
    private int roundOrientation(int orientation, int orientationHistory) {
        boolean changeOrientation = false;
        if (orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN) {
            changeOrientation = true;
        } else {
            // Distance wraps around 360. From history 0, a reading of 49 stays 0, 50 snaps to 90,
            // 350 gives distance 10 and stays, and 310 gives 50 and snaps to 270.
            int dist = Math.abs(orientation - orientationHistory);
            dist = Math.min(dist, 360 - dist);
            changeOrientation = (dist >= 45 + ORIENTATION_HYSTERESIS);
        }
        if (changeOrientation) {
            // Integer division rounds to the nearest quadrant: 50 gives 95/90*90 = 90, and 350
            // gives 395/90*90 = 360, which % 360 turns into 0.
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return orientationHistory;
    }

    private void setCameraParameters() {
        parameters = mCamera.getParameters();

        // In portrait, the display orientation follows the sensor's mounting angle. For a front
        // sensor at 270 that gives 360 - 270 = 90, and for a back sensor at 90 it gives 90; the
        // "orientation" and "rotation" string keys are set as well.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCurrentCameraId, info);

            parameters.set("orientation", "portrait");

            int degree;
            if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                parameters.set("rotation", 270);
                degree = 360 - info.orientation;
            } else {
                parameters.set("rotation", 90);
                degree = info.orientation;
            }

            mCamera.setDisplayOrientation(degree);
        } else {
            parameters.set("orientation", "landscape");
            mCamera.setDisplayOrientation(0);
        }

        // Each open starts with the flash off whenever the device reports a flash feature, which
        // is why the torch state is reset before reopening.
        if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        } else {
            Log.e("Error", "no flash in device");
        }
        // Continuous video focus is requested only for the back camera.
        if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            Log.d("ffffffff", "setCameraParameters: on focus_mode");
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else {
            Log.d("ffffffff", "setCameraParameters: ");
        }
        // All these settings are pushed in one call; openCamera then keeps using this same object
        // through the shared field.
        mCamera.setParameters(parameters);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any camera still held, such as the one opened in onCreate, before reopening the
        // current id with a fresh pipeline.
        releaseCamera();
        mOrientationEventListener.enable();
        openCamera(mCurrentCameraId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // count is restored from the static count_final, so the frame button continues from the
        // last frame picked.
        count = count_final;
        mOrientationEventListener.disable();
        // The torch goes off while mCamera is still open, and the camera is released afterwards so
        // other apps can use it while this activity is paused.
        if (isTorchOn) {
            turnOffFlashLight();
        }
        releaseCamera();
        // The zoom value is taken from the field of the camera in use.
        if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            progress = current_progress;
        } else {
            progress = current_progress_front;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
