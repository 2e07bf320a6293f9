/*
 * Callback for a tap on a saved-image row. It receives the tapped view, the adapter's full list
 * and the adapter position.
 */
package com.pribenia.zoom.magnifyingglasssumulator.Adpater;

import android.view.View;

import java.util.ArrayList;

public interface ImageItemClick {
    void ImageItemClick(View view, ArrayList<FinalFilterImage> filterImages, int position);
}
