package com.pribenia.zoom.magnifyingglasssumulator.Render;

import cn.ezandroid.ezfilter.core.FilterRender;

/**
 * Leaves the camera picture as it is: no fragment shader of its own.
 */
public class NoFilterRender extends FilterRender {
}
