// Stands in for the kankan Android wheel widget's OnWheelChangedListener (library not on Maven Central).
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	/** Called when the wheel's current item changes from oldValue to newValue. */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
