/*
 * Holds direct references to the views of the activity_msg_detail layout: a header with back and
 * delete buttons and a heading, plus title and content text. The constructor fills the fields from
 * an array that mapBindings builds by walking the view tree once. The layout has no variables, so
 * the rebind methods only set and clear a dirty flag under the object's lock. Instances come from
 * the static inflate and bind methods, and each of them ends in bind's tag check or in
 * DataBindingUtil.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.alronia.android.blespp.R;

public class ActivityMsgDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clayout_header, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.tv_head, 3);
        sViewsWithIds.put(R.id.btn_delete, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_content, 6);
    }
    
    // views
    @NonNull
    public final ImageButton btnBack;
    @NonNull
    public final Button btnDelete;
    @NonNull
    public final ConstraintLayout clayoutHeader;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvHead;
    @NonNull
    public final TextView tvTitle;

    /**
     * The 0 passed to super means no observed fields.
     */
    public ActivityMsgDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 7 is the root in slot 0 plus the six ID'd views in slots 1 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Slot numbers follow the static map, for example btn_back was registered as 2.
        this.btnBack = (android.widget.ImageButton) bindings[2];
        this.btnDelete = (android.widget.Button) bindings[4];
        this.clayoutHeader = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Removes the layout tag from the root now that mapping is done with it.
        this.mboundView0.setTag(null);
        this.tvContent = (android.widget.TextView) bindings[6];
        this.tvHead = (android.widget.TextView) bindings[3];
        this.tvTitle = (android.widget.TextView) bindings[5];
        // Attaches this binding to the root view once all fields are assigned.
        setRootTag(root);
        // Sets the dirty bit and schedules a rebind, which only clears that bit again.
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
        // Ignores the variable and returns true for any ID.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because there are no observed fields whose changes could call for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and resets the flags under the lock, and there are no bound views to refresh
        // afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Shorthand that supplies DataBindingUtil's default component.
     */
    @NonNull
    public static ActivityMsgDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMsgDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding, adding the view to root
        // only when attachToRoot is true.
        return (ActivityMsgDetailBinding)DataBindingUtil.<ActivityMsgDetailBinding>inflate(inflater, com.alronia.android.blespp.R.layout.activity_msg_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMsgDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMsgDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then routes through bind for the tag check.
        return bind(inflater.inflate(com.alronia.android.blespp.R.layout.activity_msg_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMsgDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMsgDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/activity_msg_detail_0" is accepted. Any other tag, including
        // null, throws a RuntimeException that names the tag.
        if (!"layout/activity_msg_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMsgDetailBinding(bindingComponent, view);
    }
}
