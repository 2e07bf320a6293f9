package com.pribenia.zoom.magnifyingglasssumulator.Adpater;

/**
 * A magnifier item: the drawable resource id of its frame. The microscope twin is Microscop.
 */
public class Magnifying {
    public int imageId;

    public Magnifying(int imageId, String txt) {
        this.imageId = imageId;
    }
}
