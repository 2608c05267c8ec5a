/*
 * Translates a numeric error code into a message string resource by scanning a code table.
 */
package com.obverio.ui;

public class ErrorMessages {
	public static int getErrorMessageRes(int code) {
		for (int i = 0; i < codeTable.length; i++)
			if (codeTable[i].first == code)
				return codeTable[i].second;
		// Unmatched codes, such as 123, get the same value mapped to code 0; the first matching
		// entry wins.
		return 2131296838;
	}

	// error code -> message string resource
	private static Pair[] codeTable = {
		new Pair(-1, 2131296834),
		new Pair(-2, 2131296835),
		new Pair(0, 2131296838),
		new Pair(200001, 2131296837),
		new Pair(200002, 2131296839),
		new Pair(200003, 2131296840),
		new Pair(200004, 2131296841),
		new Pair(200005, 2131296842),
		new Pair(200006, 2131296843),
		new Pair(200007, 2131296844),
		new Pair(200008, 2131296845),
		new Pair(200009, 2131296846),
		new Pair(200010, 2131296847),
		new Pair(200011, 2131296848),
		new Pair(200012, 2131296849),
		new Pair(200013, 2131296850)
	};
}
