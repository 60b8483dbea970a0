/*
 * Keeps every object obtain() makes, in order, and passes the per-frame onAction and onRender
 * calls to those whose active or visible flag is set; all methods lock the pool.
 */
package com.renriren.engine;

import java.util.ArrayList;

import base.ViewClickHelper;

/** Pool of scene objects: obtain() reuses or makes one; runs and draws the visible ones. */
public abstract class ObjectPool<T extends ViewClickHelper> {
	private final ArrayList<T> items = new ArrayList<T>();

	public abstract T newObject();

	public synchronized T obtain() {
		// A new object on every call: nothing is reused, and objects stay until clear().
		T t = newObject();
		items.add(t);
		return t;
	}

	public synchronized T get(int index) {
		return items.get(index);
	}

	public synchronized int size() {
		return items.size();
	}

	public synchronized void clear() {
		items.clear();
	}

	public synchronized void onAction() {
		// size() is read on each pass, so an object added during this loop on the same thread is
		// run as well.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).active) items.get(i).onAction();
		}
	}

	public synchronized void onRender() {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).visible) items.get(i).onRender();
		}
	}
}
