package app.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyraria.photoeditorproapp.polishapp.adapters.RecyclerTabLayout;

/**
 * canScrollHorizontally() reads tabLayout.scrollEnabled on every call, so changing the flag takes
 * effect without a new manager.
 */
public class TabLinearLayoutManager extends LinearLayoutManager {

    public final RecyclerTabLayout tabLayout;

    public TabLinearLayoutManager(RecyclerTabLayout tabLayout, Context context) {
        super(context);
        this.tabLayout = tabLayout;
    }

    // scrolling follows the tab layout's flag
    @Override
    public boolean canScrollHorizontally() {
        return tabLayout.scrollEnabled;
    }
}
