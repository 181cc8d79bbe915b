/*
 * Static helpers that build display values for seats and areas. There is a fixed list of three
 * seat kinds with localized labels, a lookup from a kind code to its label, a lookup of areas by
 * id in a list the caller passes in, and a prefilled new Seat. The seat-kind list is rebuilt from
 * the Context's string resources on every call, and nothing is cached.
 */
package com.elnolin.app.rest.ui.areanew;

import android.content.Context;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.util.StringUtils;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.rerp.vo.NameItemVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SeatRender {

    /**
     * String.format pattern with three %s slots. The field is not final, so an assignment anywhere
     * changes it for every reader.
     */
    public static String SEAT_QR_CODE = "http://qrcode.example/ma/order/%s/%s/%s";


    /**
     * Ids are the strings "1", "2" and "3" in that order, and getNewSeat takes the first entry as
     * its default kind.
     */
    public static List<NameItemVO> listSeatKind(Context context) {
        List<NameItemVO> list = new ArrayList<>();
        NameItemVO nameItemVO = new NameItemVO("1", context.getString(R.string.lbl_seatkind_1));
        list.add(nameItemVO);
        nameItemVO = new NameItemVO("2", context.getString(R.string.lbl_seatkind_2));
        list.add(nameItemVO);
        nameItemVO = new NameItemVO("3", context.getString(R.string.lbl_seatkind_3));
        list.add(nameItemVO);
        return list;
    }

    public static String getSeatKind(Context context, Short value) {
        List<NameItemVO> list = listSeatKind(context);
        // A null kind becomes "" and matches no id, so the method returns "". For example, value 2
        // becomes "2" and returns the second label.
        String str = value == null ? "" : value.toString();
        for (NameItemVO item : list) {
            if (item.getId().equals(str)) {
                return item.getName();
            }
        }
        return "";
    }

    /**
     * Returns the name of the first area whose id matches under StringUtils.isEquals. A null,
     * empty or unmatched list yields "".
     */
    public static String getAreaName(List<Area> list, String areaId) {
        if (list == null || list.size() == 0) {
            return "";
        }
        Iterator<Area> iterator = list.iterator();
        while (iterator.hasNext()) {
            Area area = iterator.next();
            if (StringUtils.isEquals(area.getId(), areaId)) {
                return area.getName();
            }
        }
        return "";
    }

    /**
     * Same search as getAreaName, but it returns the Area itself, or null when nothing matches.
     */
    public static Area findArea(List<Area> list, String areaId) {
        if (list == null || list.size() == 0) {
            return null;
        }
        Iterator<Area> iterator = list.iterator();
        while (iterator.hasNext()) {
            Area area = iterator.next();
            if (StringUtils.isEquals(area.getId(), areaId)) {
                return area;
            }
        }
        return null;
    }

    public static Seat getNewSeat(Area currArea, Context context) {
        Seat seat = new Seat();
        if (currArea != null) {
            seat.setAreaId(currArea.getId());
            seat.setAreaName(currArea.getName());
        }
        List<NameItemVO> list = listSeatKind(context);
        if (list != null && list.size() > 0) {
            // The first id, "1", is parsed into a Short. A non-numeric id would throw
            // NumberFormatException here.
            seat.setSeatKind(new Short(list.get(0).getId()));
            seat.setSeatKindName(list.get(0).getName());
        }
        // Every new seat starts with 4, whether or not an area was given.
        seat.setAdviseNum(4);
        return seat;
    }
}
