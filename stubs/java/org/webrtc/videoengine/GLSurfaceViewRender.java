// Stand-in for org.webrtc.videoengine.GLSurfaceViewRender (the video renderer), written from the
// app's callers: only the members the app uses. The renderer draws decoded video with OpenGL; the
// stand-ins decode nothing, so this is a plain black view where the picture would be.
package org.webrtc.videoengine;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * The view the video is drawn into.
 */
public class GLSurfaceViewRender extends View {

    public GLSurfaceViewRender(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }
}
