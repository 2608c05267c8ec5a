// Stands in for the com.ant.liao GIF view library's GifImageType (library not on Maven Central).
package com.ant.liao;

public enum GifImageType {
	/** Shows the first frame at once and plays the rest as they are decoded. */
	COVER
}
