package com.obverio.listview;

/**
 * Type stored by SlideItemView.setOnSlideListener; it declares no methods.
 */
public interface OnSlideListener
{
}
