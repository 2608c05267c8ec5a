/*
 * Builds a fixed list of 68 catalog entries and answers queries over it, either as arrays filtered
 * by an availability flag or as single lookups by an entry's index value. The constructor resolves
 * each entry's label text through the given Context, so labels are empty strings when it is null.
 * Entry 0 is left out of the array queries but is the fallback for lookups whose index matches
 * nothing. Positions in getIconIds, getLabels and getIndices line up, because all three walk the
 * same array in the same order under the same filter.
 */
package com.obverio.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ItemCatalog {
	public ItemCatalog(Context context) {
		// The items field initializer runs before this body, so the array exists when the loop
		// fills in labels; each instance gets its own array.
		this.context = context;
		for(int i = 0; i < items.length; i++)
			items[i].loadLabel(context);			
	}
	// availability: 0 = all items, 1 = enabled items only; entry 0 is always skipped
	public int[] getIconIds(int availability) {
		// Collects selectedIconResId rather than iconResId for each kept entry.
		List<Integer> iconList = new ArrayList<Integer>();
		// Any availability other than 0 or 1 matches no case and yields an empty array.
		switch(availability) {
			case 0:
				// Starting at 1 leaves out entry 0; with the current table this gives 67 values.
				for (int i = 1; i < items.length; i++)
					iconList.add(items[i].getSelectedIconResId());
				break;	
			case 1:
				// Entries 1 to 10 and 45 to 67 are enabled, so this keeps 33 values.
				for (int i = 1; i < items.length; i++)
					if (items[i].isEnabled())
						iconList.add(items[i].getSelectedIconResId());
				break;		
		}
		// The list is copied into a primitive array by unboxing each element.
		int count = iconList.size();
		int[] iconArray = new int[count];
		for (int i = 0; i < count; i++)
			iconArray[i] = iconList.get(i);
		return iconArray;
	}
	/**
	 * Labels are empty strings unless the constructor received a non-null Context.
	 */
	public String[] getLabels(int availability) {
		List<String> labelList = new ArrayList<String>();
		// Uses the same filter and order as getIconIds, so label k names the entry whose icon is
		// at position k.
		switch(availability) {
			case 0:
				for (int i = 1; i < items.length; i++)
					labelList.add(items[i].getLabel());
				break;	
			case 1:
				for (int i = 1; i < items.length; i++)
					if (items[i].isEnabled())
						labelList.add(items[i].getLabel());
				break;		
		}
		int count = labelList.size();
		String[] labelArray = new String[count];
		for (int i = 0; i < count; i++)
			labelArray[i] = labelList.get(i);
		return labelArray;
	}
	/**
	 * Returns the items' own index values, which are the keys getIconResource, getSelectedIconIdByIndex and getApplianceName expect.
	 */
	public int[] getIndices(int availability) {
		List<Integer> indexList = new ArrayList<Integer>();
		// An unrecognized availability value returns an empty array, like the other two list
		// methods.
		switch(availability) {
			case 0:
				for (int i = 1; i < items.length; i++)
					indexList.add(items[i].getIndex());
				break;	
			case 1:
				for (int i = 1; i < items.length; i++)
					if (items[i].isEnabled())
						indexList.add(items[i].getIndex());
				break;		
		}
		int count = indexList.size();
		int[] indexArray = new int[count];
		for (int i = 0; i < count; i++)
			indexArray[i] = indexList.get(i);
		return indexArray;
	}
	
	/**
	 * Returns the length the three list methods produce for the same availability: 67 for 0, 33
	 * for 1, 0 otherwise.
	 */
	public int getTypeCount(int availability) {
		int count = 0;
		switch(availability) {
			case 0:
				// Counts every entry except entry 0 without checking the enabled flag.
				count = items.length - 1;
				break;	
			case 1:
				for (int i = 1; i < items.length; i++)
				if (items[i].isEnabled())
					count++;
				break;		
		}
		return count;
	}
	public int getIconResource(int index) {
		// Scans from position 0 and returns the first entry whose index field matches, so a
		// duplicate index later in the table would never be reached.
		for (int i = 0; i < items.length; i++)
			if (items[i].getIndex() == index)
				return items[i].getIconResId();
		// No match, for example index 99, falls back to entry 0's icon, 2130837858.
		return items[0].getIconResId();
	}
	public int getSelectedIconIdByIndex(int index) {
		for (int i = 0; i < items.length; i++)
			if (items[i].getIndex() == index)
				return items[i].getSelectedIconResId();
		// Falls back to entry 0's selected icon, which in the table equals its normal icon.
		return items[0].getSelectedIconResId();
	}		
	public String getApplianceName(int index) {
		for (int i = 0; i < items.length; i++)
			if (items[i].getIndex() == index)
				return items[i].getLabel();
		// An unknown index yields entry 0's label, resolved through the same Context as the
		// others.
		return items[0].getLabel();
	}
	private Context context;
	// index, icon, selected icon, label string, enabled
	private CatalogItem[] items = {
		new CatalogItem(null, 0, 2130837858, 2130837858, 2131296344, false),
		new CatalogItem(null, 1, 2130837778, 2130837777, 2131296345, true),
		new CatalogItem(null, 2, 2130837780, 2130837779, 2131296346, true),
		new CatalogItem(null, 3, 2130837782, 2130837781, 2131296347, true),
		new CatalogItem(null, 4, 2130837784, 2130837783, 2131296348, true),
		new CatalogItem(null, 5, 2130837786, 2130837785, 2131296349, true),
		new CatalogItem(null, 6, 2130837788, 2130837787, 2131296350, true),
		new CatalogItem(null, 7, 2130837790, 2130837789, 2131296351, true),
		new CatalogItem(null, 8, 2130837792, 2130837791, 2131296352, true),
		new CatalogItem(null, 9, 2130837794, 2130837793, 2131296353, true),
		new CatalogItem(null, 10, 2130837796, 2130837795, 2131296354, true),
		new CatalogItem(null, 11, 2130837900, 2130837899, 2131296355, false),
		new CatalogItem(null, 12, 2130837876, 2130837875, 2131296356, false),
		new CatalogItem(null, 13, 2130837880, 2130837879, 2131296357, false),
		new CatalogItem(null, 14, 2130837902, 2130837901, 2131296358, false),
		new CatalogItem(null, 15, 2130837824, 2130837823, 2131296359, false),
		new CatalogItem(null, 16, 2130837820, 2130837819, 2131296360, false),
		new CatalogItem(null, 17, 2130837810, 2130837809, 2131296361, false),
		new CatalogItem(null, 18, 2130837886, 2130837885, 2131296362, false),
		new CatalogItem(null, 19, 2130837896, 2130837895, 2131296363, false),
		new CatalogItem(null, 20, 2130837808, 2130837807, 2131296364, false),
		new CatalogItem(null, 21, 2130837846, 2130837845, 2131296365, false),
		new CatalogItem(null, 22, 2130837802, 2130837801, 2131296366, false),
		new CatalogItem(null, 23, 2130837836, 2130837835, 2131296367, false),
		new CatalogItem(null, 24, 2130837854, 2130837853, 2131296368, false),
		new CatalogItem(null, 25, 2130837852, 2130837851, 2131296369, false),
		new CatalogItem(null, 26, 2130837828, 2130837827, 2131296370, false),
		new CatalogItem(null, 27, 2130837842, 2130837841, 2131296371, false),
		new CatalogItem(null, 28, 2130837812, 2130837811, 2131296372, false),
		new CatalogItem(null, 29, 2130837838, 2130837837, 2131296373, false),
		new CatalogItem(null, 30, 2130837910, 2130837909, 2131296374, false),
		new CatalogItem(null, 31, 2130837864, 2130837863, 2131296375, false),
		new CatalogItem(null, 32, 2130837862, 2130837861, 2131296376, false),
		new CatalogItem(null, 33, 2130837916, 2130837915, 2131296377, false),
		new CatalogItem(null, 34, 2130837874, 2130837873, 2131296378, false),
		new CatalogItem(null, 35, 2130837798, 2130837797, 2131296379, false),
		new CatalogItem(null, 36, 2130837850, 2130837849, 2131296380, false),
		new CatalogItem(null, 37, 2130837834, 2130837833, 2131296381, false),
		new CatalogItem(null, 38, 2130837840, 2130837839, 2131296382, false),
		new CatalogItem(null, 39, 2130837868, 2130837867, 2131296383, false),
		new CatalogItem(null, 40, 2130837870, 2130837869, 2131296384, false),
		new CatalogItem(null, 41, 2130837878, 2130837877, 2131296385, false),
		new CatalogItem(null, 42, 2130837882, 2130837881, 2131296386, false),
		new CatalogItem(null, 43, 2130837884, 2130837883, 2131296387, false),
		new CatalogItem(null, 44, 2130837892, 2130837891, 2131296388, false),
		new CatalogItem(null, 45, 2130837822, 2130837821, 2131296389, true),
		new CatalogItem(null, 46, 2130837888, 2130837887, 2131296390, true),
		new CatalogItem(null, 47, 2130837904, 2130837903, 2131296391, true),
		new CatalogItem(null, 48, 2130837894, 2130837893, 2131296392, true),
		new CatalogItem(null, 49, 2130837914, 2130837913, 2131296393, true),
		new CatalogItem(null, 50, 2130837830, 2130837829, 2131296394, true),
		new CatalogItem(null, 51, 2130837918, 2130837917, 2131296395, true),
		new CatalogItem(null, 52, 2130837866, 2130837865, 2131296396, true),
		new CatalogItem(null, 53, 2130837832, 2130837831, 2131296397, true),
		new CatalogItem(null, 54, 2130837848, 2130837847, 2131296398, true),
		new CatalogItem(null, 55, 2130837912, 2130837911, 2131296399, true),
		new CatalogItem(null, 56, 2130837844, 2130837843, 2131296400, true),
		new CatalogItem(null, 57, 2130837906, 2130837905, 2131296401, true),
		new CatalogItem(null, 58, 2130837806, 2130837805, 2131296402, true),
		new CatalogItem(null, 59, 2130837826, 2130837825, 2131296403, true),
		new CatalogItem(null, 60, 2130837800, 2130837799, 2131296404, true),
		new CatalogItem(null, 61, 2130837872, 2130837871, 2131296405, true),
		new CatalogItem(null, 62, 2130837898, 2130837897, 2131296406, true),
		new CatalogItem(null, 63, 2130837860, 2130837859, 2131296407, true),
		new CatalogItem(null, 64, 2130837814, 2130837813, 2131296408, true),
		new CatalogItem(null, 65, 2130837818, 2130837817, 2131296409, true),
		new CatalogItem(null, 66, 2130837816, 2130837815, 2131296410, true),
		new CatalogItem(null, 67, 2130837856, 2130837855, 2131296411, true)
	};
}
