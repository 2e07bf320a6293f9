/*
 * Stand-in for the EZFilter renderer (an OpenGL pipeline that no registry here serves): only what
 * the app calls, and no GL runs. See README.md.
 */
package cn.ezandroid.ezfilter.core;

public class FBORender extends GLRender {
}
