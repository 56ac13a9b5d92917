/*
 * Shows one text tab per sticker category. Positions in CATEGORIES are taken to be the pager's
 * page positions. Binding colours the tab at the base class's selectedPosition white and the rest
 * grey. A tap calls setCurrentItem on the pager with the tab's adapter position.
 */
package lib.editor.app.core.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.adapters.RecyclerTabLayout;

/**
 * The tab strip over the sticker pager: one tab per category, in page order; a tap turns to
 * that page.
 */
public class StickerTabAdapter extends RecyclerTabLayout.TabPagerAdapter<StickerTabAdapter.TabViewHolder> {

    /**
     * The order must match the pager's pages; the length sets the tab count (15).
     */
    public static final String[] CATEGORIES = {
            "Love", "Line", "Heart", "Heroes", "Stone", "Holiday", "Islamic", "Military", "Quotes",
            "Vintage", "Cartoon", "Lines", "Hearts", "Shapes", "Snow"};

    public Context context;

    public StickerTabAdapter(ViewPager viewPager, Context context) {
        super(viewPager);
        this.context = context;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sticker_tab, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        holder.name.setText(CATEGORIES[position]);
        // The colour is set only at bind time, so the highlight moves only when the tabs are
        // rebound.
        holder.name.setTextColor(position == selectedPosition ? Color.WHITE : Color.parseColor("#B0BEC5"));
    }

    @Override
    public int getItemCount() {
        return CATEGORIES.length;
    }

    public class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView name;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvStickerTab);
            // Each holder is its own click listener and reads its position when tapped, not at
            // bind time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION comes back while the adapter's data is changing; a tap then is ignored.
            if (position != RecyclerView.NO_POSITION) {
                viewPager.setCurrentItem(position);
            }
        }
    }
}
