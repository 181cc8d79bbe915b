package com.elnolin.app.rest.ui.workernew;

import android.content.Context;

import com.elnolin.app.rest.ui.adaptnew.SingleChecksAdapter;
import com.elnolin.bo.INameItem;

import java.util.List;

/**
 * Role picker rows: the role name, with a check mark on the role whose id is selectId.
 */
public class IWorkerRoleCheckAdapter extends SingleChecksAdapter {

	public IWorkerRoleCheckAdapter(Context context, List<INameItem> datas, int itemViewResource) {
		super(context, datas, itemViewResource);
	}

	/**
	 * Replaces the rows and the selected id. The caller notifies the list.
	 */
	public void initWithData(List<INameItem> datas, String selectId) {
		setChecks(datas, selectId);
	}
}
