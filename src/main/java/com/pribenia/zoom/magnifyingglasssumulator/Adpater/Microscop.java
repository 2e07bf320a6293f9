/*
 * Plain data for one microscope item: an integer image id and a text label, both readable and
 * writable through the getters, the setters or the public fields.
 */
package com.pribenia.zoom.magnifyingglasssumulator.Adpater;

public class Microscop {
    public int imageId_micro;

    public Microscop(int imageId_micro, String txt) {
        this.imageId_micro = imageId_micro;
        this.txt = txt;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String txt;

    public int getImageId_micro() {
        return imageId_micro;
    }

    public void setImageId_micro(int imageId_micro) {
        this.imageId_micro = imageId_micro;
    }
}
