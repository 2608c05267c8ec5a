/*
 * Lays out selectable options two per row. The constructor turns parallel label, icon and value
 * arrays into SonTypeItem entries, and the row at position p shows items 2p and 2p+1. A tap on
 * either cell goes through its click listener to the SonTypeListener, carrying the item's index
 * and value. Rows are recycled through a SonTypeHolder kept in the view tag.
 */
package com.obverio.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.application.ObveRioApplication;
import com.obverio.listener.SonTypeListener;

import java.util.ArrayList;
import java.util.List;

public class SonTypeListAdapter extends BaseAdapter {

	private final String tag = "SonTypeListAdapter";
	private ObveRioApplication app = ObveRioApplication.getInstance();
	Context context = null;
	private LayoutInflater inflater;
	SonTypeListener selectListener;

    private List items; // SonTypeItem

    public SonTypeListAdapter(Context context, SonTypeListener listener, String[] labels, int[] icons, int[] values)
    {
    	this.context = context;
        inflater = LayoutInflater.from(context);
        this.selectListener = listener;

        items = new ArrayList();
        // The labels array sets the item count; icons and values must be at least as long, or the
        // loop throws ArrayIndexOutOfBoundsException, and any extra entries are ignored.
        for(int i=0; i<labels.length; i++) {
        	items.add(new SonTypeItem(this, i, labels[i], icons[i], values[i]));
        }
    }

    @Override
    public int getCount()
    {
    	// Rounds half the item count up: 5 items give 2.5 + 0.5 = 3 rows, 4 items give 2.5, cut to
    	// 2 rows, and 0 items give 0 rows.
    	return (int)((items.size()/2.0F)+0.5);
    }

    @Override
    public Object getItem(int position)
    {
        // Takes an item index (row * 2 or row * 2 + 1), not a row; returning null past the end is
        // how getView detects a missing second cell.
        if(items != null && items.size() > position)
            return items.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
    	SonTypeHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.son_type_item, null);

            holder = new SonTypeHolder();
            holder.row1Cell = (RelativeLayout)convertView.findViewById(R.id.in_rlt_soncell_item_1st);
            holder.row1Bg = (RelativeLayout)convertView.findViewById(R.id.in_rlt_soncell_item_1st_bg);
            holder.row1Icon = (RelativeLayout)convertView.findViewById(R.id.in_rlt_soncell_item_icon_1st);
            holder.row1Label = (TextView)convertView.findViewById(R.id.in_txt_soncell_item_name_1st);
            holder.row2Cell = (RelativeLayout)convertView.findViewById(R.id.in_rlt_soncell_item_2nd);
            holder.row2Bg = (RelativeLayout)convertView.findViewById(R.id.in_rlt_soncell_item_2nd_bg);
            holder.row2Icon = (RelativeLayout)convertView.findViewById(R.id.in_rlt_soncell_item_icon_2nd);
            holder.row2Label = (TextView)convertView.findViewById(R.id.in_txt_soncell_item_name_2nd);

			// The background is chosen by the application package name and set once, on inflation,
			// for both cells.
			if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")) {
				holder.row1Bg.setBackgroundResource(R.drawable.keey_btn_corners2);
				holder.row2Bg.setBackgroundResource(R.drawable.keey_btn_corners2);
			}
			else {
				holder.row1Bg.setBackgroundResource(R.drawable.corners_navy);
				holder.row2Bg.setBackgroundResource(R.drawable.corners_navy);
			}
        	
            convertView.setTag(holder);
        }
        else
        {
            holder = (SonTypeHolder)convertView.getTag();
        }

        // first cell of the row
        SonTypeItem item1 = (SonTypeItem)getItem(position*2);
        // second cell of the row
        SonTypeItem item2 = (SonTypeItem)getItem((position*2)+1);

        // A missing item hides its cell with INVISIBLE rather than GONE, so the layout keeps its
        // space; with 5 items, row 2 shows item 4 and leaves an empty second slot.
        if(item1 != null) {
        	// An icon resource of 0 or less hides the icon but keeps its space, so labels stay
        	// aligned.
        	if(item1.iconRes > 0) {
        		holder.row1Icon.setBackgroundResource(item1.iconRes);
        		holder.row1Icon.setVisibility(View.VISIBLE);
        	} else {
        		holder.row1Icon.setVisibility(View.INVISIBLE);
        	}
        	holder.row1Label.setText(item1.label);
        	// The listener is given the row position and turns it back into the item index itself.
        	holder.row1Cell.setOnClickListener(new SonTypeFirstClickListener(this, position, item1));
        	holder.row1Cell.setVisibility(View.VISIBLE);
        } else {
        	holder.row1Cell.setVisibility(View.INVISIBLE);
        }

        if(item2 != null) {
        	if(item2.iconRes > 0) {
        		holder.row2Icon.setBackgroundResource(item2.iconRes);
        		holder.row2Icon.setVisibility(View.VISIBLE);
        	} else {
        		holder.row2Icon.setVisibility(View.INVISIBLE);
        	}
        	holder.row2Label.setText(item2.label);
        	holder.row2Cell.setOnClickListener(new SonTypeSecondClickListener(this, position, item2));
        	holder.row2Cell.setVisibility(View.VISIBLE);
        } else {
        	holder.row2Cell.setVisibility(View.INVISIBLE);
        }
        
        return convertView;
    }

}
