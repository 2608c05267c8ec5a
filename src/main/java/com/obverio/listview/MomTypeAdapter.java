/*
 * Lays out a flat list of Range items three per row, so the item for row r and column c sits at
 * index r*3+c. getView fills each cell through getItemAt and hides the cells that fall past the
 * end of the list. Each filled cell gets a click listener that reports the cell's type to the
 * MomTypeListener controller.
 */
package com.obverio.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obverio.activity.R;
import com.obverio.listener.MomTypeListener;
import com.obverio.ui.Range;

import java.util.List;

public class MomTypeAdapter extends BaseAdapter {
	String tag = "MomTypeAdapter";
	MomTypeListener controller;
	private LayoutInflater inflater;
	private List items;


	public MomTypeAdapter(Context context, MomTypeListener ctrl, List items) {
		inflater = LayoutInflater.from(context);
		controller = ctrl;
		this.items = items;
	}

	public Object getItemAt(int row,int col) {
		// Returns null past the end: with seven items, row 2 column 1 asks for index 7 and gets
		// null.
		return this.items != null && this.items.size() > (row * 3 + col) ? this.items.get(row * 3 + col) : null;
	}

	/**
	 * Rounds up: seven items give (7-1)/3+1 = 3 rows, six items give 2 rows, and an empty or null
	 * list gives 0.
	 */
	@Override
	public int getCount() {
		// Three items per row
		return this.items != null && this.items.size() != 0 ? 
			   ((this.items.size()-1)/3+1) : 0;
	}

	@Override
	public Object getItem(int position) {
		return (this.items != null && this.items.size() > position) ? this.items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		MomTypeHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mom_type_item, null);
			holder = new MomTypeHolder();
			/* Cell 1 */
			holder.cell1Container = (LinearLayout) convertView.findViewById(R.id.lin_device_layout);
			holder.cell1Icon = (TextView) convertView.findViewById(R.id.device_icon);
			/* Cell 2 */
			holder.cell2Container = (LinearLayout) convertView.findViewById(R.id.lin2_device_layout);
			holder.cell2Icon = (TextView) convertView.findViewById(R.id.device2_icon);
			/* Cell 3 */
			holder.cell3Container = (LinearLayout) convertView.findViewById(R.id.lin3_device_layout);
			holder.cell3Icon = (TextView) convertView.findViewById(R.id.device3_icon);
			convertView.setTag(holder);
		} else {
			holder = (MomTypeHolder)convertView.getTag();
		}

		// Each cell is shown or hidden on every bind, because a recycled row may have had more
		// cells filled.
		Range item = (Range) getItemAt(position,0);
		if(item != null) {
			holder.cell1Container.setVisibility(View.VISIBLE);
			holder.cell1Icon.setBackgroundResource(item.iconRes);
			// A new listener on each bind ties the cell to its current item after the row is
			// recycled.
			holder.cell1Icon.setOnClickListener(new FirstMomClickListener(this, item));
		} else {
			// INVISIBLE rather than GONE keeps the empty cell's space, so the filled cells stay in
			// their columns.
			holder.cell1Container.setVisibility(View.INVISIBLE);
		}
		
		item = (Range) getItemAt(position,1);
		if(item != null) {
			holder.cell2Container.setVisibility(View.VISIBLE);
			holder.cell2Icon.setBackgroundResource(item.iconRes);
			holder.cell2Icon.setOnClickListener(new SecondMomClickListener(this, item));
		} else {
			holder.cell2Container.setVisibility(View.INVISIBLE);
		}

		item = (Range) getItemAt(position,2);
		if(item != null) {
			holder.cell3Container.setVisibility(View.VISIBLE);
			holder.cell3Icon.setBackgroundResource(item.iconRes);
			holder.cell3Icon.setOnClickListener(new ThirdMomClickListener(this, item));
		} else {
			holder.cell3Container.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
}
