// Stand-in for the Cocos2d-x engine's GL view: no renderer and no GL thread here, so a queued
// event runs at once.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	private boolean multipleTouchEnabled = true;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public void setMultipleTouchEnabled(boolean enabled) {
		multipleTouchEnabled = enabled;
	}

	public boolean isMultipleTouchEnabled() {
		return multipleTouchEnabled;
	}

	@Override
	public void queueEvent(Runnable r) {
		r.run();
	}
}
