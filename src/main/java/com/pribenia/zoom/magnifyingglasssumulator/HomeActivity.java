/*
 * Builds the launcher screen. It asks for camera and storage permissions as soon as it is created,
 * without waiting for the answer. It then fills a two-page ViewPager whose adapter creates the
 * magnifier page at position 0 and the microscope page at position 1, and wires a button that
 * opens MyCreation.
 */
package com.pribenia.zoom.magnifyingglasssumulator;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The launcher: magnifier frames (Page1Fragment) and microscope frames (Page2Fragment) in a
 * ViewPager, and a button that opens MyCreation.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        ViewPager pager = findViewById(R.id.pager);
        // With this behaviour only the page on screen is resumed; the other page stays started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // getCount limits positions to 0 and 1, so anything other than 0 is the microscope
                // page.
                return position == 0 ? new Page1Fragment() : new Page2Fragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.magnifier : R.string.microscope);
            }
        });
        findViewById(R.id.my_creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, MyCreation.class));
            }
        });
    }
}
