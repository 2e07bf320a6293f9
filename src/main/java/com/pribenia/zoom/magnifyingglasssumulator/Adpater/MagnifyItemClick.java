/*
 * Callback for a tap on a magnifier row. It receives the tapped view, the adapter's Magnifying
 * list and the adapter position.
 */
package com.pribenia.zoom.magnifyingglasssumulator.Adpater;

import android.view.View;

import java.util.ArrayList;

public interface MagnifyItemClick {
    void MagnifyItemClick(View view, ArrayList<Magnifying> magnifying, int position);
}
