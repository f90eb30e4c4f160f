package com.sylelix.epodroznik.android.ui.components;

import android.content.Context;
import android.widget.TextView;

import com.sylelix.epodroznik.android.R;
import com.sylelix.epodroznik.android.common.PriceUtils;
import com.sylelix.epodroznik.android.datamodel.HotLineInfo;

/**
 * Shows the hotline number and the price of a minute's call (the price is in grosze).
 */
public class HotLineInfoView extends TextView {

	/**
	 * Only used from code; the text is filled later through fill.
	 */
	public HotLineInfoView(Context context) {
		super(context);
	}

	public void fill(HotLineInfo hotLineInfo) {
		// Price arrives in grosze and is shown in złote, e.g. 150 becomes 1.5 before formatting.
		setText(getContext().getString(R.string.ep_str_hotline_info, hotLineInfo.getNumber(), PriceUtils.formatPrize(hotLineInfo.getPrice() / 100f)));
	}
}
