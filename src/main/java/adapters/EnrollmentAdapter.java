/*
 * Binds a list of enrollment rows to row views, where each row is a section header, a selectable
 * plan or an on/off switch. The row's view type picks both the layout createItemView inflates and
 * how getView fills it: a section title, a plan name with a check mark, or a switch state. Plan
 * rows send taps to the click listener given at construction, and switch rows send toggles to the
 * checked-change listener. Each bound view carries its row as its tag, so those listeners can find
 * the data behind the event.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.elrifen.ezreceipts.DrawableIds;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.bean.xml.userall.Enrollment;
import com.elrifen.ezreceipts.ui.adapter.PayFromAccountAdapter$ParseException;

public class EnrollmentAdapter extends RowListAdapter {
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private final View.OnClickListener itemClickListener;

    public EnrollmentAdapter(View.OnClickListener onClickListener, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.itemClickListener = onClickListener;
        this.checkedChangeListener = onCheckedChangeListener;
    }

    /**
     * Type 0 inflates the header layout, 1 the plan layout and 2 the switch layout; any other
     * type, or the caught exception, gives null.
     */
    @Override
    protected View createItemView(Context context, int i) {
        try {
            int itemViewType = getItemViewType(i);
            if (itemViewType != 0) {
                if (itemViewType != 1) {
                    if (itemViewType != 2) {
                        return null;
                    }
                    return View.inflate(context, LayoutIds.enrollment_switch_row, null);
                }
                return View.inflate(context, LayoutIds.enrollment_plan_row, null);
            }
            return View.inflate(context, LayoutIds.enrollment_header_row, null);
        } catch (PayFromAccountAdapter$ParseException ignored) {
            return null;
        }
    }

    /**
     * The type is whatever the row reports through getEnd. PlanItem hands Row 1 and SwitchItem
     * hands it 2 as the second constructor argument, matching the plan and switch branches. The
     * value must stay within 0 to 2, since getViewTypeCount is 3.
     */
    @Override
    public int getItemViewType(int i) {
        try {
            return ((RowListAdapter.Row) getItem(i)).getEnd();
        } catch (PayFromAccountAdapter$ParseException ignored) {
            return 0;
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        String nextFlag;
        String flag = "0";
        View itemView;
        int step;
        int position;
        EnrollmentAdapter enrollmentAdapter;
        try {
            RowListAdapter.Row row = null;
            // Integer.parseInt("0") is 0, so the else branch runs: itemView becomes the view from
            // super.getView and step becomes 4. The non-zero step then sets position to i, and
            // because flag stays "0", row becomes the item at i.
            if (Integer.parseInt("0") != 0) {
                nextFlag = "0";
                itemView = null;
                step = 7;
            } else {
                View baseView = super.getView(i, view, viewGroup);
                nextFlag = "14";
                itemView = baseView;
                step = 4;
            }
            if (step != 0) {
                enrollmentAdapter = this;
                position = i;
            } else {
                flag = nextFlag;
                enrollmentAdapter = null;
                itemView = null;
                position = 1;
            }
            if (Integer.parseInt(flag) == 0) {
                row = (RowListAdapter.Row) enrollmentAdapter.getItem(position);
            }
            int itemViewType = getItemViewType(i);
            if (itemViewType != 0) {
                if (itemViewType != 1) {
                    if (itemViewType == 2) {
                        SwitchMaterial switchMaterial = (SwitchMaterial) itemView.findViewById(ResourceIds.enrollment_switch);
                        // Clearing the listener before setChecked keeps a recycled view from
                        // reporting a toggle the user never made.
                        switchMaterial.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
                        switchMaterial.setChecked(((SwitchItem) row).isSwitchOn());
                        switchMaterial.setOnCheckedChangeListener(this.checkedChangeListener);
                        // The tag lets the checked-change listener tell which SwitchItem was
                        // toggled.
                        switchMaterial.setTag(row);
                    }
                } else {
                    CheckedTextView checkedTextView = (CheckedTextView) itemView.findViewById(ResourceIds.plan_name);
                    checkedTextView.setText(((PlanItem) row).getEnrollment().getPlan().getName());
                    checkedTextView.setChecked(((PlanItem) row).isChecked());
                    // Unchecked rows clear the drawable, so a recycled view does not keep an old
                    // check mark.
                    if (checkedTextView.isChecked()) {
                        checkedTextView.setCheckMarkDrawable(DrawableIds.ic_check);
                    } else {
                        checkedTextView.setCheckMarkDrawable(null);
                    }
                    itemView.setOnClickListener(this.itemClickListener);
                }
            } else {
                ((TextView) itemView.findViewById(ResourceIds.section_title)).setText(((RowListAdapter.TitledRow) row).getTitle());
            }
            itemView.setTag(row);
            return itemView;
        } catch (PayFromAccountAdapter$ParseException ignored) {
            return null;
        }
    }

    /**
     * Three, one for each layout createItemView can inflate.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * A plan row holding the enrollment whose plan name is shown and whether it is checked. It has
     * no setters, so changing the check means replacing the item.
     */
    public static class PlanItem extends RowListAdapter.Row {
        private Enrollment enrollment;
        private boolean checked;

        public PlanItem(int i, Enrollment enrollment, boolean checked) {
            super(i, 1);
            this.enrollment = enrollment;
            this.checked = checked;
        }

        public Enrollment getEnrollment() {
            return this.enrollment;
        }

        public boolean isChecked() {
            return this.checked;
        }
    }

    /**
     * A switch row whose on/off state is fixed at construction and read by getView.
     */
    public static class SwitchItem extends RowListAdapter.Row {
        private boolean switchOn;

        public SwitchItem(int i, boolean switchOn) {
            super(i, 2);
            this.switchOn = switchOn;
        }

        public boolean isSwitchOn() {
            return this.switchOn;
        }
    }
}
