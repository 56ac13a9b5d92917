/*
 * Supplies fifteen sticker pages to a ViewPager in the editor. Each page is inflated from
 * list_sticker and holds a seven-column grid RecyclerView whose StickerGridAdapter gets one
 * sticker set from BitmapProcessor, chosen by page position, along with the position and the
 * editor activity. Pages are built when the pager asks for them in instantiateItem and removed
 * from the container in destroyItem; the page view itself is the key object the pager tracks.
 */
package ads.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

import app.ui.adapter.StickerGridAdapter;
import util.bitmap.BitmapProcessor;

public class StickerPagerAdapter extends PagerAdapter {
    public final EditorActivity activity;

    public StickerPagerAdapter(final EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count must match the switch in instantiateItem: positions 0 through 14 each have a
        // case, and a position without one would leave its grid with no adapter.
        return 15;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view as its key, so a view belongs to a key exactly
        // when they are the same object.
        return view.equals(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Since the key is the page view, it can be cast and removed directly.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        StickerGridAdapter adapter = null;
        // Inflating with a null parent and attachToRoot false returns the page root unattached; it
        // is added to the container further down.
        View view = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.list_sticker, (ViewGroup)null, false);
        RecyclerView recyclerStickerTabLayout = view.findViewById(R.id.recyclerStickerTabLayout);
        // Fixed size lets the RecyclerView skip re-measuring itself when its items change.
        recyclerStickerTabLayout.setHasFixedSize(true);
        // Seven columns per row; for example, a set of 30 stickers fills four full rows plus two
        // items in a fifth.
        recyclerStickerTabLayout.setLayoutManager(new GridLayoutManager(activity.getApplicationContext(), 7));

        // Each case pairs one page position with one sticker set, and the position also goes to
        // the adapter so it knows which page it serves.
        switch(position) {
            // Cases 1 and 11 call getLineStickers and getLinesStickers, and cases 2 and 12 call
            // getHeartStickers and getHeartsStickers; these are separate methods, so keep them
            // apart when reordering pages.
            case 0:
                adapter = new StickerGridAdapter(activity.getApplicationContext(), BitmapProcessor.getLoveStickers(), position, activity);
                recyclerStickerTabLayout.setAdapter(adapter);
                break;
            case 1:
                adapter = new StickerGridAdapter(activity.getApplicationContext(), BitmapProcessor.getLineStickers(), position, activity);
                recyclerStickerTabLayout.setAdapter(adapter);
                break;
            case 2:
                adapter = new StickerGridAdapter(activity.getApplicationContext(), BitmapProcessor.getHeartStickers(), position, activity);
                recyclerStickerTabLayout.setAdapter(adapter);
                break;
            case 3:
                adapter = new StickerGridAdapter(activity.getApplicationContext(), BitmapProcessor.getHeroesStickers(), position, activity);
                recyclerStickerTabLayout.setAdapter(adapter);
                break;
            case 4:
                adapter = new StickerGridAdapter(activity.getApplicationContext(), BitmapProcessor.getStoneStickers(), position, activity);
                recyclerStickerTabLayout.setAdapter(adapter);
                break;
            case 5:
                adapter = new StickerGridAdapter(activity.getApplicationContext(), BitmapProcessor.getHolidayStickers(), position, activity);
                recyclerStickerTabLayout.setAdapter(adapter);
                break;
            case 6:
                adapter = new StickerGridAdapter(activity.getApplicationContext(), BitmapProcessor.getIslamicStickers(), position, activity);
                recyclerStickerTabLayout.setAdapter(adapter);
                break;
            case 7:
                adapter = new StickerGridAdapter(activity.getApplicationContext(), BitmapProcessor.getMilitaryStickers(), position, activity);
                recyclerStickerTabLayout.setAdapter(adapter);
                break;
            case 8:
                adapter = new StickerGridAdapter(activity.getApplicationContext(), BitmapProcessor.getQuotesStickers(), position, activity);
                recyclerStickerTabLayout.setAdapter(adapter);
                break;
            case 9:
                adapter = new StickerGridAdapter(activity.getApplicationContext(), BitmapProcessor.getVintageStickers(), position, activity);
                recyclerStickerTabLayout.setAdapter(adapter);
                break;
            case 10:
                adapter = new StickerGridAdapter(activity.getApplicationContext(), BitmapProcessor.getCartoonHeroStickers(), position, activity);
                recyclerStickerTabLayout.setAdapter(adapter);
                break;
            case 11:
                adapter = new StickerGridAdapter(activity.getApplicationContext(), BitmapProcessor.getLinesStickers(), position, activity);
                recyclerStickerTabLayout.setAdapter(adapter);
                break;
            case 12:
                adapter = new StickerGridAdapter(activity.getApplicationContext(), BitmapProcessor.getHeartsStickers(), position, activity);
                recyclerStickerTabLayout.setAdapter(adapter);
                break;
            case 13:
                adapter = new StickerGridAdapter(activity.getApplicationContext(), BitmapProcessor.getQuadrilateralStickers(), position, activity);
                recyclerStickerTabLayout.setAdapter(adapter);
                break;
            case 14:
                adapter = new StickerGridAdapter(activity.getApplicationContext(), BitmapProcessor.getSnowStickers(), position, activity);
                recyclerStickerTabLayout.setAdapter(adapter);
                break;
        }

        // The page is added to the container before it is returned, as PagerAdapter expects of
        // instantiateItem.
        container.addView(view);
        return view;
    }
}
