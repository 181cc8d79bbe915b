/*
 * Keeps Previous and Next buttons and a page label in step with a Page model, then lets the
 * subclass redraw the current slice through refreshBox. initPageUI must run before initPage, which
 * refreshes those views at once.
 */
package com.elnolin.core.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * @description：分页组件
 */
public abstract class BasePage extends RelativeLayout {
	
	private TextView pageInfo;
	private Button btnNext;
	private Button btnPre;
	private Page page;

	public BasePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void initPageUI(Button btnPre,Button btnNext,TextView pageInfo){
		//初始化UI
		this.btnPre=btnPre;
		this.btnNext=btnNext;
		this.pageInfo=pageInfo;
	}
	
	public void initPage(Integer total,Integer pageSize){
		page=new Page();
		if(total==null){
			total=0;
		}
		page.init(total,pageSize);
		refreshPage();
	}
	
	public void preDo(){
		//上页
		page.preDo();
		refreshPage();
	}
	
	public void nextDo(){
		//下页
		page.nextDo();
		refreshPage();
	}
	
	public void refreshPage(){
		setPageInfo();
		refreshBox();
	}
	
	public Page getPage(){
		return page;
	}
	
	private void setPageInfo(){
		// Page.init gives pageCount 1 for a total of 0 ((0-1)/size+1 = 1), so an empty list is
		// special-cased here to show 0/0 rather than 1/1.
		if(page.getTotal()!=null&&page.getTotal()==0){
			//总数为0时
			btnPre.setEnabled(false);
			btnNext.setEnabled(false);
			btnPre.setVisibility(INVISIBLE);
			btnNext.setVisibility(INVISIBLE);
			pageInfo.setText("0/0");
		}else{
			pageInfo.setText(page.getPageInfo());
			btnPre.setEnabled(page.getCurrent()==1?false:true);
			// current and pageCount are both Integer objects, so equals compares their values
			// where == would compare references.
			btnNext.setEnabled(page.getCurrent().equals(page.getPageCount())?false:true);
			btnPre.setVisibility(page.getCurrent()==1?INVISIBLE:VISIBLE);
			btnNext.setVisibility(page.getCurrent().equals(page.getPageCount())?INVISIBLE:VISIBLE);
		}
	}
	
	public abstract void refreshBox();

}
