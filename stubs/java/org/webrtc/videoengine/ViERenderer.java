// Stand-in for org.webrtc.videoengine.ViERenderer (the video renderer), written from the app's
// callers: only the members the app uses. See GLSurfaceViewRender.
package org.webrtc.videoengine;

import android.content.Context;

/**
 * Makes the views the video engine renders into.
 */
public class ViERenderer {

    /**
     * @param useOpenGLES2 whether to render with OpenGL ES 2 (no difference for the stand-in)
     */
    public static GLSurfaceViewRender CreateRenderer(Context context, boolean useOpenGLES2) {
        return new GLSurfaceViewRender(context);
    }
}
