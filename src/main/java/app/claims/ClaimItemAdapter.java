package app.claims;

import app.adapter.SimpleAdapter;
import com.elrifen.ezreceipts.a_framework.ui.pick_and_process.ClaimAmountsAdapter$ArrayOutOfBoundsException;

public final class ClaimItemAdapter extends SimpleAdapter {

	/** Sets the selection of every item and refreshes the list. */
	public final void setAllChecked(boolean checked) {
		try {
			// Every item is updated before a single notifyDataSetChanged, so the list refreshes
			// once.
			for (Object labelledAmount : getItems())
				((LabelledAmount) labelledAmount).selected = checked;
			notifyDataSetChanged();
		} catch (ClaimAmountsAdapter$ArrayOutOfBoundsException e) {
		}
	}
}
