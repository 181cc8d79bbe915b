/*
 * Declares view initialisation, main-view setup and a visibility switch.
 */
package com.elnolin.app;

public interface IView {
	void init();

	void initMainView();
	
	void setVisibility(int vis);
}
