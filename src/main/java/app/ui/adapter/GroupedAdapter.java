/*
 * Base adapter over albums, where one album is selected and its photos are the items.
 * getSelectedItems clamps an out-of-range selectedIndex to the last album, so with 3 groups an
 * index of 5 becomes 2. With no groups the index becomes -1 and get throws.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Album;
import app.model.FilterEntry;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<Album> groups = new ArrayList<>();
    public List<String> selectedPaths = new ArrayList<>();
    public int selectedIndex = 0;

    public List<FilterEntry> getSelectedItems() {
        if (this.groups.size() <= this.selectedIndex) {
            this.selectedIndex = this.groups.size() - 1;
        }
        return this.groups.get(this.selectedIndex).photos;
    }

}
