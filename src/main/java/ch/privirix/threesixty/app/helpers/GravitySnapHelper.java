/*
 * LinearSnapHelper whose snap item and snap distance come from a GravityDelegate that aligns items
 * to one edge instead of the centre; the delegate is always built with snapLastItem off.
 */
package ch.privirix.threesixty.app.helpers;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class GravitySnapHelper extends LinearSnapHelper
{
    private final GravityDelegate delegate;

    public GravitySnapHelper(int gravity)
    {
        this.delegate = new GravityDelegate(gravity, false);
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException
    {
        // Runs before super so the layout direction is recorded before the superclass attaches,
        // since attaching may already snap the visible views.
        delegate.attachToRecyclerView(recyclerView);
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView)
    {
        return delegate.calculateDistanceToFinalSnap(layoutManager, targetView);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager)
    {
        return delegate.findSnapView(layoutManager);
    }
}
