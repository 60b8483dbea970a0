/*
 * Works like BaseArray but keeps its items in a Stack. createItem and push2 add to the top, and
 * pop takes from the top. onAction and onRender visit items from bottom to top: they update the
 * active items, prune the inactive ones and draw the visible ones.
 */
package com.renriren.engine.ex;

import java.util.Stack;

import base.ViewClickHelper;

public class BaseStack<T extends ViewClickHelper> extends ViewClickHelper {

	public Stack<T> items = new Stack<T>();
	public Class<T> elementClass;
	
	public T createItem() {
		try {
			T p = elementClass.newInstance();
			items.push(p);
			return p;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public BaseStack(Class<T> clazz) {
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
	
	/**
	 * Throws EmptyStackException when no items are left.
	 */
	public T pop() {
		return items.pop();
	}
	
	/**
	 * Pushes an existing item rather than building a new one from the element class.
	 */
	public void push2(T item) {
		items.push(item);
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
					// The backward walk keeps the indices of unvisited items stable while it
					// removes.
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
