/*
 * Abstract paged layout. Callers first hand in the previous/next buttons and the page label
 * through initPageUI, then initPage builds a Page from a total and a page size. Each navigation
 * step moves the Page and calls refreshPage, which updates the controls and then asks the subclass
 * to redraw its content through refreshBox. initPageUI must run before initPage, because
 * refreshPage touches the buttons and label.
 */
package com.elnolin.app.rest.ui.suitnew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.utils.Page;

public abstract class BasePage extends RelativeLayout {
	private Button btnPre, btnNext;
	private TextView pageInfo;
	private Page page;
	
	public BasePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void initPageUI(Button btnPre,Button btnNext,TextView pageInfo){
		this.btnPre = btnPre;
		this.btnNext = btnNext;
		this.pageInfo = pageInfo;
	}
	
	public void initPage(Integer totalCount,Integer pageSize){
		page = new Page();
		// A null total counts as zero items, which makes setPageInfo hide both buttons and show
		// 0/0.
		Integer count = (totalCount==null?0:totalCount);
		page.init(count, pageSize);
		refreshPage();
	}
	
	/**
	 * Requires initPage to have run, since page stays null until then.
	 */
	public void preDo(){
		page.preDo();
		refreshPage();
	}
	
	public void nextDo(){
		page.nextDo();
		refreshPage();
	}
	
	public void refreshPage() {
		setPageInfo();
		refreshBox();
	}

	public Page getPage() {
		return page;
	}
	
	public abstract void refreshBox();
	
	private void setPageInfo() {
		// With zero items, both buttons are disabled and hidden and the method returns early.
		if(page.getTotal()!=null && page.getTotal().intValue()==0){
			btnPre.setEnabled(false);
			btnNext.setEnabled(false);
			btnPre.setVisibility(View.INVISIBLE);
			btnNext.setVisibility(View.INVISIBLE);
			pageInfo.setText("0/0");
			return;
		}
		pageInfo.setText(page.getPageInfo());
		
		// Example: on page 1 of 3, previous is disabled and hidden while next stays enabled and
		// visible; on page 3 of 3 it is the reverse.
		btnPre.setEnabled(page.getCurrent()!=1);
		btnNext.setEnabled(page.getCurrent()!=page.getPageCount());

		
		btnPre.setVisibility(page.getCurrent()!=1? View.VISIBLE: View.INVISIBLE);
		btnNext.setVisibility(page.getCurrent()==page.getPageCount()? View.INVISIBLE: View.VISIBLE);
		
	}

}
