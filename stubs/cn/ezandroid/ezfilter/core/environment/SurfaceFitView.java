/*
 * Stand-in for the EZFilter renderer (an OpenGL pipeline that no registry here serves): only what
 * the app calls, and no GL runs. See README.md.
 */
package cn.ezandroid.ezfilter.core.environment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The view a pipeline renders into; here it stays empty. */
public class SurfaceFitView extends View {
    private FitViewHelper.ScaleType scaleType;

    public SurfaceFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(FitViewHelper.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
