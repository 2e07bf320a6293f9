/*
 * Stand-in for the EZFilter renderer (an OpenGL pipeline that no registry here serves): only what
 * the app calls, and no GL runs. See README.md.
 */
package cn.ezandroid.ezfilter;

import android.hardware.Camera;

import cn.ezandroid.ezfilter.camera.ISupportTakePhoto;
import cn.ezandroid.ezfilter.core.FBORender;
import cn.ezandroid.ezfilter.core.FilterRender;
import cn.ezandroid.ezfilter.core.GLRender;
import cn.ezandroid.ezfilter.core.RenderPipeline;
import cn.ezandroid.ezfilter.core.environment.SurfaceFitView;
import cn.ezandroid.ezfilter.media.record.ISupportRecord;

import java.util.ArrayList;
import java.util.List;

public class EZFilter {

    public static Builder input(Camera camera, Camera.Size previewSize) {
        return new Builder(camera, previewSize);
    }

    /** Collects the camera input, the filters and the outputs of one pipeline. */
    public static class Builder {
        private final Camera camera;
        private final Camera.Size previewSize;
        private final List<FilterRender> filters = new ArrayList<>();
        private final List<GLRender> endPointRenders = new ArrayList<>();

        Builder(Camera camera, Camera.Size previewSize) {
            this.camera = camera;
            this.previewSize = previewSize;
        }

        public Builder addFilter(FilterRender filter) {
            filters.add(filter);
            return this;
        }

        public Builder enableRecord(String outputPath, boolean recordVideo, boolean recordAudio) {
            endPointRenders.add(new RecordRender());
            return this;
        }

        /** Starts the camera preview into the view. */
        public RenderPipeline into(SurfaceFitView view) {
            camera.startPreview();
            return new RenderPipeline(new CameraInput(), filters, endPointRenders, previewSize);
        }
    }

    static class CameraInput extends FBORender implements ISupportTakePhoto {
    }

    static class RecordRender extends GLRender implements ISupportRecord {
        int width, height;

        @Override
        public void setRecordSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
