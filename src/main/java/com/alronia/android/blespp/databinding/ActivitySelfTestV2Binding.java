/*
 * Exposes the views of the activity_self_test_v2 layout as typed fields, with no binding
 * variables. Inflate or bind confirm the root's layout tag before the constructor runs. The
 * constructor maps the tree into a nine-slot array, with the root in slot 0 and eight id'd views
 * in slots 1 to 8, and casts each slot to a field. One dirty bit, read and written under this
 * object's lock, records a pending rebind. executeBindings simply clears it.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alronia.android.blespp.R;

/**
 * Binding for activity_self_test_v2 with no variables; it holds typed references to its views.
 */
public class ActivitySelfTestV2Binding extends ViewDataBinding {
    /**
     * The layout has no includes to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.tv_head, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.listview_question, 4);
        sViewsWithIds.put(R.id.tv_previous, 5);
        sViewsWithIds.put(R.id.tv_next, 6);
        sViewsWithIds.put(R.id.tv_score, 7);
        sViewsWithIds.put(R.id.btn_submit, 8);
    }
    
    // views
    @NonNull
    public final Button btnBack;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final ListView listviewQuestion;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvHead;
    @NonNull
    public final TextView tvNext;
    @NonNull
    public final TextView tvPrevious;
    @NonNull
    public final TextView tvScore;
    @NonNull
    public final TextView tvTitle;

    public ActivitySelfTestV2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot count 9 is eight keyed views plus the root. Each view is placed by its id's slot
        // number, not by its position in the tree.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnBack = (android.widget.Button) bindings[1];
        this.btnSubmit = (android.widget.Button) bindings[8];
        this.listviewQuestion = (android.widget.ListView) bindings[4];
        // Slot 0 is the root itself, matched by its layout tag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removing the tag string after mapping means bind would reject this same view later.
        this.mboundView0.setTag(null);
        this.tvHead = (android.widget.TextView) bindings[2];
        this.tvNext = (android.widget.TextView) bindings[6];
        this.tvPrevious = (android.widget.TextView) bindings[5];
        this.tvScore = (android.widget.TextView) bindings[7];
        this.tvTitle = (android.widget.TextView) bindings[3];
        // Stores this binding on the root so the library can retrieve it from the view.
        setRootTag(root);
        // Moves the flag from its initial -1 to 1 and requests a rebind.
        invalidateAll();
    }

    /**
     * With no variables, bit 0x1 stands for everything being dirty. requestRebind then lets the
     * base class schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * For example, after invalidateAll the flag is 1 and this returns true; once executeBindings
     * has run it is 0 and this returns false.
     */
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

    /**
     * Reports no change, since super was given 0 observable fields and none is registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; only the dirty flag is reset.
        long dirtyFlags = 0;
        // Taking the same lock as invalidateAll means an invalidation either happens before this
        // clear or stays pending after it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Uses the default binding component. When attachToRoot is false, the parent only provides
     * layout params.
     */
    @NonNull
    public static ActivitySelfTestV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySelfTestV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_self_test_v2 and returns its binding, cast to this
        // class.
        return (ActivitySelfTestV2Binding)DataBindingUtil.<ActivitySelfTestV2Binding>inflate(inflater, com.alronia.android.blespp.R.layout.activity_self_test_v2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySelfTestV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySelfTestV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, so root layout params are not resolved, then routes
        // the view through bind.
        return bind(inflater.inflate(com.alronia.android.blespp.R.layout.activity_self_test_v2, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySelfTestV2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySelfTestV2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than the activity_self_test_v2 layout string, including null, raises a
        // RuntimeException that shows the tag found.
        if (!"layout/activity_self_test_v2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelfTestV2Binding(bindingComponent, view);
    }
}
