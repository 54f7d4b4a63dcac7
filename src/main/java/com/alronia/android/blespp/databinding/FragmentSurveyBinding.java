/*
 * Holds typed references to the views of the fragment_survey layout: twenty views looked up by id,
 * plus the root ConstraintLayout. Callers get an instance in one of two ways: the inflate
 * overloads that take a parent go through DataBindingUtil, and the others inflate the layout
 * plainly and pass the root to bind, which checks the root's tag before constructing. The
 * constructor resolves every view once through mapBindings and caches it in a final field. The
 * layout declares no binding variables, so the dirty-flag methods only track whether a rebind is
 * pending, and executeBindings writes nothing to the views.
 */
package com.alronia.android.blespp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alronia.android.blespp.R;

public class FragmentSurveyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the array that mapBindings returns; slot 0 is
     * reserved for the root, so the mapped slots run from 1 to 20.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 so every bit reads dirty before any binding pass; invalidateAll in the
     * constructor then sets it to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Button btnItem1;
    @NonNull
    public final Button btnItem10;
    @NonNull
    public final Button btnItem11;
    @NonNull
    public final Button btnItem12;
    @NonNull
    public final Button btnItem2;
    @NonNull
    public final Button btnItem3;
    @NonNull
    public final Button btnItem4;
    @NonNull
    public final Button btnItem5;
    @NonNull
    public final Button btnItem6;
    @NonNull
    public final Button btnItem7;
    @NonNull
    public final Button btnItem8;
    @NonNull
    public final Button btnItem9;
    @NonNull
    public final Button btnPlan1;
    @NonNull
    public final Button btnPlan2;
    @NonNull
    public final Button btnPlan3;
    @NonNull
    public final Button btnSet;
    @NonNull
    public final ConstraintLayout clayoutHeader;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvHead;
    @NonNull
    public final TextView tvItemTitle;
    @NonNull
    public final TextView tvPlanTitle;

    static {
        sViewsWithIds.put(R.id.clayout_header, 1);
        sViewsWithIds.put(R.id.tv_head, 2);
        sViewsWithIds.put(R.id.btn_set, 3);
        sViewsWithIds.put(R.id.tv_plan_title, 4);
        sViewsWithIds.put(R.id.btn_plan1, 5);
        sViewsWithIds.put(R.id.btn_plan2, 6);
        sViewsWithIds.put(R.id.btn_plan3, 7);
        sViewsWithIds.put(R.id.tv_item_title, 8);
        sViewsWithIds.put(R.id.btn_item1, 9);
        sViewsWithIds.put(R.id.btn_item2, 10);
        sViewsWithIds.put(R.id.btn_item3, 11);
        sViewsWithIds.put(R.id.btn_item4, 12);
        sViewsWithIds.put(R.id.btn_item5, 13);
        sViewsWithIds.put(R.id.btn_item6, 14);
        sViewsWithIds.put(R.id.btn_item7, 15);
        sViewsWithIds.put(R.id.btn_item8, 16);
        sViewsWithIds.put(R.id.btn_item9, 17);
        sViewsWithIds.put(R.id.btn_item10, 18);
        sViewsWithIds.put(R.id.btn_item11, 19);
        sViewsWithIds.put(R.id.btn_item12, 20);
    }

    public FragmentSurveyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size of 21 is the root at index 0 plus the 20 slots filled from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.btnItem1 = (Button) bindings[9];
        this.btnItem10 = (Button) bindings[18];
        this.btnItem11 = (Button) bindings[19];
        this.btnItem12 = (Button) bindings[20];
        this.btnItem2 = (Button) bindings[10];
        this.btnItem3 = (Button) bindings[11];
        this.btnItem4 = (Button) bindings[12];
        this.btnItem5 = (Button) bindings[13];
        this.btnItem6 = (Button) bindings[14];
        this.btnItem7 = (Button) bindings[15];
        this.btnItem8 = (Button) bindings[16];
        this.btnItem9 = (Button) bindings[17];
        this.btnPlan1 = (Button) bindings[5];
        this.btnPlan2 = (Button) bindings[6];
        this.btnPlan3 = (Button) bindings[7];
        this.btnSet = (Button) bindings[3];
        this.clayoutHeader = (ConstraintLayout) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout tag that bind checked, and setRootTag then records this binding on the
        // root view.
        this.rootLayout.setTag(null);
        this.tvHead = (TextView) bindings[2];
        this.tvItemTitle = (TextView) bindings[8];
        this.tvPlanTitle = (TextView) bindings[4];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings returns true until
        // executeBindings clears the flags.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * The layout has no variables, so any id is accepted and the value is discarded.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields are bound, so a field change never triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty flags under the lock; with no expressions to evaluate, the views keep
     * whatever the layout XML or the calling code gave them.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentSurveyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSurveyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSurveyBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_survey, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSurveyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSurveyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and without attaching, so no parent layout params are
        // applied, and then validates the view through bind.
        return bind(inflater.inflate(R.layout.fragment_survey, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSurveyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSurveyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from fragment_survey; for example, a root tagged
        // "layout/other_0" or an untagged root (null) throws RuntimeException.
        if (!"layout/fragment_survey_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentSurveyBinding(bindingComponent, view);
        }
    }
}
