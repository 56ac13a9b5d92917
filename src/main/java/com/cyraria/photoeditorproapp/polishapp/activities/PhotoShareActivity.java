/*
 * Shows an image that was saved earlier and lets the user send it to another app through the
 * system share sheet. onCreate checks the file once and stores it in the file field only when it
 * exists, and only then does it wire the share button to shareImage. A banner is requested only
 * when the network is up.
 */
package com.cyraria.photoeditorproapp.polishapp.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;

import java.io.File;

import ads.settings.PhotoShareBannerListener;

/**
 * Shows the image saved at extra "path" and shares it. A null or missing file (a failed save) is
 * told on the screen and nothing is shared.
 */
public class PhotoShareActivity extends BaseActivity {

    /**
     * FileProvider.getUriForFile throws IllegalArgumentException unless this authority and the
     * file's folder are set up for a provider.
     */
    public static final String AUTHORITY = "com.cyraria.photoeditorproapp.polishapp.provider";

    public String adType;
    public TextView bannerPlaceholder;
    public LinearLayout bannerLayout;
    /**
     * Stays null when the path is missing or not a regular file; shareImage is only reachable when
     * it is set.
     */
    public File file;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_share);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String path = getIntent().getStringExtra("path");
        file = path == null ? null : new File(path);
        TextView pathView = findViewById(R.id.tvPath);
        View share = findViewById(R.id.tvShare);
        // A null extra or a missing file both fall here, and the share button is disabled with no
        // listener attached.
        if (file == null || !file.isFile()) {
            file = null;
            pathView.setText(R.string.save_failed);
            share.setEnabled(false);
        } else {
            ((ImageView) findViewById(R.id.ivSaved)).setImageBitmap(BitmapFactory.decodeFile(path));
            pathView.setText(getString(R.string.saved_to, path));
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareImage();
                }
            });
        }

        bannerPlaceholder = findViewById(R.id.tvBannerPlaceholder);
        bannerLayout = findViewById(R.id.llBanner);
        if (MyApp.isNetworkAvailable(this)) {
            findViewById(R.id.rl_ad).setVisibility(View.VISIBLE);
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new PhotoShareBannerListener(this));
        }
    }

    /** Sends the image to the app the user picks. */
    public void shareImage() {
        // A content URI is shared instead of the raw path, and the read-grant flag lets the
        // receiving app open it.
        Uri uri = FileProvider.getUriForFile(this, AUTHORITY, file);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.share_image)));
    }
}
