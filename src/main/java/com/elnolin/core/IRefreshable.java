/*
 * Contract for a screen that reloads its data, either plainly or for a given event type.
 */
package com.elnolin.core;

/**
 * 可刷新的界面
 */
public interface IRefreshable {

	void reload();

	void reload(String eventType);
}
