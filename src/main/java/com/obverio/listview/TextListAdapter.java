/*
 * Shows a list of DeviceInfo entries, one row per entry, with an animation frame chosen by the row
 * position and the entry's SSID. The list can be replaced through setItems, and getView recycles
 * rows through a TextItemHolder kept in the view tag.
 */
package com.obverio.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obverio.model.DeviceInfo;
import com.obverio.ui.AnimationFrames;

import java.util.List;

public class TextListAdapter extends BaseAdapter {

    private List items; // DeviceInfo
    private LayoutInflater inflater;

    public TextListAdapter(Context context, List devices)
    {
        inflater = LayoutInflater.from(context);
        items = devices;
    }

    /**
     * The list is replaced as given; the ListView shows the new rows only after the adapter is
     * notified of the change.
     */
    public void setItems(List items) {
    	this.items = items;
    }
    
    @Override
    public int getCount()
    {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null past the end of the list or when there is no list; getView then leaves the
        // row's views as they were.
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
    	final TextItemHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.items_text_transmission, null);

            holder = new TextItemHolder();
            holder.label1 = (TextView) convertView.findViewById(R.id.in_txt_textitem_state);
            holder.label2 = (TextView) convertView.findViewById(R.id.in_txt_textitem_ssid);
            holder.label3 = (TextView) convertView.findViewById(R.id.in_txt_textitem_appcode);
        }
        else
        {
            holder = (TextItemHolder)convertView.getTag();
        }

        DeviceInfo info = (DeviceInfo)getItem(position);
        if(info != null) {
        	// The frame depends on the row position, not on the device, so the same device shows a
        	// different frame if it moves to another row.
        	holder.label1.setBackgroundResource(AnimationFrames.getFrame(position));
        	holder.label2.setText(info.getSsid());
        }

        // The tag is set on every bind; for a newly inflated view this is the first time, so that
        // a later recycle can read the holder back.
        convertView.setTag(holder);

        return convertView;
    }
}
