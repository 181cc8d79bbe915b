/*
 * Drives First, Previous, Next and Last buttons and a page label from a Page model, then lets the
 * subclass redraw the current slice through refreshBox. initPageUI must run before initPage, since
 * initPage refreshes the views at once; each navigation method moves the Page and then calls
 * refreshPage, which sets the buttons before refreshBox.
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
public abstract class CommonBasePage extends RelativeLayout {
	
	private TextView pageInfo;
	private Button btnFirst;
	private Button btnNext;
	private Button btnLast;
	private Button btnPre;
	private Page page;
	/**
	 * Starts at 0 and survives across initPage calls, so a null total reuses the last known count.
	 */
	private int totalCount;

	public CommonBasePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void initPageUI(Button btnFirst,Button btnPre,Button btnNext,Button btnLast,TextView pageInfo){
		//初始化UI
		this.btnFirst=btnFirst;
		this.btnPre=btnPre;
		this.btnNext=btnNext;
		this.btnLast=btnLast;
		this.pageInfo=pageInfo;
	}
	
	public void initPage(Integer total,Integer pageSize,Integer currentPage){
		page=new Page();
		if(total!=null){
			totalCount=total;
		}
		page.init(totalCount,pageSize);
		// 0 keeps page 1 from init; any other value is stored without a check against pageCount,
		// so page 5 of 3 shows 5/3.
		if(currentPage!=0){
			page.refresh(currentPage);//设置当前页数
		}
		refreshPage();
	}
	
	public void preDo(){
		//上页
		page.preDo();
		refreshPage();
	}
	
	public void fistrDo(){
		//到首页
		page.goPage(1);
		refreshPage();
	}
	
	public void nextDo(){
		//下页
		page.nextDo();
		refreshPage();
	}
	
	public void lastDo(){
		//到末页
		page.goPage(page.getPageCount());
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
		// An empty list shows 0/0 with all four buttons hidden, because Page reports one page when
		// total is 0.
		if(page.getTotal()!=null&&page.getTotal()==0){
			//总数为0时
			btnPre.setEnabled(false);
			btnNext.setEnabled(false);
			btnFirst.setEnabled(false);
			btnLast.setEnabled(false);
			
			btnPre.setVisibility(INVISIBLE);
			btnNext.setVisibility(INVISIBLE);
			btnFirst.setVisibility(INVISIBLE);
			btnLast.setVisibility(INVISIBLE);
			pageInfo.setText("0/0");
		}else{
			pageInfo.setText(page.getPageInfo());
			
			// First and Previous follow the page-1 rule and Next and Last the last-page rule, so
			// each pair is shown or hidden together.
			btnPre.setEnabled(page.getCurrent()==1?false:true);
			btnFirst.setEnabled(page.getCurrent()==1?false:true);
			btnNext.setEnabled(page.getCurrent().equals(page.getPageCount())?false:true);
			btnLast.setEnabled(page.getCurrent().equals(page.getPageCount())?false:true);
			
			btnPre.setVisibility(page.getCurrent()==1?INVISIBLE:VISIBLE);
			btnFirst.setVisibility(page.getCurrent()==1?INVISIBLE:VISIBLE);
			btnNext.setVisibility(page.getCurrent().equals(page.getPageCount())?INVISIBLE:VISIBLE);
			btnLast.setVisibility(page.getCurrent().equals(page.getPageCount())?INVISIBLE:VISIBLE);
		}
	}
	
	public abstract void refreshBox();

}
