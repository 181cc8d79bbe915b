/*
 * Shows the seat module as a seat list in main_right and an add form in main_left, both switched
 * in through ViewUtil under the "seat" tag. onSaveInstanceState writes an "isSaved" marker.
 * onViewCreated calls reload when the marker is absent and otherwise passes the fragment to
 * ViewUtil.addReStartFragmentMode. doAddView and doEditView look for a left-pane form under its
 * class simple name, call reloadDatas on it if found or build a new one, then switch it in.
 * getAddViewName and getEditViewName return those same simple names.
 */
package com.elnolin.app.rest.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.app.rest.R;
import com.elnolin.app.rest.ui.areanew.SeatAddFragment_New;
import com.elnolin.app.rest.ui.areanew.SeatEditFragment_New;
import com.elnolin.app.rest.ui.areanew.SeatListFragment;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SeatModuleNew extends AbstractSeatModule {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    // Adds nothing to the base view creation; the layout comes entirely from the base class.
	    return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    System.out.println("dev2-sysout-----------show   SeatModuleNew====onSaveInstanceState");
	    outState.putString("isSaved", "T");
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	    super.onViewCreated(view, savedInstanceState);
	    // A Bundle carrying the marker means saved state is being restored, so reload is skipped
	    // and no new fragments are created here.
	    if(savedInstanceState != null && savedInstanceState.getString("isSaved")!=null){
	        System.out.println("dev2-sysout-----------show=======SeatModuleNew||" + SeatModuleNew.this.getClass().getSimpleName() + "==" + "onViewCreated not first");

	        ViewUtil.addReStartFragmentMode(SeatModuleNew.this);
	    } else {
	        System.out.println("dev2-sysout-----------show=======SeatModuleNew||" + SeatModuleNew.this.getClass().getSimpleName() + "==" + "onViewCreated first");

            reload();
        }
	}

	@Override
	public void reload(){
		// The list goes in first with the trailing true flag. The add form that follows starts
		// from a new Seat, an empty area list and fromMain false.
		ViewUtil.switchContent(getFragmentManager(), SeatListFragment.getInstance(), R.id.main_right, "seat", true);
		ViewUtil.switchContent(getFragmentManager(), SeatAddFragment_New.getInstance(new Seat(), new ArrayList<Area>(), Boolean.valueOf(false)), R.id.main_left, "seat");
	}
	
	@Override
	public void doAddView(Seat seat, List<Area> areas, boolean fromMain) {
		SeatAddFragment_New seatAddView = (SeatAddFragment_New) ViewUtil.getFragment(SeatAddFragment_New.class.getSimpleName(), "seat", R.id.main_left, getFragmentManager());
		if(seatAddView == null) {
			seatAddView = SeatAddFragment_New.getInstance(seat,areas,fromMain);
		} else {
			// Refreshing the found form keeps a single add form per lookup key instead of stacking
			// a new instance on each call.
			seatAddView.reloadDatas(seat,areas,fromMain);
		}
		ViewUtil.switchContent(getFragmentManager(), seatAddView, R.id.main_left, "seat");	
    }

	@Override
	public void doEditView(Seat seat, List<Area> areas) {
		SeatEditFragment_New seatEditView = (SeatEditFragment_New) ViewUtil.getFragment(SeatEditFragment_New.class.getSimpleName(), "seat", R.id.main_left, getFragmentManager());
		if(seatEditView == null) {
			seatEditView = SeatEditFragment_New.getInstance(seat,areas);
		} else {
			seatEditView.reloadDatas(seat,areas);
		}
		ViewUtil.switchContent(getFragmentManager(), seatEditView, R.id.main_left, "seat");	
		
	}

	@Override
	public String getEditViewName() {
		return SeatEditFragment_New.class.getSimpleName();
	}

	@Override
	public String getAddViewName() {
		return SeatAddFragment_New.class.getSimpleName();
	}
	
}
