package com.elnolin.app.rest.ui.areanew;

import android.content.Context;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.adaptnew.SingleChecksAdapter;
import com.elnolin.bo.INameItem;

import java.util.List;

/**
 * 区域选择列表适配器: the area name, with a check mark on the area whose id is selectId.
 */
public class AreaManagerListAdapter extends SingleChecksAdapter {

	public AreaManagerListAdapter(Context context, List<INameItem> areas) {
		super(context, areas, R.layout.single_check_item_new);
	}

	/**
	 * Replaces the rows and the selected id. The caller notifies the list.
	 */
	public void initWithData(List<INameItem> areas, String selectId) {
		setChecks(areas, selectId);
	}
}
