/*
 * Shows camera preview frames on a GLSurfaceView through an ImageFilter. Each preview callback
 * queues work that converts the YUV frame to RGBA, uploads it as a texture and refits the vertex
 * and texture coordinates when the frame width differs. onDrawFrame runs the queued work on the GL
 * thread and then draws the texture with the filter. The draw queue, textureId and the size fields
 * are shared between the camera callback thread and the GL thread, and GL calls are made only in
 * Renderer callbacks or in queued runnables.
 */
package com.vallerel.naturephotoeditor.photoframe.imagelib.image_processing;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.vallerel.naturephotoeditor.photoframe.imagelib.image_processing.util.ImageUtils;

import filters.ImageFilter;

import gl.OpenGlUtils;
import gl.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@TargetApi(11)
public class CameraRenderer implements GLSurfaceView.Renderer, Camera.PreviewCallback {
    /**
     * Holds the four quad corners in clip space, in the order bottom-left, bottom-right, top-left,
     * top-right.
     */
    public static final float[] VERTICES = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    public float clearAlpha = 1.0f;
    public float clearBlue = 0.0f;
    public float clearGreen = 0.0f;
    public float clearRed = 0.0f;
    public final FloatBuffer textureBuffer;
    public boolean blendEnabled = true;
    public int imageHeight;
    public int imageWidth;
    /**
     * Notified once the surface size is known, for any thread waiting on it.
     */
    public final Object lock = new Object();
    public boolean flipHorizontal;
    public boolean flipVertical;
    public ImageFilter filter;
    public int rotation;
    public Scale.Type scaleType;
    public int surfaceHeight;
    public int surfaceWidth;
    /**
     * A value of -1 means no texture exists yet. loadTexture receives the current id and returns
     * the id to keep.
     */
    public int textureId = -1;
    /**
     * Holds work that must run on the GL thread. It is guarded by synchronizing on the queue
     * itself.
     */
    public final Queue<Runnable> runOnDrawQueue;
    public final FloatBuffer vertexBuffer;
    /**
     * The RGBA destination reused for every converted frame, sized from the first preview size
     * seen.
     */
    public IntBuffer pixelBuffer;

    /**
     * Instantiates a new Camera renderer.
     *
     * @param filter the filter
     */
    public CameraRenderer(ImageFilter filter) {
        scaleType = Scale.Type.CENTER_CROP;
        this.filter = filter;
        runOnDrawQueue = new LinkedList<>();

        // Each float takes 4 bytes, stored in native byte order in a direct buffer that GL can
        // read.
        vertexBuffer = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(VERTICES).position(0);
        textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

        // This rotation value is passed to TextureRotationUtil.getRotation. The values 2 and 4
        // also swap the surface width and height in updateBuffers.
        rotation = 1;
        flipHorizontal = false;
        flipVertical = false;

        // At construction the surface and image sizes are still zero. The buffers are computed
        // again once a preview frame reports its size.
        updateBuffers();
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        try {
            surfaceWidth = width;
            surfaceHeight = height;

            GLES20.glViewport(0, 0, width, height);
            // The filter's program is made current before onOutputSizeChanged runs, so the size
            // update runs with that program active.
            GLES20.glUseProgram(filter.programId);
            filter.onOutputSizeChanged(width, height);

            synchronized (lock) {
                lock.notifyAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any non-zero flip value gives 1 - coord. For example, flip 1 with coord 0.1 gives 0.9, while
     * flip 0 gives 0.1.
     */
    public final float flipCoord(float flip, float coord) {
        if (flip != 0) {
            return 1 - coord;
        } else {
            return coord;
        }
    }

    /**
     * Update buffers.
     */
    public final void updateBuffers() {
        float width = surfaceWidth;
        float height = surfaceHeight;
        // For rotation values 2 and 4, the surface width and height are swapped before the image
        // is fitted.
        if (rotation == 4 || rotation == 2) {
            width = surfaceHeight;
            height = surfaceWidth;
        }

        // Fit the image into the surface, then either crop the texture coordinates or shrink the vertices
        float ratio = Math.min(width / imageWidth, height / imageHeight);
        // The stored image size is replaced by the fitted size. For a 1080x1920 surface and a
        // 640x480 image, the ratio is min(1.6875, 4.0) = 1.6875 and the image becomes 1080x810.
        imageWidth = Math.round(imageWidth * ratio);
        imageHeight = Math.round(imageHeight * ratio);
        float scaleX = 1;
        float scaleY = 1;
        // Only one axis is scaled and the other stays 1. In the example the widths match, so
        // scaleY = 810 / 1920 ≈ 0.4219.
        if (imageWidth != width) {
            scaleX = imageWidth / width;
        } else if (imageHeight != height) {
            scaleY = imageHeight / height;
        }

        float vertices[] = VERTICES;
        float textureCords[] = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        // With CENTER_CROP, each texture coordinate becomes either the distance or 1 minus it,
        // depending on whether the rotated coordinate was non-zero. In the example, distHorizontal
        // = 0 gives values 0 or 1, and newScaleY ≈ 2.370 gives distVertical ≈ 0.685, so the values
        // are 0.685 or 0.315.
        if (scaleType == Scale.Type.CENTER_CROP) {
            final float newScaleX = 1 / scaleX;
            final float newScaleY = 1 / scaleY;
            final float distHorizontal = (newScaleX - 1) / 2;
            final float distVertical = (newScaleY - 1) / 2;

            textureCords = new float[]{flipCoord(textureCords[0], distHorizontal), flipCoord(textureCords[1], distVertical),
                    flipCoord(textureCords[2], distHorizontal), flipCoord(textureCords[3], distVertical),
                    flipCoord(textureCords[4], distHorizontal), flipCoord(textureCords[5], distVertical),
                    flipCoord(textureCords[6], distHorizontal), flipCoord(textureCords[7], distVertical)};

        } else {
            // For other scale types the quad shrinks instead. In the example, y becomes ±0.4219,
            // so the whole image fits with empty bands around it.
            vertices = new float[]{
                    vertices[0] * scaleX, vertices[1] * scaleY,
                    vertices[2] * scaleX, vertices[3] * scaleY,
                    vertices[4] * scaleX, vertices[5] * scaleY,
                    vertices[6] * scaleX, vertices[7] * scaleY};
        }

        // clear resets the position and limit before the buffer is refilled, and position(0)
        // rewinds it for the next draw.
        vertexBuffer.clear();
        vertexBuffer.put(vertices).position(0);

        textureBuffer.clear();
        textureBuffer.put(textureCords).position(0);
    }

    /**
     * Delete texture.
     */
    public void deleteTexture() {
        // The deletion is queued because it must run on the GL thread, whose context owns the
        // texture.
        runOnDraw(new Runnable() {
            @Override
            public void run() {

                try {
                    int[] textures = new int[1];
                    textures[0] = textureId;
                    GLES20.glDeleteTextures(1, textures, 0);
                    textureId = -1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Run on draw.
     *
     * @param runnable the runnable
     */
    public void runOnDraw(Runnable runnable) {
        synchronized (runOnDrawQueue) {
            runOnDrawQueue.add(runnable);
        }
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        try {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            synchronized (runOnDrawQueue) {
                // All pending work runs before the draw, so a newly uploaded texture and updated
                // buffers are used in the same frame. Callers of runOnDraw block while this loop
                // holds the queue lock.
                while (!runOnDrawQueue.isEmpty()) {
                    runOnDrawQueue.poll().run();
                }
            }
            filter.draw(textureId, vertexBuffer, textureBuffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        final Camera.Size previewSize = camera.getParameters().getPreviewSize();
        if (pixelBuffer == null) {
            pixelBuffer = IntBuffer.allocate(previewSize.width * previewSize.height);
        }
        // A new frame is queued only when nothing is pending, so frames that arrive faster than
        // drawing are skipped.
        if (runOnDrawQueue.isEmpty()) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    try {
                        ImageUtils.YUVtoRBGA(data, previewSize.width, previewSize.height, pixelBuffer.array());
                        textureId = OpenGlUtils.loadTexture(pixelBuffer, previewSize, textureId);
                        // Returns the byte array to the camera after conversion, so the camera can
                        // reuse it for a later preview frame.
                        camera.addCallbackBuffer(data);
                        // Copies the preview size into the image size and refits the buffers when
                        // the widths differ.
                        if (imageWidth != previewSize.width) {
                            imageWidth = previewSize.width;
                            imageHeight = previewSize.height;
                            updateBuffers();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {

        try {
            // Sets the clear color and blending each time the surface is created. The blend
            // function GL_ONE, GL_ONE_MINUS_SRC_ALPHA suits premultiplied alpha.
            GLES20.glClearColor(clearRed, clearGreen, clearBlue, clearAlpha);
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            if (blendEnabled) {
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            }
            // The filter is initialized last, after the GL state is set, while the new context is
            // current.
            filter.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
