/*
 * Holds one saved image as a name, a URI string, a file path on disk and a date. Because it is
 * Serializable and ArrayList is too, a list of these can be put into an Intent or Bundle extra.
 */
package com.pribenia.zoom.magnifyingglasssumulator.Adpater;

import java.io.Serializable;
import java.util.Date;

public class FinalFilterImage implements Serializable {
    public String getImg_name() {
        return img_name;
    }

    public String getImg_uri() {
        return img_uri;
    }

    public String getImg_original_path() {
        return img_original_path;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * The three strings are fixed once the constructor runs. Only date can change later, through
     * setDate or the public field.
     */
    public  final String img_name, img_uri,img_original_path;
    public Date date;

    public FinalFilterImage(String img_name, String img_uri,String img_original_path,Date date) {
        this.img_name = img_name;
        this.img_uri = img_uri;
        this.img_original_path=img_original_path;
        this.date=date;
    }
}
