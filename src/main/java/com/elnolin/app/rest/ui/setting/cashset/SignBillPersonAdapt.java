/*
 * Adapter for pay kinds in which each row shows a kind's name over a nested list of its details,
 * each nested list with its own SampleListAdapt. Tapping a detail calls the manager view's
 * goDetailOptionManage with the detail and its parent kind, found from the nested list's tag. The
 * shared currentListView field lets the adapter clear the old highlight in another row, so at most
 * one detail looks selected across all rows.
 */
package com.elnolin.app.rest.ui.setting.cashset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.adaptnew.SampleListAdapt;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.eatery.pay.bo.KindPay;
import com.elnolin.eatery.pay.bo.KindPayDetail;

import java.util.List;

public class SignBillPersonAdapt extends BaseAdapter {

	/**
	 * Holds the adapter of the row last handled in getView; each row's own adapter lives in its
	 * holder.
	 */
	private SampleListAdapt sampleListAdapt = null;
	/**
	 * Nested list whose detail is highlighted now; null until the first tap.
	 */
	private ListView currentListView;
	private LayoutInflater listContainer; // 视图容器
	private int itemViewResource;// 自定义项视图源
	private Context context;
	private SignBillPersonManagerView managerFragment;
	/**
	 * May be null; getCount then returns 0.
	 */
	private List<KindPay> kindPays;

	public SignBillPersonAdapt(Context context, List<KindPay> kindPays,
			int itemViewResource, SignBillPersonManagerView managerFragment) {
		this.listContainer = LayoutInflater.from(context);
		this.itemViewResource = itemViewResource;
		this.kindPays = kindPays;
		this.context = context;
		this.managerFragment = managerFragment;
	}

	@Override
	public int getCount() {
		return kindPays == null ? 0 : kindPays.size();
	}

	@Override
	public Object getItem(int position) {
		return kindPays == null ? null : kindPays.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		if (convertView == null) {
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(this.itemViewResource, null);

			listItemView = new ListItemView();

			// Each new row gets its own adapter, so nested lists do not share data.
			sampleListAdapt = new SampleListAdapt(context, null,
					R.layout.globle_sample_list_item_new);
			listItemView.sampleListAdapt = sampleListAdapt;

			listItemView.txtName = (TextView) convertView
					.findViewById(R.id.lblName);
			listItemView.listView = (ListView) convertView
					.findViewById(R.id.listView);

			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
			// 复用行时使用该行自己的适配器
			sampleListAdapt = listItemView.sampleListAdapt;
		}
		KindPay payItem = kindPays.get(position);
		listItemView.txtName.setText(payItem.getItemName());
		// Details become name items; selection is reset to -1 so a recycled row does not keep a
		// highlight from another kind.
		sampleListAdapt.setDatas(GlobalRender.trans(payItem
				.getKindPayDetails()));
		sampleListAdapt.setSelectItem(-1);
		sampleListAdapt.notifyDataSetInvalidated();
		listItemView.listView.setAdapter(sampleListAdapt);
		listItemView.listView.setDivider(null);
		// The tag carries the KindPay so the click listener can find the parent of the tapped
		// detail.
		listItemView.listView.setTag(payItem);
		listItemView.listView.setOnItemClickListener(new ItemClickListener());
		GlobalRender.setListViewHeightBasedOnChildren(listItemView.listView);
		return convertView;
	}

	static class ListItemView { // 自定义控件集合
		public TextView txtName;
		public ListView listView;
		public SampleListAdapt sampleListAdapt;
	}

	private final class ItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ListView listView = (ListView) parent;
			KindPayDetail item = (KindPayDetail) listView
					.getItemAtPosition(position);
			// Parent kind read back from the tag set in getView.
			KindPay kindPay = (KindPay) listView.getTag();
			managerFragment.goDetailOptionManage(item, kindPay);
			// The old highlight is cleared first; for example, a tap on detail 2 in row A, then on
			// detail 0 in row B, clears A's selection and selects 0 in B.
			if (currentListView != null) {
				((SampleListAdapt) currentListView.getAdapter())
						.setSelectItem(-1);
				((SampleListAdapt) currentListView.getAdapter())
						.notifyDataSetInvalidated();
			}
			currentListView = listView;
			((SampleListAdapt) listView.getAdapter()).setSelectItem(position);
			((SampleListAdapt) listView.getAdapter())
					.notifyDataSetInvalidated();

		}
	}

	/**
	 * Does not notify; the caller must refresh the list.
	 */
	public void setKindPays(List<KindPay> kindPays) {
		this.kindPays = kindPays;
	}
}
