/*
 * Wraps a ListView of name items, inflated from its own layout, so a host can fill it with a list
 * and hear about taps. The constructor inflates the layout, wires an inner click handler and
 * attaches a single adapter that starts with no items. load later swaps the adapter's list and
 * redraws. A tap is first reported to the registered listener under the event key
 * "select_worker_role", then that row is marked as selected in the adapter and the list is
 * invalidated.
 */
package com.elnolin.app.rest.ui.workernew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.adaptnew.ListViewNameItemsAdapter;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.bo.INameItem;

import java.util.List;

public class WorkerRoleKindView extends LinearLayout {

    private ListViewNameItemsAdapter listViewNameItemsAdapter = null;

    private Context context;

    private ListView listView;

    /**
     * Receives every row tap, so setOnSampleItemClick must be called before the user can tap a
     * row.
     */
    private OnSampleItemClickListener sampleClickListener;

    public WorkerRoleKindView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.worker_role_kind_view, this);

        listView = (ListView) this.findViewById(R.id.workerRoleKindListview);

        listView.setOnItemClickListener(new ItemClickListener());

        // The adapter starts with a null list; rows only exist after load hands it data.
        listViewNameItemsAdapter = new ListViewNameItemsAdapter(context, null, R.layout.worker_role_kind_item);

        // A null divider removes the separator lines between rows.
        listView.setDivider(null);
        listView.setAdapter(listViewNameItemsAdapter);

    }

    public void setOnSampleItemClick(OnSampleItemClickListener onSampleItemClickListener) {
        this.sampleClickListener = onSampleItemClickListener;
    }

    public void load(List<INameItem> datas) {
        listViewNameItemsAdapter.setNameItemList(datas);
        // The same adapter is attached again after its list is replaced, so the ListView rebuilds
        // its rows from the new data.
        listView.setAdapter(listViewNameItemsAdapter);
        listViewNameItemsAdapter.notifyDataSetInvalidated();
    }

    public void setSelectItem(int position) {
        listViewNameItemsAdapter.setSelectItem(position);
    }

    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            ListView listview = (ListView) adapterView;
            // The row object is read back from the ListView and cast, so every item the adapter
            // holds must implement INameItem.
            INameItem nameItem = (INameItem) listview.getItemAtPosition(position);
            // The host is told first, and only then does the selection mark move to the tapped
            // row.
            sampleClickListener.onSampleItemClick("select_worker_role", view, nameItem);
            listViewNameItemsAdapter.setSelectItem(position);
            listViewNameItemsAdapter.notifyDataSetInvalidated();
        }
    }

}
