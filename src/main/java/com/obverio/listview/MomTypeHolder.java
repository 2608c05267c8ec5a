/*
 * Caches the container and icon views of the three cells in one MomTypeAdapter row for reuse when
 * the row is recycled.
 */
package com.obverio.listview;

import android.widget.LinearLayout;
import android.widget.TextView;

class MomTypeHolder {
	public LinearLayout cell1Container;
	public TextView cell1Icon;
	/* Cell2 */
	public LinearLayout cell2Container;
	public TextView cell2Icon;
	/* Cell3 */
	public LinearLayout cell3Container;
	public TextView cell3Icon;
}
