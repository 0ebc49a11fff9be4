/*
 * Robolectric tests of the pay-way panel. One test drives a real pay page through the Game
 * harness. The others build panels from generated way names and inspect the three slot views held
 * by the toggle's click listener. Together they fix which slots show for four to seven ways, what
 * a slot click chooses, the toggle text, and which hint panel stays visible under each screen
 * orientation.
 */
package com.bridetra.platform.single.ui.expand;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.valberio.fish.Game;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpandablePanelTest {

	/**
	 * The same literal the panel gives its toggle at build time, so it is the folded label. LESS
	 * is the label the tests expect once the panel is expanded.
	 */
	private static final String MORE = "\u663E\u793A\u66F4\u591A   \u2228";
	private static final String LESS = "\u6536\u8D77   \u2227";

	private final List<String> chosen = new ArrayList<>();

	@After
	public void tearDown() throws Exception {
		Game.reset();
	}

	private ExpandablePanel panel(int size) {
		List<String> ways = new ArrayList<>();
		for (int i = 0; i < size; i++)
			ways.add("way" + i);
		// Ways are named way0 up to way(size-1), and every choice is collected in chosen.
		return new ExpandablePanel(RuntimeEnvironment.getApplication(), ways, chosen::add);
	}

	private static TextView[] slots(ExpandablePanel panel) {
		// The slots are private to the toggle, so they are read back through the click listener
		// that Robolectric's shadow exposes.
		ExpandToggleListener toggle = (ExpandToggleListener) shadowOf(panel.toggleText).getOnClickListener();
		return new TextView[] {(TextView) toggle.firstView, (TextView) toggle.secondView, (TextView) toggle.thirdView};
	}

	// Show more on a pay page, choose a way in a slot; the game gets the page's answer.
	@Test
	public void aWayInASlotPays() throws Exception {
		Game.start();
		Game.unit().doPay(Game.PAY);
		Game.tap(MORE);
		Game.tap("话费支付");
		Game.tap("取消");
		// A failed payment cancelled from its dialog reaches the game as code -999.
		assertEquals(-999, Game.received("doPay").getInt("code"));
	}

	// 4, 5 and 6 ways fill 1, 2 and 3 slots, each choosing its way; folding hides them all.
	@Test
	public void slotsHoldTheWaysPastTheThird() {
		// With 4 ways only slots[0] shows and chosen becomes [way3]; with 6 ways all three show
		// and give way3 to way5.
		for (int size = 4; size <= 6; size++) {
			ExpandablePanel panel = panel(size);
			TextView[] slots = slots(panel);
			panel.toggleText.performClick();
			chosen.clear();
			for (int i = 0; i < 3; i++) {
				// A slot is visible only when a way sits past the third in that position, which is
				// i < size - 3.
				assertEquals(i < size - 3 ? VISIBLE : GONE, slots[i].getVisibility());
				slots[i].performClick();
			}
			assertEquals(panel.items.subList(3, size), chosen);
			panel.toggleText.performClick();
			for (TextView slot : slots)
				assertEquals(GONE, slot.getVisibility());
			// Folding also restores the folded label.
			assertEquals(MORE, panel.toggleText.getText().toString());
		}
	}

	// 3 ways: nothing changes but the flag; over 6: text and panels change, no slot shows.
	@Test
	public void tooFewOrTooManyWays() {
		// With exactly 3 ways there is nothing to put in a slot, so only the listener's expanded
		// flag changes.
		ExpandablePanel panel = panel(3);
		panel.toggleText.performClick();
		assertTrue(((ExpandToggleListener) shadowOf(panel.toggleText).getOnClickListener()).expanded);
		assertEquals(MORE, panel.toggleText.getText().toString());
		assertEquals(VISIBLE, panel.collapsedPanel.getVisibility());
		// With 7 ways the label and panels change, but none of the three slots is shown.
		panel = panel(7);
		panel.toggleText.performClick();
		assertEquals(LESS, panel.toggleText.getText().toString());
		assertEquals(GONE, panel.collapsedPanel.getVisibility());
		for (TextView slot : slots(panel))
			assertEquals(GONE, slot.getVisibility());
	}

	// In landscape (0) both panels hide; in portrait (1) the shown one stays.
	@Test
	public void screenOrientHidesThePanels() {
		// The default orientation is landscape: expanding leaves expandedPanel hidden, and folding
		// hides collapsedPanel.
		ExpandablePanel panel = panel(6);
		panel.toggleText.performClick();
		assertEquals(GONE, panel.expandedPanel.getVisibility());
		panel.toggleText.performClick();
		assertEquals(GONE, panel.collapsedPanel.getVisibility());
		// The static setting is changed on an existing panel. The asserts below show that the
		// orientation is read on each click and not only at build time.
		DKSingleSDKSettings.SCREEN_ORIENT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		panel.toggleText.performClick();
		assertEquals(VISIBLE, panel.expandedPanel.getVisibility());
		panel.toggleText.performClick();
		assertEquals(VISIBLE, panel.collapsedPanel.getVisibility());
	}
}
