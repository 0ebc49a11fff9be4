// Stand-in for the Cocos2d-x engine's activity, which can't be had here: it only makes the
// game's GL view through onCreateView and shows it. The engine itself is not rebuilt.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

	private Cocos2dxGLSurfaceView glSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glSurfaceView = onCreateView();
		setContentView(glSurfaceView);
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	public Cocos2dxGLSurfaceView getGLSurfaceView() {
		return glSurfaceView;
	}
}
