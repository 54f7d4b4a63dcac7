/*
 * Wraps an inflated activity_score_detail layout, which has no variables, in typed view fields.
 * Binding starts from inflate or bind, which verify the root's layout tag before constructing. The
 * constructor then maps the tree once into a nine-slot array, with the root in slot 0 and eight
 * id'd views in slots 1 to 8. The object keeps a single dirty bit guarded by its own lock.
 * invalidateAll sets the bit and executeBindings clears it, since no expressions exist to
 * evaluate.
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
 * Binding for activity_score_detail with no variables; it holds typed references to its views.
 */
public class ActivityScoreDetailBinding extends ViewDataBinding {
    /**
     * There are no include tags to bind, so the included-layout table is null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.tv_head, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_gender, 4);
        sViewsWithIds.put(R.id.tv_sn, 5);
        sViewsWithIds.put(R.id.tv_date, 6);
        sViewsWithIds.put(R.id.tv_score_sum, 7);
        sViewsWithIds.put(R.id.listview, 8);
    }
    
    // views
    @NonNull
    public final Button btnBack;
    @NonNull
    public final ListView listview;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvGender;
    @NonNull
    public final TextView tvHead;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvScoreSum;
    @NonNull
    public final TextView tvSn;

    public ActivityScoreDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots means eight keyed views plus the root. The order in which the views occur in
        // the tree does not matter, because each one is placed by the slot its id maps to.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnBack = (android.widget.Button) bindings[1];
        this.listview = (android.widget.ListView) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the root is captured, its layout tag is removed, so this view cannot pass the tag
        // check in bind a second time.
        this.mboundView0.setTag(null);
        this.tvDate = (android.widget.TextView) bindings[6];
        this.tvGender = (android.widget.TextView) bindings[4];
        this.tvHead = (android.widget.TextView) bindings[2];
        this.tvName = (android.widget.TextView) bindings[3];
        this.tvScoreSum = (android.widget.TextView) bindings[7];
        this.tvSn = (android.widget.TextView) bindings[5];
        // Attaches the binding to its root view so the data binding library can look it up from
        // that view.
        setRootTag(root);
        // Starts with one pending rebind, which sets the flag from its initial -1 to 1.
        invalidateAll();
    }

    /**
     * Marks the only dirty bit and asks the base class to schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true when any dirty bit is set. With only bit 0x1 in use, that means an invalidation
     * that executeBindings has not yet consumed.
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
     * Has nothing to observe, because super received a local field count of 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; only the dirty flag is reset.
        long dirtyFlags = 0;
        // The swap happens under the lock that invalidateAll also takes, so the flag is never read
        // half-updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Resolves to the four-argument form with the default component.
     */
    @NonNull
    public static ActivityScoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityScoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil performs the inflation and supplies the binding for
        // activity_score_detail, which is then cast to this type.
        return (ActivityScoreDetailBinding)DataBindingUtil.<ActivityScoreDetailBinding>inflate(inflater, com.alronia.android.blespp.R.layout.activity_score_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityScoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityScoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the view is inflated detached and then bound through the tag check.
        return bind(inflater.inflate(com.alronia.android.blespp.R.layout.activity_score_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityScoreDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityScoreDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not the layout string for activity_score_detail is rejected with a
        // RuntimeException that names the tag found.
        if (!"layout/activity_score_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityScoreDetailBinding(bindingComponent, view);
    }
}
