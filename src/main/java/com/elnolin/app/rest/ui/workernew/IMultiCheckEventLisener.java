/*
 * Callbacks for finishing or closing a multi-check, keyed by a caller-chosen code.
 */
package com.elnolin.app.rest.ui.workernew;

public interface IMultiCheckEventLisener {

    void finishMultiCheckEvent(String myUserDefineCallBackCode);

    void closeMultiCheckEvent(String myUserDefineCallBackCode);

}
