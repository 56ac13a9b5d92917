/*
 * Displays the photo paths from the starting intent in the ImagePagerFragment's view pager, opened
 * at the index given by "currentItem". The fragment's photoPaths list is refilled in place and its
 * pager adapter notified. On back or the toolbar up arrow, the activity returns that list with
 * RESULT_OK and finishes.
 */
package com.cyraria.photoeditorproapp.polishapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;

import ads.settings.AdsInitCompleteListener;

import com.google.android.gms.ads.MobileAds;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.fragment.ImagePagerFragment;

import java.util.ArrayList;

public class PhotoPagerActivity extends AppCompatActivity {
    public static  final  int DEFAULT_VALUE;
    public ActionBar actionBar;
     public ImagePagerFragment imagePagerFragment;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Read from the fragment at back time, so it carries the list's contents at this moment
        // rather than the intent's original list.
        intent.putExtra("SELECTED_PHOTOS", imagePagerFragment.photoPaths);
        // The result carries the fragment's current list under "SELECTED_PHOTOS".
        setResult(RESULT_OK, intent);
        finish();

         getOnBackPressedDispatcher().onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);
        // Starts the Mobile Ads SDK; AdsInitCompleteListener.instance receives the completion.
        MobileAds.initialize(this, AdsInitCompleteListener.instance);
        int currentItem = getIntent().getIntExtra("currentItem", 0);
        // The caller must supply "photosArray": if it is missing, the addAll below receives null
        // and throws NullPointerException.
        ArrayList<String> photoPaths = getIntent().getStringArrayListExtra("photosArray");
        getIntent().getBooleanExtra("showDelete", true);
        if (this.imagePagerFragment == null) {
            // The fragment comes from the layout, so it can be found once setContentView has run.
            this.imagePagerFragment = (ImagePagerFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentImagePager);

        }
        ImagePagerFragment imagePagerFragment = this.imagePagerFragment;
        // Clearing and refilling keeps the fragment's own list object, so anything holding a
        // reference to it sees the new paths.
        imagePagerFragment.photoPaths.clear();
        imagePagerFragment.photoPaths.addAll(photoPaths);
        imagePagerFragment.currentItem = currentItem;
        imagePagerFragment.viewPager.setCurrentItem(currentItem);
        PagerAdapter adapter = imagePagerFragment.viewPager.getAdapter();
        // tell the pager adapter's observers that the photo list changed
        adapter.notifyDataSetChanged();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.actionBar = getSupportActionBar();
        ActionBar bar = this.actionBar;
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            // ActionBar elevation is given in pixels, here 25.
            this.actionBar.setElevation(25.0f);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no menu items are added.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the up arrow is handled here: it is routed to onBackPressed so it returns the same
        // result as the back key, and other items go to super.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
