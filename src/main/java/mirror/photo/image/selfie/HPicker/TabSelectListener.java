/*
 * Callback given the index of a newly chosen tab, counted from 0 among the real tabs.
 */
package mirror.photo.image.selfie.HPicker;

public interface TabSelectListener {

	void onTabSelected(int index);
}
