/*
 * Implements the view-holder pattern for a list with one row layout. When a row is first inflated,
 * the child views named by getChildViewIds are looked up once and stored as the row's tag. Each
 * getView makes that row current before calling update, so textView refers to the row being filled
 * only inside update.
 */
package com.elnolin.app.rest.comp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 只有一种行布局的列表适配器:子类给出要用到的子视图id,在update里填写当前行
 */
public abstract class SingleTypeAdapter<T> extends BaseAdapter {

	private final LayoutInflater inflater;
	private final int layout;
	private List<T> items = new ArrayList<T>();
	private View[] currentViews;

	public SingleTypeAdapter(Context context, int layoutResourceId) {
		this.inflater = LayoutInflater.from(context);
		this.layout = layoutResourceId;
	}

	/**
	 * 行布局里要用到的子视图id,textView(i)按此顺序取
	 */
	protected abstract int[] getChildViewIds();

	/**
	 * 填写一行
	 */
	protected abstract void update(int position, T item);

	public void setItems(List<T> items) {
		// The list is copied, so later changes to the caller's list do not show until setItems is
		// called again. A null list gives an empty one.
		this.items = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
		notifyDataSetChanged();
	}

	/**
	 * 当前行第index个子视图
	 */
	protected TextView textView(int index) {
		// Indexes follow the order of getChildViewIds. The view at each index must be a TextView,
		// or the cast fails.
		return (TextView) currentViews[index];
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an item across setItems.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
			int[] ids = getChildViewIds();
			View[] views = new View[ids.length];
			for (int i = 0; i < ids.length; i++) {
				views[i] = convertView.findViewById(ids[i]);
			}
			convertView.setTag(views);
		}
		currentViews = (View[]) convertView.getTag();
		update(position, getItem(position));
		return convertView;
	}
}
