/*
 * Holds typed references to the views of an adapter_score_detail row, of which only the name label
 * is public. Inflating or binding reaches the constructor after bind confirms the root's layout
 * tag. The constructor collects the root and label from one tree walk, clears the tag, attaches
 * itself to the root and marks itself dirty. The synchronized dirty flag only records whether
 * executeBindings still has to run, which updates no views.
 */
package com.alronia.android.blespp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alronia.android.blespp.R;

/**
 * Binding for adapter_score_detail with no variables; it holds typed references to its views.
 */
public class AdapterScoreDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // tv_name takes index 1 because index 0 is the root; the constructor's reads and
        // mapBindings' count of 2 follow from this.
        sViewsWithIds.put(R.id.tv_name, 1);
    }
    
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvName;

    public AdapterScoreDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Registers 0 observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // The returned array holds the root at 0 and the name label at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Dropping the layout tag makes a later direct bind on this root throw, so the view is not
        // wrapped twice.
        this.mboundView0.setTag(null);
        this.tvName = (android.widget.TextView) bindings[1];
        // Ties this binding to the root view so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A non-zero flag means a rebind is pending; executeBindings sets it back to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock used by every writer of the flag.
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
        // Nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; only the dirty flag is reset.
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flag in one locked block, so pending state clears even though
            // no view changes.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    @NonNull
    public static AdapterScoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and defers to the DataBindingUtil path that honours the
        // parent and attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterScoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AdapterScoreDetailBinding)DataBindingUtil.<AdapterScoreDetailBinding>inflate(inflater, com.alronia.android.blespp.R.layout.adapter_score_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterScoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterScoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Creates the view with no parent, so no container LayoutParams are set, then validates it
        // through bind.
        return bind(inflater.inflate(com.alronia.android.blespp.R.layout.adapter_score_detail, null, false), bindingComponent);
    }
    @NonNull
    public static AdapterScoreDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterScoreDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a view whose tag is not this layout's tag, including a null tag or one
        // cleared by an earlier binding.
        if (!"layout/adapter_score_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterScoreDetailBinding(bindingComponent, view);
    }
}
