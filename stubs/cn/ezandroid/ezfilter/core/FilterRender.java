/*
 * Stand-in for the EZFilter renderer (an OpenGL pipeline that no registry here serves): only what
 * the app calls, and no GL runs. See README.md.
 */
package cn.ezandroid.ezfilter.core;

/** A filter stage. Without a fragment shader of its own it passes the picture through. */
public class FilterRender extends FBORender {
    private String fragmentShader;

    public void setFragmentShader(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }
}
