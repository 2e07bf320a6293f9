/*
 * Supplies a GLSL fragment shader that draws each camera pixel in green at a boosted brightness.
 */
package com.pribenia.zoom.magnifyingglasssumulator.Render;

import cn.ezandroid.ezfilter.core.FilterRender;

/**
 * Night vision: the picture's brightness, raised, shown in green.
 */
public class NightVisionRender extends FilterRender {

    public NightVisionRender() {
        // Luma uses the BT.601 weights, then is multiplied by 1.8, raised by 0.1 and capped at 1:
        // luma 0.2 gives 0.46, drawn as (0.092, 0.46, 0.092) with the source alpha.
        setFragmentShader("precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "void main() {\n"
                + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "    float bright = min(luma * 1.8 + 0.1, 1.0);\n"
                + "    gl_FragColor = vec4(bright * 0.2, bright, bright * 0.2, color.a);\n"
                + "}\n");
    }
}
