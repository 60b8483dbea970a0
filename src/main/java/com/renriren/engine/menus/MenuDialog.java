/*
 * Shows a menu's entries in an untitled dialog whose only content is a list. Picking an entry
 * reports it to the GameActivity and closes the dialog. show and dismiss each notify the activity,
 * through onMenuShown and onMenuHidden.
 */
package com.renriren.engine.menus;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renriren.engine.GameActivity;

import menu.MenuAdapter;
import menu.MenuEntries;

public final class MenuDialog extends Dialog implements AdapterView.OnItemClickListener {
	
	public GameActivity activity;
	
	public MenuEntries entries;
	 
	public ListView listView;
	
	public MenuAdapter adapter;
	
	public MenuDialog(GameActivity activity, MenuEntries menuEntries) {
		super(activity);
		this.activity = activity;
		entries = menuEntries;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new MenuAdapter(entries, activity);
		listView = new ListView(activity);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		// Requested before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(listView);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		activity.onMenuHidden();
	}
	
	@Override
	public void show() {
		super.show();
		activity.onMenuShown();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		// Reports the selection before dismissing, so onMenuItemSelected comes before
		// onMenuHidden.
		activity.onMenuItemSelected(adapter.getItem(position));
		dismiss();
	}
}
