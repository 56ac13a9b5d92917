/*
 * Shows the files saved in the "Photo Editor Lab" folder under the external Pictures directory as
 * a four-column staggered grid, newest first. When the folder is missing or empty it shows an
 * empty message instead. The absolute paths, a Glide RequestManager and this activity as click
 * listener are handed to CreationsAdapter. A banner area appears only when the network is
 * available and is filled after a Remote Config fetch.
 */
package com.cyraria.photoeditorproapp.polishapp.activities;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.manager.AppUtils;
import ads.settings.MyCreationsBackListener;
import ads.settings.MyCreationsBannerListener;
import app.ui.adapter.CreationsAdapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MyCreationsActivity extends BaseActivity implements View.OnClickListener {
    public ArrayList<String> creationPaths;
    public RecyclerView creationsList;
    public RequestManager requestManager;
    public TextView emptyMessage;
    public ImageView backButton;
    public TextView bannerPlaceholder;
    public LinearLayout bannerLayout;
    public RelativeLayout adContainer;
    public String pendingPath;

    @Override
    public void onBackPressed() {

        // Hands the press to the OnBackPressedDispatcher, which runs an enabled registered
        // callback or else the default back behavior.
        getOnBackPressedDispatcher().onBackPressed();

    }


    @Override
    public void onCreate(Bundle savedInstance) {
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstance);
        requestFullscreen();
        setContentView(R.layout.activity_my_creations);
        AppUtils.hideProgress();
        bannerPlaceholder = findViewById(R.id.tvBannerPlaceholder);
        bannerLayout = findViewById(R.id.llBanner);
        adContainer = findViewById(R.id.rl_ad);
        if (MyApp.isNetworkAvailable(this)) {
            adContainer.setVisibility(View.VISIBLE);
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener( this,  new MyCreationsBannerListener(this));
        }
        else adContainer.setVisibility(View.GONE);
        backButton = findViewById(R.id.ivBack);
        emptyMessage =findViewById(R.id.tvMsg);
        creationsList =findViewById(R.id.rvCreations);
        backButton.setOnClickListener(new MyCreationsBackListener(this));

        // Four spans, vertical.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        // Lets the layout move items between columns to close gaps left by differing item heights.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        creationsList.setLayoutManager(staggeredGridLayoutManager);
        creationPaths = new ArrayList<>();
        // listFiles returns null when the folder does not exist or cannot be read, and the check
        // below treats that like an empty folder.
        File[] fileArr = new File(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Photo Editor Lab").listFiles();
        if (fileArr == null || fileArr.length < 1) {
            creationsList.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.VISIBLE);
            // Returning early leaves the adapter and requestManager unset, so the grid has nothing
            // to show.
            return;
        }
        creationsList.setVisibility(View.VISIBLE);
        emptyMessage.setVisibility(View.GONE);
        // Newest first; listFiles promises no order.
        Arrays.sort(fileArr, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : fileArr) {
            creationPaths.add(file.getAbsolutePath());
        }
        requestManager = Glide.with(this);
        // The activity is passed both as context and as the item click listener, whose onClick
        // here has an empty body.
        creationsList.setAdapter(new CreationsAdapter(this, creationPaths, requestManager, this));
    }

    @Override
    public void onClick( View view) {
    }
}
