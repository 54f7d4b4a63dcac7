/*
 * Binds the fragment_self_test layout, a LinearLayout root holding four ConstraintLayouts, to
 * typed fields. The constructor has the data binding library walk the inflated tree into a
 * five-slot array, casts each slot to its field and marks the binding dirty. Every static inflate
 * and bind method ends in that constructor, either directly or through DataBindingUtil. There are
 * no variables or observables, so the dirty flag is the only state: invalidateAll sets it and
 * executeBindings clears it.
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
import android.widget.LinearLayout;

import com.alronia.android.blespp.R;

/**
 * Binding for fragment_self_test with no variables; it holds typed references to its views.
 */
public class FragmentSelfTestBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each child id to its slot in the bindings array. Slot 0 is kept for the root, which
        // is found by its layout tag rather than by an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clayout_to_chart1, 1);
        sViewsWithIds.put(R.id.clayout_to_chart2, 2);
        sViewsWithIds.put(R.id.clayout_to_chart3, 3);
        sViewsWithIds.put(R.id.clayout_to_chart4, 4);
    }
    
    // views
    @NonNull
    public final ConstraintLayout clayoutToChart1;
    @NonNull
    public final ConstraintLayout clayoutToChart2;
    @NonNull
    public final ConstraintLayout clayoutToChart3;
    @NonNull
    public final ConstraintLayout clayoutToChart4;
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentSelfTestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 and the four chart layouts at 1 to 4, matching the casts
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.clayoutToChart1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.clayoutToChart2 = (android.support.constraint.ConstraintLayout) bindings[2];
        this.clayoutToChart3 = (android.support.constraint.ConstraintLayout) bindings[3];
        this.clayoutToChart4 = (android.support.constraint.ConstraintLayout) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag means a second bind on this same view fails the tag check
        // in bind and throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1, so hasPendingBindings reports true until the first executeBindings
        // has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; only the dirty flag is reset.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    @NonNull
    public static FragmentSelfTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSelfTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passing the parent lets its layout parameters apply to the root even when attachToRoot
        // is false; DataBindingUtil then builds this binding for the layout.
        return (FragmentSelfTestBinding)DataBindingUtil.<FragmentSelfTestBinding>inflate(inflater, com.alronia.android.blespp.R.layout.fragment_self_test, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSelfTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSelfTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then relies on bind to check the root's tag.
        return bind(inflater.inflate(com.alronia.android.blespp.R.layout.fragment_self_test, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentSelfTestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSelfTestBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from fragment_self_test. For example, a view whose tag an
        // earlier binding already cleared reports "null" in the message.
        if (!"layout/fragment_self_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSelfTestBinding(bindingComponent, view);
    }
}
