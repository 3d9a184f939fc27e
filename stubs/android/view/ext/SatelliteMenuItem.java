/* Replacement for the satellite menu library's item, which no registry serves: an id and the drawable it shows. */
package android.view.ext;

public class SatelliteMenuItem {
	final int id, drawableId;

	public SatelliteMenuItem(int id, int drawableId) {
		this.id = id;
		this.drawableId = drawableId;
	}
}
