/*
 * Binds the auth permission dialog and turns the three step flags into view visibility. Each
 * setter stores its flag, sets its dirty bit, notifies property id 1, 2 or 3 and requests a
 * rebind. executeBindings snapshots and clears the bits under the lock, then updates only the step
 * groups whose own bit or the full-invalidate bit 0x8 is set. Slots 1 to 9 hold the step views;
 * the title and spacer are found through sViewsWithIds.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnoza.R;
import com.obnoza.helper.DataBindingHelper;

public class AuthPermissionDialogBindingImpl extends AuthPermissionDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title and spacer are mapped by id, and they take the last two of the 12 slots.
        sViewsWithIds.put(R.id.tv_title, 10);
        sViewsWithIds.put(R.id.v_space, 11);
    }
    // views
    private final FrameLayout mRootLayout;

    public AuthPermissionDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 slots: root at 0, nine step views at 1 to 9, title and spacer at 10 and 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AuthPermissionDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[10]
            , (View) bindings[11]
            );
        // Clears the tags of the step views after mapping; the id-mapped title and spacer are not
        // touched.
        this.ivThirdStep.setTag(null);
        this.ivSecondStep.setTag(null);
        this.ivFirstStep.setTag(null);
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.tvThirdStepTitle.setTag(null);
        this.tvThirdStepDesc.setTag(null);
        this.tvSecondStepTitle.setTag(null);
        this.tvSecondStepDesc.setTag(null);
        this.tvFirstStepTitle.setTag(null);
        this.tvFirstStepDesc.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setThirdStepVisible(boolean ThirdStepVisible) {
        this.mThirdStepVisible = ThirdStepVisible;
        synchronized(this) {
            // Bit 0x4 is the third step's bit in the flag mapping below.
            mDirtyFlags |= 0x4L;
        }
        // Property id 1 matches the variable id that setVariable routes to thirdStepVisible.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setSecondStepVisible(boolean SecondStepVisible) {
        this.mSecondStepVisible = SecondStepVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setFirstStepVisible(boolean FirstStepVisible) {
        this.mFirstStepVisible = FirstStepVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit; every step check masks it in, so all three
                // groups refresh.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // Stays true unless the id is unknown, so callers can tell the variable does not belong to
        // this binding.
        boolean variableSet = true;
        // BR: 1 thirdStepVisible, 2 secondStepVisible, 3 firstStepVisible
        if (1 == variableId) {
            // The cast unboxes, so a null value throws NullPointerException and a non-Boolean
            // throws ClassCastException.
            setThirdStepVisible((boolean) variable);
        }
        else if (2 == variableId) {
            setSecondStepVisible((boolean) variable);
        }
        else if (3 == variableId) {
            setFirstStepVisible((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a setter racing with this pass sets a bit
            // that schedules the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0L;
        }
        // localize variables for thread safety
        boolean firstStepVisible = mFirstStepVisible;
        boolean secondStepVisible = mSecondStepVisible;
        boolean thirdStepVisible = mThirdStepVisible;
        // 0xc is the third step bit 0x4 plus 0x8; for example, after only
        // setThirdStepVisible(true) the flags are 0x4, so this block alone runs and passes true
        // for the three third-step views.
        if ((dirtyFlags & 0xcL) != 0) {

            DataBindingHelper.setVisibility(this.ivThirdStep, thirdStepVisible);
            DataBindingHelper.setVisibility(this.tvThirdStepTitle, thirdStepVisible);
            DataBindingHelper.setVisibility(this.tvThirdStepDesc, thirdStepVisible);
        }
        // 0xa covers the second step bit 0x2 and the full-invalidate bit.
        if ((dirtyFlags & 0xaL) != 0) {

            DataBindingHelper.setVisibility(this.ivSecondStep, secondStepVisible);
            DataBindingHelper.setVisibility(this.tvSecondStepTitle, secondStepVisible);
            DataBindingHelper.setVisibility(this.tvSecondStepDesc, secondStepVisible);
        }
        // 0x9 covers the first step bit 0x1 and the full-invalidate bit.
        if ((dirtyFlags & 0x9L) != 0) {

            DataBindingHelper.setVisibility(this.ivFirstStep, firstStepVisible);
            DataBindingHelper.setVisibility(this.tvFirstStepTitle, firstStepVisible);
            DataBindingHelper.setVisibility(this.tvFirstStepDesc, firstStepVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): firstStepVisible
        flag 1 (0x2L): secondStepVisible
        flag 2 (0x4L): thirdStepVisible
        flag 3 (0x8L): null
    flag mapping end*/
}
