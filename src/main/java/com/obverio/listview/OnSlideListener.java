package com.obverio.listview;

/**
 * Type stored by SlideLayout.setOnSlideListener; it declares no methods.
 */
public interface OnSlideListener
{
}
