/*
 * Holds direct references to the views of the activity_hospital_main layout: a pager, a tab bar,
 * and five tab cells, each with an image and a label. The constructor fills the fields from an
 * array that mapBindings builds by walking the view tree once. The layout has no variables or
 * expressions, so the rebind methods only set and clear a dirty flag under the object's lock. The
 * static inflate and bind methods are the ways to create an instance, and each one ends in bind's
 * tag check or in DataBindingUtil.
 */
package com.alronia.android.blespp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alronia.android.blespp.R;

public class ActivityHospitalMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewpager, 1);
        sViewsWithIds.put(R.id.clayout_tab, 2);
        sViewsWithIds.put(R.id.clayout1, 3);
        sViewsWithIds.put(R.id.img_tab1, 4);
        sViewsWithIds.put(R.id.tv1, 5);
        sViewsWithIds.put(R.id.clayout2, 6);
        sViewsWithIds.put(R.id.img_tab2, 7);
        sViewsWithIds.put(R.id.tv2, 8);
        sViewsWithIds.put(R.id.clayout3, 9);
        sViewsWithIds.put(R.id.img_tab3, 10);
        sViewsWithIds.put(R.id.tv3, 11);
        sViewsWithIds.put(R.id.clayout4, 12);
        sViewsWithIds.put(R.id.img_tab4, 13);
        sViewsWithIds.put(R.id.tv4, 14);
        sViewsWithIds.put(R.id.clayout5, 15);
        sViewsWithIds.put(R.id.img_tab5, 16);
        sViewsWithIds.put(R.id.tv5, 17);
    }
    
    // views
    @NonNull
    public final ConstraintLayout clayout1;
    @NonNull
    public final ConstraintLayout clayout2;
    @NonNull
    public final ConstraintLayout clayout3;
    @NonNull
    public final ConstraintLayout clayout4;
    @NonNull
    public final ConstraintLayout clayout5;
    @NonNull
    public final ConstraintLayout clayoutTab;
    @NonNull
    public final ImageView imgTab1;
    @NonNull
    public final ImageView imgTab2;
    @NonNull
    public final ImageView imgTab3;
    @NonNull
    public final ImageView imgTab4;
    @NonNull
    public final ImageView imgTab5;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tv3;
    @NonNull
    public final TextView tv4;
    @NonNull
    public final TextView tv5;
    @NonNull
    public final ViewPager viewpager;

    /**
     * The third super argument is the number of observed fields, which is 0 here.
     */
    public ActivityHospitalMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 18 covers the root in slot 0 plus the 17 ID'd views in slots 1 to 17. A slot
        // number in sViewsWithIds outside this size would not fit the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        // Each cast uses the slot number given in the static map, for example clayout1 is
        // registered as 3 and so reads bindings[3].
        this.clayout1 = (android.support.constraint.ConstraintLayout) bindings[3];
        this.clayout2 = (android.support.constraint.ConstraintLayout) bindings[6];
        this.clayout3 = (android.support.constraint.ConstraintLayout) bindings[9];
        this.clayout4 = (android.support.constraint.ConstraintLayout) bindings[12];
        this.clayout5 = (android.support.constraint.ConstraintLayout) bindings[15];
        this.clayoutTab = (android.support.constraint.ConstraintLayout) bindings[2];
        this.imgTab1 = (android.widget.ImageView) bindings[4];
        this.imgTab2 = (android.widget.ImageView) bindings[7];
        this.imgTab3 = (android.widget.ImageView) bindings[10];
        this.imgTab4 = (android.widget.ImageView) bindings[13];
        this.imgTab5 = (android.widget.ImageView) bindings[16];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout tag that bind() checked, once it has been used to find the root.
        this.mboundView0.setTag(null);
        this.tv1 = (android.widget.TextView) bindings[5];
        this.tv2 = (android.widget.TextView) bindings[8];
        this.tv3 = (android.widget.TextView) bindings[11];
        this.tv4 = (android.widget.TextView) bindings[14];
        this.tv5 = (android.widget.TextView) bindings[17];
        this.viewpager = (android.support.v4.view.ViewPager) bindings[1];
        // Records this binding on the root view after every field is set.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which for this layout only clears the
        // flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables to track one by one.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset inside the lock so that a concurrent invalidateAll is not
        // lost. There are no view updates to apply afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Uses the default binding component. The variants below differ only in whether a parent is
     * given and which component is used.
     */
    @NonNull
    public static ActivityHospitalMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHospitalMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and build the binding, attaching it to root when
        // attachToRoot is true.
        return (ActivityHospitalMainBinding)DataBindingUtil.<ActivityHospitalMainBinding>inflate(inflater, com.alronia.android.blespp.R.layout.activity_hospital_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityHospitalMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHospitalMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout's root size parameters are not applied, and then
        // goes through the tag check in bind.
        return bind(inflater.inflate(com.alronia.android.blespp.R.layout.activity_hospital_main, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityHospitalMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHospitalMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry the tag "layout/activity_hospital_main_0" that data binding puts on
        // this layout's root. A view from any other layout, or one with no tag, throws with that
        // tag in the message, for example "null".
        if (!"layout/activity_hospital_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHospitalMainBinding(bindingComponent, view);
    }
}
