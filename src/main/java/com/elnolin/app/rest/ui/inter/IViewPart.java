/*
 * One callback through which an item is told whether to show itself selected.
 */
package com.elnolin.app.rest.ui.inter;

/**
 * 可被选中的编辑条目
 */
public interface IViewPart {

	void setSelectStatus(Boolean isSelect);
}
