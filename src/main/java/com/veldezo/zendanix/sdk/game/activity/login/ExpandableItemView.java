/*
 * Builds a list row entirely in code: a 20dp icon on the left, a 20dp arrow on the right, a bold
 * title between them and a body text below the title that starts hidden. Callers fill the row with
 * setTitle and setContent, then call toggleContent to show or hide the body. Each toggle also
 * swaps the arrow image between down and up. The body text's visibility is the only state, and the
 * arrow image is chosen from it on every toggle.
 */
package com.veldezo.zendanix.sdk.game.activity.login;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DimenUtils;

public class ExpandableItemView extends RelativeLayout {

	private TextView titleText, contentText;
	private LinearLayout contentContainer;
	private ImageView arrowIcon, leftIcon;

	/**
	 * RelativeLayout rules such as RIGHT_OF, LEFT_OF and BELOW find their anchors by these ids, so
	 * each id only has to be unique among this row's children.
	 */
	private final int ID_TITLE = 1, ID_CONTENT = 2, ID_RESERVED = 3,
			ID_ARROW = 4, ID_ICON = 5;

	public ExpandableItemView(Context context) {
		super(context);
		init(context);
	}

	public ExpandableItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		int margin = DimenUtils.getDip(context, 5);
		// AbsListView params, matching the parent's width and wrapping the height, let the row be
		// handed to a list as an item view.
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		// The margin is 5dp, so the row gets 10dp of padding on every side.
		setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
		leftIcon = new ImageView(context);
		LayoutParams imgLeftLp = new LayoutParams(DimenUtils.getDip(context, 20),
				DimenUtils.getDip(context, 20));
		imgLeftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftIcon.setLayoutParams(imgLeftLp);
		leftIcon.setId(ID_ICON);
		leftIcon.setBackgroundDrawable(ResourceLoader
				.getBitmapDrawable("sm_rectangle.png"));
		addView(leftIcon);
		arrowIcon = new ImageView(context);
		LayoutParams imgArrowLp = new LayoutParams(DimenUtils.getDip(context, 20),
				DimenUtils.getDip(context, 20));
		imgArrowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		arrowIcon.setLayoutParams(imgArrowLp);
		arrowIcon.setId(ID_ARROW);
		arrowIcon.setBackgroundDrawable(ResourceLoader
				.getBitmapDrawable("sm_arrow_down.png"));
		addView(arrowIcon);
		titleText = new TextView(context);
		LayoutParams tvTittleLp = new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The title gets the width left over between the left icon and the right arrow, which it
		// finds by their ids.
		tvTittleLp.addRule(RelativeLayout.RIGHT_OF, ID_ICON);
		tvTittleLp.addRule(RelativeLayout.LEFT_OF, ID_ARROW);
		titleText.setLayoutParams(tvTittleLp);
		titleText.setId(ID_TITLE);
		titleText.setTextColor(Color.BLACK);
		titleText.getPaint().setFakeBoldText(true);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
		addView(titleText);
		contentText = new TextView(context);
		LayoutParams tvContentLp = new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The content is anchored below the title, so a title that wraps to a second line is not
		// covered. It is added in the GONE state.
		tvContentLp.addRule(RelativeLayout.BELOW, ID_TITLE);
		contentText.setLayoutParams(tvContentLp);
		contentText.setId(ID_CONTENT);
		contentText.setTextColor(Color.BLACK);
		addView(contentText);
		contentText.setVisibility(View.GONE);
	}

	public void setTitle(String text) {
		titleText.setText(text);
	}

	public void setContent(String text) {
		contentText.setText(text);
	}

	/**
	 * Reads the body's current visibility instead of keeping a flag, so the arrow always matches
	 * what is on screen. Only GONE counts as hidden: a body set to INVISIBLE elsewhere would be
	 * switched to GONE and get the down arrow.
	 */
	public void toggleContent() {
		if (contentText.getVisibility() == View.GONE) {
			arrowIcon.setBackgroundDrawable(ResourceLoader
					.getBitmapDrawable("sm_arrow_up.png"));
			contentText.setVisibility(View.VISIBLE);
		} else {
			arrowIcon.setBackgroundDrawable(ResourceLoader
					.getBitmapDrawable("sm_arrow_down.png"));
			contentText.setVisibility(View.GONE);
		}
	}

}
