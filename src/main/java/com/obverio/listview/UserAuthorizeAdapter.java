/*
 * List adapter that wraps each inflated row layout in a SlideItemView and registers itself as that
 * wrapper's slide listener. As written, it reports zero rows, null items and id 0 for every
 * position.
 */
package com.obverio.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class UserAuthorizeAdapter extends BaseAdapter implements OnSlideListener 
{
	
    private final String      logTag    = "UserAuthorizeAdapter";
    private Context           context   = null;
    private LayoutInflater inflater;	

	public UserAuthorizeAdapter(Context context) 
	{
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
	}	
	
    public int getCount() 
    {
        int count = 0;
        return count;
    }

    public Object getItem(int arg0) 
    {
        Object item = null;
        return item;
    }

    public long getItemId(int arg0) 
    {
        return 0;
    }
    
    @SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) 
    {
        // convertView is cast to SlideItemView; this holds because getView only ever returns
        // SlideItemView instances.
        SlideItemView slideView = (SlideItemView) convertView;
        UserAuthorizeHolder holder = null;
        if (slideView == null) 
        {
            // 根据自定义的Item布局加载布局
        	View itemView = inflater.inflate(R.layout.user_item, null);
            
			// 从itemView中分别获取当前位置的view
            slideView =  new SlideItemView(context);
            // The inflated layout becomes the wrapper's content, while the holder looks up its
            // text views in that inner layout.
            slideView.setContentView(itemView);
            
            holder = new UserAuthorizeHolder(this);
            holder.titleView = (TextView) itemView.findViewById(R.id.title);
            holder.subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
            holder.valueView = (TextView) itemView.findViewById(R.id.value);
            
            slideView.setOnSlideListener(this);
            // The holder is stored on the wrapper rather than the inner layout, so a recycled
            // convertView yields it directly from its tag.
            slideView.setTag(holder);
        } 
        else 
        {
            holder = (UserAuthorizeHolder) slideView.getTag();
        }
        
        return slideView;
    }
}
