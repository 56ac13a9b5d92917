/*
 * Shows a swipeable pager of photos whose paths arrive in the fragment arguments, starting at a
 * chosen page. onCreate reads the "PATHS" array and "ARG_CURRENT_ITEM" index and builds the
 * adapter once, with Glide tied to this fragment's lifecycle. onCreateView attaches that adapter
 * and jumps to the start page, and onDestroy detaches it.
 */
package com.cyraria.photoeditorproapp.polishapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import app.ui.adapter.PhotoPagerAdapter;

import com.cyraria.photoeditorproapp.polishapp.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ImagePagerFragment extends Fragment
{
    public ArrayList<String> photoPaths;
    public ViewPager viewPager;
    public PhotoPagerAdapter pagerAdapter;

    public int currentItem = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photoPaths = new ArrayList<String>();

        Bundle args = getArguments();
        if (args != null)
        {
            String[] paths = args.getStringArray("PATHS");
            photoPaths.clear();
            if (paths != null)
            {
                // A fresh list replaces the empty one, so a missing or null array leaves the pager
                // with zero pages.
                photoPaths = new ArrayList<String>(Arrays.asList(paths));
            }

            // An absent key yields 0, the first page.
            currentItem = args.getInt("ARG_CURRENT_ITEM");
        }

        // Built here rather than in onCreateView, so the same adapter is reused if the view is
        // recreated while the fragment lives.
        pagerAdapter = new PhotoPagerAdapter(Glide.with(this), photoPaths);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_pager, container, false);

        viewPager = rootView.findViewById(R.id.vpPhotos);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentItem);
        // Keeps up to five pages on each side of the current one alive, trading memory for
        // smoother swiping.
        viewPager.setOffscreenPageLimit(5);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        photoPaths.clear();
        // After this the list is gone, so the fragment cannot show pages again without a new
        // onCreate.
        photoPaths = null;
        if(viewPager != null)
            viewPager.setAdapter(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
