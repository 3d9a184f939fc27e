/* Replacement for the satellite menu library, which no registry serves: a main button that opens and closes the items; a tapped item reports its id and closes the menu. */
package android.view.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class SatelliteMenu extends LinearLayout {
	public interface SateliteClickedListener {
		void eventOccured(int id);
	}

	private SateliteClickedListener listener;

	public SatelliteMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		Button main = new Button(context);
		main.setText("Menu");
		main.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				show(getChildAt(getChildCount() - 1).getVisibility() != VISIBLE);
			}
		});
		addView(main);
	}

	public void addItems(List<SatelliteMenuItem> items) {
		for (final SatelliteMenuItem item : items) {
			ImageView view = new ImageView(getContext());
			view.setImageResource(item.drawableId);
			view.setVisibility(GONE);
			view.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					show(false);
					if (listener != null) {
						listener.eventOccured(item.id);
					}
				}
			});
			addView(view);
		}
	}

	public void setOnItemClickedListener(SateliteClickedListener listener) {
		this.listener = listener;
	}

	private void show(boolean open) {
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(open ? VISIBLE : GONE);
		}
	}
}
