/*
 * Shows one news or photo item passed in through intent extras: a title, an optional image loaded
 * with Picasso, and HTML content in a WebView, with a banner ad below. The "t" extra sets the
 * mode, and only the value "PHOTOS DETAIL" lets a tap on the image switch to a landscape,
 * stretched full-screen view. isImageFitToScreen records which side of that tap toggle the screen
 * is on. onBackPressed works with the toggle by turning a non-portrait screen back to portrait
 * instead of leaving, and the banner ad made in onCreate is released in onDestroy.
 */
package com.belnovex.livescore;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.squareup.picasso.Picasso;

public class NewsDetailActivity extends Activity {

    WebView wvMain;
    /**
     * All four are copied from intent extras in onCreate, and mode holds the "t" extra.
     */
    String mode, title, imagUrl, content;
    TextView tvTitle;
    ImageView ivMainImg;
    /**
     * False until the first photo-mode tap, then flipped by each later tap.
     */
    boolean isImageFitToScreen;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        mode = getIntent().getStringExtra("t");

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivMainImg = (ImageView) findViewById(R.id.ivMainImg);
        wvMain = (WebView) findViewById(R.id.wvMain);
        title = getIntent().getStringExtra("title");
        imagUrl = getIntent().getStringExtra("image");
        content = getIntent().getStringExtra("content");

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.layout_adView);

        // The banner uses the placement id from the fb_banner_ad_id string resource and a 50 dp
        // height, and it is added to the container before loading starts.
        adView = new AdView(this, this.getResources().getString(R.string.fb_banner_ad_id), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();

        tvTitle.setText(title);
        // An empty image URL starts no load, so ivMainImg keeps what the layout gives it.
        if (!"".equals(imagUrl)) {
            Picasso.with(this)
                    .load(imagUrl)
                    .into(ivMainImg);
        }

        // The "content" extra is rendered as an HTML string in UTF-8, as written, not loaded as a
        // URL.
        wvMain.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

        // In photo mode, tapping the image toggles a landscape full-screen view
        ivMainImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In any mode other than "PHOTOS DETAIL" the tap does nothing.
                if (mode.equals("PHOTOS DETAIL")) {
                    if (isImageFitToScreen) {
                        // The second tap only requests portrait and clears the flag. It leaves the
                        // title visibility and the image layout as the first tap set them.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                        isImageFitToScreen = false;

                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        isImageFitToScreen = true;
                        tvTitle.setVisibility(View.GONE);
                        ivMainImg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        ivMainImg.setScaleType(ImageView.ScaleType.FIT_XY);
                        Toast.makeText(NewsDetailActivity.this, "click again on image for normal mode", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


    }


    @Override
    public void onBackPressed() {
        // In portrait, back leaves as usual. In any other orientation, such as after the photo
        // toggle, back only requests portrait, so leaving takes a second press.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onBackPressed();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before the superclass teardown runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
