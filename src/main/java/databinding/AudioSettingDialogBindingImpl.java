/*
 * Binds the audio setting dialog, whose inner LinearLayout includes the cancel/ok layout as a
 * child binding. Invalidation, pending checks and execution all pass through to that child. As a
 * result, the parent reports pending work while either binding has any, and executing the parent
 * also executes the child.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnoza.R;

public class AudioSettingDialogBindingImpl extends AudioSettingDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Declares that the view in slot 1 includes layout_cancel_ok and that its binding goes in
        // slot 2; the table has 4 slots in all.
        sIncludes.setIncludes(1, new String[]{"layout_cancel_ok"},new int[]{2},new int[]{R.layout.layout_cancel_ok});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
    }
    // views
    private final FrameLayout mRootLayout;
    private final LinearLayout mContentLayout;

    public AudioSettingDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AudioSettingDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes one local field and takes the included binding from slot 2 and the title from
        // slot 3.
        super(bindingComponent, root, 1
            , (CancelOkLayoutBinding) bindings[2]
            , (TextView) bindings[3]
            );
        // Registers the included binding as contained in this one so it is bound along with it.
        setContainedBinding(this.cancelOkLayout);
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mContentLayout = (android.widget.LinearLayout) bindings[1];
        this.mContentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 marks this binding dirty; the child is invalidated separately on the
                // next line.
                mDirtyFlags = 0x2L;
        }
        cancelOkLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cancelOkLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
        // Runs the child's pending bindings after this binding has cleared its own flag.
        executeBindingsOn(cancelOkLayout);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
