/*
 * A row view for one seat, showing its name, advised head count and kind name from the Seat passed
 * to loadData. Tapping the background button or the name marks this row selected and posts a
 * SeatAreaChangeEvent carrying the row and its seat on the Otto bus. This row only sets its own
 * highlight and never clears another row's.
 */
package com.elnolin.app.rest.ui.areanew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.event.SeatAreaChangeEvent;
import com.elnolin.app.util.StringUtils;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.ui.widget.bus.BusProvider;

public class SeatItem extends RelativeLayout {
	
	private Seat seat;
	
	private TextView name;
	
	private Context context;
	
	private Button itemBg;
	
	private ImageView imgBg;
	
	private TextView txtPeopleNum;
	
	private TextView txtSeatKind;
	
	public SeatItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with this view as parent, so the lookups below find the children
		// inside this row.
		mInflater.inflate(R.layout.seat_item_new, this);
		name = (TextView) findViewById(R.id.item_name);
		itemBg = (Button) findViewById(R.id.btn_main);
		imgBg = (ImageView)findViewById(R.id.imgBg);
		txtPeopleNum = (TextView)findViewById(R.id.txtPeopleNum);
		txtSeatKind = (TextView)findViewById(R.id.txtMenuName);
	}
	
	public void loadData(Seat seat) {
		this.seat = seat;
		String showName = StringUtils.nullToEmpty(seat.getName());
		name.setText(showName);
		//推荐人数
		txtPeopleNum.setText("" + (seat.getAdviseNum() == null?0:seat.getAdviseNum().intValue()));
		//座位种类
		txtSeatKind.setText(SeatRender.getSeatKind(context, seat.getSeatKind()));
		// Each of the two clickable views gets its own listener instance, and both post the same
		// event.
		itemBg.setOnClickListener(new ItemClickListener(this));
		name.setOnClickListener(new ItemClickListener(this));
	}
	
	public void setSelect(Boolean isSelect) {
		if (isSelect) {
			imgBg.setBackgroundResource(R.drawable.btn_item_selected_b);
		} else {
			// Clearing the background removes the selected highlight drawable.
			imgBg.setBackgroundDrawable(null);
		}
	}
	
	public Seat getSeat() {
		return this.seat;
	}
	
	private class ItemClickListener implements OnClickListener {
        private SeatItem seatItem;
        
        public ItemClickListener(SeatItem seatItem) {
        	this.seatItem = seatItem;
        }

        @Override
        public void onClick(View v) {
        	// Only this row is highlighted here.
        	SeatItem.this.setSelect(true);
        	// The seat is read from the outer field when clicked, so it reflects the latest
        	// loadData call.
        	BusProvider.post(new SeatAreaChangeEvent("SELECT_SEAT", seatItem, seat));
        }
    }
}
