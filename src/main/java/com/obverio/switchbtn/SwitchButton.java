package com.obverio.switchbtn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * On/off toggle (the layout gives its on and off words and looks): a tap flips the checked state
 * and tells the listener. setCheckedNotOnclick changes the state without telling it, so binding a
 * recycled row does not fire the old row's listener.
 */
public class SwitchButton extends ToggleButton
{
	private OnCheckedChangeListener checkedListener = null;
	private boolean silent = false;

	public SwitchButton(Context context)
	{
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener)
	{
		checkedListener = listener;
	}

	@Override
	public void setChecked(boolean checked)
	{
		boolean changed = checked != isChecked();
		super.setChecked(checked);
		if (changed && !silent && checkedListener != null)
		{
			checkedListener.onCheckedChanged(this, checked);
		}
	}

	public void setCheckedNotOnclick(boolean checked)
	{
		silent = true;
		setChecked(checked);
		silent = false;
	}
}
