/*
 * Stand-in for the EZFilter renderer (an OpenGL pipeline that no registry here serves): only what
 * the app calls, and no GL runs. See README.md.
 */
package cn.ezandroid.ezfilter.core;

import android.graphics.Bitmap;
import android.hardware.Camera;

import cn.ezandroid.ezfilter.core.output.BitmapOutput;

import java.util.List;

public class RenderPipeline {
    private final FBORender startPointRender;
    private final List<FilterRender> filterRenders;
    private final List<GLRender> endPointRenders;
    private final Camera.Size size;

    public RenderPipeline(FBORender startPointRender, List<FilterRender> filterRenders, List<GLRender> endPointRenders, Camera.Size size) {
        this.startPointRender = startPointRender;
        this.filterRenders = filterRenders;
        this.endPointRenders = endPointRenders;
        this.size = size;
    }

    public FBORender getStartPointRender() {
        return startPointRender;
    }

    public List<FilterRender> getFilterRenders() {
        return filterRenders;
    }

    public List<GLRender> getEndPointRenders() {
        return endPointRenders;
    }

    /** Hands the callback a frame of the camera's preview size; with no GL it stays blank. */
    public void output(BitmapOutput.BitmapOutputCallback callback, boolean withFilters) {
        callback.bitmapOutput(Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888));
    }
}
