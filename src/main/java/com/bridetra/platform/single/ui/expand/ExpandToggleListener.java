/*
 * Switches a show-more panel between collapsed and expanded on each click. The expanded flag flips
 * on every click, but the views change only when the panel holds more than three items. Expanding
 * fills up to three spare slot views with items 3 to 5 and gives each one a SlotListener that
 * holds its item index. Collapsing hides all three slots and shows the collapsed panel again.
 */
package com.bridetra.platform.single.ui.expand;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.bridetra.platform.single.setting.DKSingleSDKSettings;

class ExpandToggleListener implements View.OnClickListener {

	final ExpandablePanel panel;
	final View firstView;
	final View secondView;
	final View thirdView;
	boolean expanded;

	ExpandToggleListener(ExpandablePanel expandablePanel, View first, View second,
			View third) {
		panel = expandablePanel;
		firstView = first;
		secondView = second;
		thirdView = third;
		expanded = false;
	}

	@Override
	public void onClick(View view) {
		expanded = !expanded;
		// With three or fewer items, the flag still flips, so it no longer tracks what is on
		// screen.
		if (panel.items.size() > 3) {
			if (expanded) {
				panel.toggleText.setText("\u6536\u8D77   \u2227");
				panel.expandedPanel.setVisibility(View.VISIBLE);
				panel.bringIntoView(panel.expandedPanel);
				// In landscape, the expanded panel is hidden again straight after
				// bringIntoView has run on it.
				if (DKSingleSDKSettings.SCREEN_ORIENT == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
					panel.expandedPanel.setVisibility(View.GONE);
				panel.collapsedPanel.setVisibility(View.GONE);
				// the last slot filled is made visible after the switch
				View lastView;
				// For example, with 5 items the first two slots show items 3 and 4 and get
				// listeners, while the third slot keeps whatever visibility it had.
				switch (panel.items.size()) {
				case 4:
					panel.showInSlot(firstView, panel.items.get(3));
					firstView.setOnClickListener(new SlotListener(this, 3));
					lastView = firstView;
					break;

				case 5:
					panel.showInSlot(firstView, panel.items.get(3));
					firstView.setOnClickListener(new SlotListener(this, 3));
					firstView.setVisibility(View.VISIBLE);
					panel.showInSlot(secondView, panel.items.get(4));
					secondView.setOnClickListener(new SlotListener(this, 4));
					lastView = secondView;
					break;

				case 6:
					panel.showInSlot(firstView, panel.items.get(3));
					firstView.setOnClickListener(new SlotListener(this, 3));
					firstView.setVisibility(View.VISIBLE);
					panel.showInSlot(secondView, panel.items.get(4));
					secondView.setOnClickListener(new SlotListener(this, 4));
					secondView.setVisibility(View.VISIBLE);
					panel.showInSlot(thirdView, panel.items.get(5));
					thirdView.setOnClickListener(new SlotListener(this, 5));
					lastView = thirdView;
					break;

				default:
					// With more than 6 items this returns after the panels and label have already
					// switched, so no slot is filled and none is made visible.
					return;
				}
				lastView.setVisibility(View.VISIBLE);
			} else {
				firstView.setVisibility(View.GONE);
				secondView.setVisibility(View.GONE);
				thirdView.setVisibility(View.GONE);
				panel.toggleText.setText("\u663E\u793A\u66F4\u591A   \u2228");
				panel.expandedPanel.setVisibility(View.GONE);
				panel.collapsedPanel.setVisibility(View.VISIBLE);
				panel.bringIntoView(panel.collapsedPanel);
				if (DKSingleSDKSettings.SCREEN_ORIENT == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
					panel.collapsedPanel.setVisibility(View.GONE);
			}
		}
	}
}
