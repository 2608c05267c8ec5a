/*
 * Shows a non-cancelable dialog holding a ListView backed by MomTypeAdapter, which receives the
 * context, the item listener and the list. The dialog and adapter are built on the first showList
 * and reused afterwards.
 */
package com.obverio.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.obverio.activity.R;
import com.obverio.listener.MomTypeListener;
import com.obverio.listview.MomTypeAdapter;

import java.util.List;

public class ListDialog {
	private Context context;
	private Dialog dialog;
	private MomTypeListener itemListener;
	private ListView listView;
	private MomTypeAdapter adapter;
	
	public ListDialog(Context ctx){
		this.context = ctx;
	}
	
	public void dismiss(){
		if(this.dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	/**
	 * Must be set before the first showList, because the adapter takes the listener only when it
	 * is built.
	 */
	public void setItemListener(MomTypeListener itemListener){
		this.itemListener = itemListener;
	}
	
	@SuppressLint("InflateParams")
	public void showList(List list){
		if(this.dialog == null){
			LayoutInflater inflater = LayoutInflater.from(this.context);
			View view = inflater.inflate(R.layout.activity_list_mom_type, null);
			view.setFocusable(true);
			
			listView = (ListView)view.findViewById(R.id.typeListView);
			adapter = new MomTypeAdapter(this.context, this.itemListener, list);
			listView.setAdapter(adapter);
			
			dialog = new Dialog(this.context, R.style.smartdali_dialog_style);
			dialog.setContentView(view);
			dialog.setCancelable(false);
		}
		
		if(dialog.isShowing() == false){
			dialog.show();
		}
	}
}
