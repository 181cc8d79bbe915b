/*
 * Holds paging state for a list: the page count from a total and page size, the current 1-based
 * page, and the matching slice bounds and label.
 */
package com.elnolin.core.utils;

/**
 * @description  分页功能模块类
 */
public class Page{
	
	private Integer total=0;//所有数据量(外传)
	private Integer pageCount=0;//总页数
	private Integer pageSize=0;//页面容量
	private Integer current=1;//当前页码
	private String pageInfo;//分页信息(例如:1/3)
	
	public void init(Integer total,Integer pageSize){
		this.total=total;
		this.pageSize=pageSize;
		// Ceiling division: total 25, size 10 gives 24/10+1 = 3; a pageSize of 0 throws
		// ArithmeticException.
		pageCount=(this.total-1)/this.pageSize+1;
		current=1;
		refresh(current);
	}
	
	public Integer startPos(){
		//数据起点位置
		return (current-1<=0?0:current-1)*pageSize;
	}
	
	public Integer endPos(){
		//数据终点位置
		Integer endPos=startPos()+pageSize;
		return Math.min(endPos, total);
	}
	
	/**
	 * No range check here; only preDo and nextDo clamp to 1..pageCount.
	 */
	public void refresh(Integer nowCurrent){
		pageInfo=nowCurrent+"/"+pageCount;
		current=nowCurrent;
	}
	
	public void preDo(){
		current=(--current>=1)?current:1;
		refresh(current);
	}
	
	public void nextDo(){
		current=((++current)>pageCount)?pageCount:current;
		refresh(current);
	}
	
	public void goPage(Integer pageNo){
		current=pageNo;
		refresh(current);
	}
	
	public String getPageInfo(){
		return pageInfo;
	}

	public Integer getTotal() {
		return total;
	}

	public Integer getPageCount() {
		return pageCount;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public Integer getCurrent() {
		return current;
	}

}
