/*
 * A WebRTC SurfaceViewRenderer whose init runs once and then again only after release has been
 * called.
 */
package io.beltefen.mobilinqsdk;

import android.content.Context;
import android.util.AttributeSet;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

public class BeltefenVideoView extends SurfaceViewRenderer
{
    /**
     * Guards against a second super.init call. Cleared again by release.
     */
    boolean isInitialized = false;

    public BeltefenVideoView(Context context)
    {
        super(context);
    }

    public BeltefenVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents)
    {
        // While the flag is set, later calls are dropped whatever context or events they pass.
        if(!isInitialized)
        {
            super.init(sharedContext, rendererEvents);
            isInitialized = true;
        }
    }

    @Override
    public void release()
    {
        super.release();
        // The flag is cleared after super.release, so the next init sets up the renderer again.
        isInitialized = false;
    }
}
