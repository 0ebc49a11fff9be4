/*
 * Reads each non-blank line of the calls file as a call name and an optional parameter, sends it
 * to the SDK unit or to the dialog on top, then lets the main looper run. It then prints what that
 * line changed: new lines the game's script received, a new toast, a killed process and the texts
 * still showing. Counts taken before each call let it print only what is new.
 */
package com.valberio.fish;

import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.sdk.unit.LYSDKUnit;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

// The app's start: starts the Application and AppActivity as Android would, then carries out the
// lines of the file named by -Dcalls as the game's script and a player would:
//   mvn -B -q test -Dtest=RunApp -Dcalls=calls.txt
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		AppActivity activity = Game.start();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			if (line.isBlank())
				continue;
			System.out.println("> " + line);
			// The limit of 2 keeps spaces inside the parameter, so "tap Pay now" gives call "tap"
			// and param "Pay now".
			String[] call = line.trim().split(" ", 2);
			String param = call.length > 1 ? call[1] : "";
			// Snapshots of the log and toast counts, so the output after the call shows only what
			// this line caused.
			int received = ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG).size();
			int notes = ShadowToast.shownToastCount();
			LYSDKUnit unit = Game.unit();
			switch (call[0]) {
			case "doInit": unit.doInit(activity, param); break;
			case "doLogin": unit.doLogin(param); break;
			case "isLogined": System.out.println("returns " + unit.isLogined(param)); break;
			case "doReport": unit.doReport(param); break;
			case "doPay": unit.doPay(param); break;
			case "doExit": unit.doExit(); break;
			case "tap":
				if (Game.find(param) == null)
					System.out.println("nothing shows " + param);
				else
					Game.tap(param);
				break;
			// Typing goes to the focused view of the top dialog, which a previous tap on that
			// field focused.
			case "type": ((TextView) Game.top().findFocus()).append(param); break;
			default: System.out.println("unknown call: " + line);
			}
			// Runs what the call posted to the main thread before its results are read.
			Game.pause();
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG);
			for (ShadowLog.LogItem item : logs.subList(received, logs.size()))
				System.out.println("game received: " + item.msg);
			if (ShadowToast.shownToastCount() > notes)
				System.out.println("note: " + ShadowToast.getTextOfLatestToast());
			if (ShadowProcess.wasKilled(Process.myPid()))
				System.out.println("process killed");
			if (Game.top() != null)
				System.out.println("dialog shows: " + texts(Game.top(), new StringBuilder()));
		}
	}

	/**
	 * Walks the tree depth-first, so texts come in layout order, for example "[Pay] [Send code
	 * (off)] " when the second button is disabled.
	 */
	private static StringBuilder texts(View view, StringBuilder out) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
			out.append('[').append(((TextView) view).getText()).append(view.isEnabled() ? "] " : " (off)] ");
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			texts(((ViewGroup) view).getChildAt(i), out);
		return out;
	}
}
