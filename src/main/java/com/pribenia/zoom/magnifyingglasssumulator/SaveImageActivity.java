/*
 * Shows the image whose URI string arrives in the camera_img extra of the starting intent.
 */
package com.pribenia.zoom.magnifyingglasssumulator;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class SaveImageActivity extends AppCompatActivity {
    ImageView save_image,glass_image;
    String imageFilePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);
        save_image=findViewById(R.id.save_image);
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras holding camera_img. getExtras returns null when there are
        // none, and Uri.parse throws on a null string.
        imageFilePath = extras.getString("camera_img");
        Log.d("path_image", "Image File Path:\t" + imageFilePath);
        save_image.setImageURI(Uri.parse(imageFilePath));

    }
}
