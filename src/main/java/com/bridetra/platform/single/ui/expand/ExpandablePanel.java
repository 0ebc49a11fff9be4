package com.bridetra.platform.single.ui.expand;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.util.ResourceHelper;

import java.util.List;

// The pay ways: the first three shown, up to three more in slots behind "显示更多".
public class ExpandablePanel extends LinearLayout {

	final List<String> items;
	final TextView toggleText;
	final View expandedPanel;
	final View collapsedPanel;
	private final IDKSDKCallBack chooser;

	// chooser is told the name of the way the player chooses.
	public ExpandablePanel(Context context, List<String> ways, IDKSDKCallBack chooser) {
		super(context);
		setOrientation(VERTICAL);
		items = ways;
		this.chooser = chooser;
		for (int i = 0; i < 3 && i < items.size(); i++) {
			final String item = items.get(i);
			add(item, VISIBLE).setOnClickListener(v -> choose(item));
		}
		toggleText = add("\u663E\u793A\u66F4\u591A   \u2228", VISIBLE);
		collapsedPanel = add(context.getString(ResourceHelper.getStringId(context, "dk_more_ways_hint")), VISIBLE);
		expandedPanel = add(context.getString(ResourceHelper.getStringId(context, "dk_other_ways")), GONE);
		View slot1 = add(null, GONE);
		View slot2 = add(null, GONE);
		View slot3 = add(null, GONE);
		toggleText.setOnClickListener(new ExpandToggleListener(this, slot1, slot2, slot3));
	}

	private TextView add(String text, int visibility) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setPadding(16, 16, 16, 16);
		view.setVisibility(visibility);
		addView(view);
		return view;
	}

	void choose(String way) {
		chooser.onResponse(way);
	}

	// Shows item in a slot.
	void showInSlot(View view, String item) {
		((TextView) view).setText(item);
	}

	// Scrolls the page so that view is seen.
	void bringIntoView(View view) {
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()));
	}
}
