/*
 * Binds the click permission dialog, whose root is a CardView. It maps six id-tagged views into
 * slots and passes them to the base in constructor order. No variables or observables are handled,
 * so rebinding only clears the dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnoza.R;

public class ClickPermissionDialogBindingImpl extends ClickPermissionDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.rv_permission, 2);
        sViewsWithIds.put(R.id.v_space, 3);
        sViewsWithIds.put(R.id.no, 4);
        sViewsWithIds.put(R.id.line, 5);
        // Slots 1 to 6 run title, list, spacer, no, divider, ok; slot 0 is the root card.
        sViewsWithIds.put(R.id.ok, 6);
    }
    // views
    private final CardView mRootCard;

    public ClickPermissionDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ClickPermissionDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts reorder slots into the base's parameter order: divider 5, no 4, ok 6, list 2,
        // title 1, spacer 3.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.mRootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.mRootCard.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for every id because no variables are handled here.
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
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
