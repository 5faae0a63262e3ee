/*
 * Mutable state for one tab; a negative index marks an empty padding entry at either end of the
 * strip.
 */
package mirror.photo.image.selfie.HPicker;

public class TabItem {
	
	public String name = "";
	public boolean selected = false;
	public boolean battle = false;
	public int index = 0;

}
