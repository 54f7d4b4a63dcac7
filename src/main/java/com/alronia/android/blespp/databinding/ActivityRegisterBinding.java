/*
 * Gives typed access to the views of the activity_register layout, which declares no binding
 * variables. A static inflate or bind call checks the root's layout tag, then the constructor has
 * the base class walk the view tree once and fill an array. In that array, slot 0 is the root and
 * slots 1 to 13 hold the views keyed in sViewsWithIds, and each public field is a cast of one
 * slot. Construction sets the dirty flag, so one rebind is queued, and executeBindings only clears
 * that flag.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alronia.android.blespp.R;

/**
 * Binding for activity_register with no variables; it holds typed references to its views.
 */
public class ActivityRegisterBinding extends ViewDataBinding {
    /**
     * No layouts are included, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings. These numbers must agree with
     * the casts in the constructor, or a field receives the wrong view or the cast throws
     * ClassCastException.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.edit_card_num, 2);
        sViewsWithIds.put(R.id.edit_device_num, 3);
        sViewsWithIds.put(R.id.edit_doctor, 4);
        sViewsWithIds.put(R.id.edit_name, 5);
        sViewsWithIds.put(R.id.edit_sex, 6);
        sViewsWithIds.put(R.id.edit_age, 7);
        sViewsWithIds.put(R.id.edit_height, 8);
        sViewsWithIds.put(R.id.edit_weight, 9);
        sViewsWithIds.put(R.id.tv_bmi_value, 10);
        sViewsWithIds.put(R.id.edit_email, 11);
        sViewsWithIds.put(R.id.edit_pwd, 12);
        sViewsWithIds.put(R.id.btn_register, 13);
    }
    
    // views
    @NonNull
    public final Button btnBack;
    @NonNull
    public final Button btnRegister;
    @NonNull
    public final EditText editAge;
    @NonNull
    public final EditText editCardNum;
    @NonNull
    public final EditText editDeviceNum;
    @NonNull
    public final EditText editDoctor;
    @NonNull
    public final EditText editEmail;
    @NonNull
    public final EditText editHeight;
    @NonNull
    public final EditText editName;
    @NonNull
    public final EditText editPwd;
    @NonNull
    public final EditText editSex;
    @NonNull
    public final EditText editWeight;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvBmiValue;

    public ActivityRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 14 is the 13 keyed views plus the root in slot 0. A slot whose id is not found
        // under the root stays null, and so does its field.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btnBack = (android.widget.Button) bindings[1];
        this.btnRegister = (android.widget.Button) bindings[13];
        this.editAge = (android.widget.EditText) bindings[7];
        this.editCardNum = (android.widget.EditText) bindings[2];
        this.editDeviceNum = (android.widget.EditText) bindings[3];
        this.editDoctor = (android.widget.EditText) bindings[4];
        this.editEmail = (android.widget.EditText) bindings[11];
        this.editHeight = (android.widget.EditText) bindings[8];
        this.editName = (android.widget.EditText) bindings[5];
        this.editPwd = (android.widget.EditText) bindings[12];
        this.editSex = (android.widget.EditText) bindings[6];
        this.editWeight = (android.widget.EditText) bindings[9];
        // Slot 0 is the root view passed in, found by its layout tag rather than by an id.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag string once mapping is done, so view.getTag() no longer equals
        // "layout/activity_register_0" and a later bind on this view fails its check.
        this.mboundView0.setTag(null);
        this.tvBmiValue = (android.widget.TextView) bindings[10];
        // Records this binding on the root view so the data binding library can find it from the
        // view.
        setRootTag(root);
        // Leaves the flag at 1 and schedules a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * With no variables, the single bit 0x1 is the only dirty state; requestRebind then schedules
     * executeBindings through the base class.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * For example, right after construction the flag is 1 and this returns true; after
     * executeBindings it is 0 and this returns false.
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
     * No observable field is ever registered, because the constructor passes 0 to super, so no
     * change is ever reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; only the dirty flag is reset.
        long dirtyFlags = 0;
        // Reads and clears the flag under the same lock that invalidateAll uses, so a concurrent
        // invalidation lands either before the clear or after it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Uses the default binding component. When attachToRoot is false, the parent only supplies
     * layout params.
     */
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRegisterBinding)DataBindingUtil.<ActivityRegisterBinding>inflate(inflater, com.alronia.android.blespp.R.layout.activity_register, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the root's XML layout params are not resolved against a
     * container, then sends the view through the tag check in bind.
     */
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.alronia.android.blespp.R.layout.activity_register, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of activity_register carries this tag string. Any other tag, including null,
        // stops binding with a RuntimeException whose message shows the tag that was found.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterBinding(bindingComponent, view);
    }
}
