/*
 * Shows a list of DeviceInfo objects, one row each, and highlights the row held in
 * selectedPosition. getView picks one of two layouts and styles from the application's static
 * uiVersion. UI_V20 and UI_V30 use the newer layout with colour backgrounds and an icon-only
 * status, and any other value uses the older layout with a drawable highlight and a status text.
 * setItems and setSelectedIndex do not redraw the list, so the caller must refresh the view after
 * using them.
 */
package com.obverio.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.activity.R;
import com.obverio.application.OnlineState;
import com.obverio.application.ObveRioApplication;
import com.obverio.model.DeviceInfo;
import com.obverio.ui.AnimationFrames;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Starts at 0, so the first device is highlighted until setSelectedIndex is called.
	 */
	private int selectedPosition = 0;

	/**
	 * Raw list: getView casts every element to DeviceInfo, so it must hold only DeviceInfo
	 * objects.
	 */
	private List items;
	private LayoutInflater inflater;

	public DeviceListAdapter( Context context, List items ) {
		this.context = context;
		this.inflater = LayoutInflater.from( context );
		this.items = items;
	}

	public void setSelectedIndex( int position ) {
		this.selectedPosition = position;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem( int position ) {
		return this.items != null ? this.items.get( position ) : null;
	}

	@Override
	public long getItemId( int position ) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceInfo item;
		DeviceViewHolder holder;
		// A recycled view already carries its holder as its tag, so only a fresh inflation needs
		// the lookups. The layout chosen here must match the styling branch below, because both
		// read the same uiVersion.
		if ( convertView == null ) {
			switch(ObveRioApplication.uiVersion) {
				case UI_V20:
				case UI_V30:
					convertView = inflater.inflate( R.layout.device_list_item_new, null );
					break;
				default:
					convertView = inflater.inflate( R.layout.device_list_item, null );
					break;
			}
			holder = new DeviceViewHolder();
			holder.container = (RelativeLayout) convertView.findViewById( R.id.device_item_container );
			holder.icon = (TextView) convertView.findViewById( R.id.mom_type );
			holder.nameText = (TextView) convertView.findViewById( R.id.mom_name );
			holder.detailText = (TextView) convertView.findViewById( R.id.detail );
			holder.statusIcon = (TextView) convertView.findViewById( R.id.status_icon );
			holder.statusText = (TextView) convertView.findViewById( R.id.status_text );
		} else {
			holder = ( DeviceViewHolder ) convertView.getTag();
		}

		item = (DeviceInfo) getItem( position );

		holder.nameText.setText(item.getName());
		holder.detailText.setText(item.getDetail());
		// The detail text is filled in but stays hidden in both styles.
		holder.detailText.setVisibility(View.INVISIBLE);

		switch(ObveRioApplication.uiVersion) {
			case UI_V20:
			case UI_V30:
				// The icon frame comes from the row position, not from the device.
				holder.icon.setBackgroundResource(AnimationFrames.getAltFrame(position));
				// Both branches set a background, because a recycled row may still show the
				// highlight of the row it showed before.
				if (this.selectedPosition == position) {
					holder.container.setBackgroundColor(context.getResources().getColor(R.color.blue));
				} else {
					holder.container.setBackgroundColor(context.getResources().getColor(R.color.gray));
				}
				switch(item.getConnectionState()) {
					case LAN_ONLINE:
						holder.statusIcon.setBackgroundResource(R.drawable.online_id);
						break;
					case WAN_ONLINE:
						holder.statusIcon.setBackgroundResource(R.drawable.wan_online_id);
						break;
					default:
						holder.statusIcon.setBackgroundResource(R.drawable.offline_id);
						break;
				}
				break;
			default:
				holder.icon.setBackgroundResource(AnimationFrames.getFrame(position));
				if (this.selectedPosition == position) {
					holder.container.setBackgroundResource(R.drawable.item_selected);
				} else {
					holder.container.setBackgroundDrawable(null);
				}
				if(item.getConnectionState() == OnlineState.OUTLINE) {
					holder.statusIcon.setBackgroundResource(R.drawable.offline_icon);
					holder.statusText.setText(context.getResources().getString(R.string.device_offline));
				} else if(item.getConnectionState() == OnlineState.LAN_ONLINE) {
					holder.statusIcon.setBackgroundResource(R.drawable.online_icon);
					holder.statusText.setText(context.getResources().getString(R.string.device_lan_online));
				} else if(item.getConnectionState() == OnlineState.WAN_ONLINE) {
					holder.statusIcon.setBackgroundResource(R.drawable.online_icon);
					holder.statusText.setText(context.getResources().getString(R.string.device_wan_online));
				}
				break;
		}
		// Done on every bind; on the first bind it lets the recycled branch find the holder later.
		convertView.setTag( holder );
		return convertView;
	}
}
