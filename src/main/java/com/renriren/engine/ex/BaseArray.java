/*
 * Keeps a list of ViewClickHelper items of one element class and drives them as a group:
 * createItem builds and appends an item, onAction updates each active item and then removes the
 * inactive ones, and onRender draws each visible item in list order.
 */
package com.renriren.engine.ex;

import java.util.ArrayList;

import base.ViewClickHelper;

public class BaseArray<T extends ViewClickHelper> extends ViewClickHelper {

	public ArrayList<T> items = new ArrayList<T>();
	public Class<T> elementClass;
	
	/**
	 * Builds the item through the element class's no-argument constructor; any reflection failure
	 * comes back wrapped in a RuntimeException.
	 */
	public T createItem() {
		try {
			T p = elementClass.newInstance();
			items.add(p);
			return p;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public BaseArray(Class<T> clazz) {
		visible = true;
		this.active = true;
		elementClass = clazz;
	}

	public void clear() {
		items.clear();
	}

	public T itemAt(int index) {
		return items.get(index);
	}

	public int count() {
		return items.size();
	}

	public Class<T> getElementClass() {
		return elementClass;
	}

	@Override
	public void onAction() {
		if (active) {
			synchronized (items) {
				int size = items.size();
				for (int i = 0; i < size; i++) {
					ViewClickHelper h = items.get(i);
					if (h.active) {
						h.onAction();
					}
				}
			}

			// drop items that are no longer active
			synchronized (items) {
					// Walks backwards so that a removal does not shift the indices still to be
					// visited.
					for (int i = items.size() - 1; i >= 0; i--) {
						if (!items.get(i).active)
							items.remove(i);
					}
			}
		}
	}

	@Override
	public void onRender() {
		if (visible) {
			synchronized (items) {
				int size = items.size();
				for (int i = 0; i < size; i++) {
					ViewClickHelper h = items.get(i);
					if (h.visible) {
						h.onRender();
					}
				}
			}
		}
	}
}
