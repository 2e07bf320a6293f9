/*
 * Callback for a tap on a microscope row. It receives the tapped view, the adapter's Microscop
 * list and the adapter position.
 */
package com.pribenia.zoom.magnifyingglasssumulator.Adpater;

import android.view.View;

import java.util.ArrayList;

public interface MicroscopItemClick {
    void MicroscopItemClick(View view, ArrayList<Microscop> microscops, int position);
}
