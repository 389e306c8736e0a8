/*
 * Shows a swipeable pager of pictures for one of seven lists, chosen by ImageGridActivity.iItem,
 * taking its URLs from the ...Urls arrays of Images when the saved UrlLocationFlag preference is
 * "1" and from the ...UrlsFacebook arrays otherwise. onCreate sets up a banner and an interstitial
 * ad, a click sound, the title, an ImageFetcher with its cache, and an ImagePagerAdapter whose
 * count and items come from the same array. onResume recolors the layout for the same list number,
 * and the share button loads the current picture into a hidden ImageView, trims its transparent
 * border and sends it as a PNG through a FileProvider URI. Back presses may show the loaded
 * interstitial, depending on a counter shared through MainActivity.iFlag_banner. The fetcher is
 * re-enabled in onResume, flushed in onPause and closed in onDestroy, so its use follows the
 * activity lifecycle.
 */
package com.norradex.sawasdee.android.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norradex.sawasdee.R;
import com.norradex.sawasdee.android.provider.Images;
import com.norradex.sawasdee.android.util.ImageCache;
import com.norradex.sawasdee.android.util.ImageFetcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The activity itself is a click listener; its onClick at the end of the class toggles the
 * low-profile system UI flag on the pager.
 */
public class ImageDetailActivity extends FragmentActivity implements View.OnClickListener {
    static final String TAG = "NARIS";

	/**
	 * Intent extra key for the starting page index; onCreate reads it with a default of -1, which
	 * leaves the pager on its first page.
	 */
	public static final String EXTRA_IMAGE = "extra_image";
    private ImagePagerAdapter mAdapter;
    private ViewPager mPager;
    /**
     * List number from 1 to 7, copied from ImageGridActivity.iItem in onCreate and again in
     * onResume. It picks the title suffix, the image arrays read by the adapter and the color set.
     * Any other value falls back to the Sunday arrays, leaves the title suffix empty and leaves
     * the colors unchanged.
     */
    private int iItemSelect = 0;
    private RelativeLayout rl_layout;
    private RelativeLayout rl_title_bar, rl_title_bar_line, rl_bottom_line, rl_bottom_line2, rl_menu, rl_bottom_line_menu2, rl_bottom_line_menu;
    private TextView tv_title, tv_share, tv_rate;
    /**
     * Shadow blur radius, in pixels, applied to the title, share and rate labels.
     */
    private int iRedius = 3;
    private ImageView iv_share, iv_rate, iv_share_photo;
    /**
     * Click sound volume as a fraction from 0 to 1 of the music stream's maximum, taken once in
     * onCreate and used for both the left and right channels.
     */
    private float volume;
    private SoundPool soundPool;
    /**
     * Sample id returned by SoundPool.load. The touch listeners play it only once the load
     * listener has set loaded.
     */
    private int s_click;
    /**
     * Set by the load-complete listener whatever status it reports, and never reset afterwards.
     */
    boolean loaded = false;
    private AdView mAdView;
    private LinearLayout ll_banner;
    SharedPreferences setting;
    /**
     * Defaults to "2" and is then overwritten from the "UrlLocationFlag" preference. Only the
     * exact string "1" selects the ...Urls arrays; every other value selects the ...UrlsFacebook
     * arrays, both in onCreate and in the adapter.
     */
    private String sUrlLocationFlag = "2";
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Holds the loaded interstitial. It stays null until the load callback stores an ad, and
     * onBackPressed checks it before calling show.
     */
    private InterstitialAd mInterstitialAd;
    private ImageFetcher mImageFetcher;
    /**
     * Subdirectory name given to ImageCacheParams for this activity's image cache.
     */
    private static final String IMAGE_CACHE_DIR = "images";
    File shareMediaFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they would return
        // null.
        setContentView(R.layout.image_detail_pager);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setting = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference is read only here, so a change made while this activity is open takes
        // effect only when a new instance is created.
        sUrlLocationFlag = setting.getString("UrlLocationFlag", sUrlLocationFlag);

        // The completion listener is empty, and the ad requests below are issued without waiting
        // for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Add Test devices
        List<String> testDevices = Arrays.asList(getString(R.string.ad_test_device1),
                getString(R.string.ad_test_device2),
                getString(R.string.ad_test_device3),
                getString(R.string.ad_test_device4),
                getString(R.string.ad_test_device5));

        // The test device ids come from five string resources and are applied globally before the
        // first request, so those devices receive test ads.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDevices).build());
        mAdView = (AdView) findViewById(R.id.adView);
        // One AdRequest is built here and reused for both the banner load and the interstitial
        // load.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // LoadInterstitialAd
        InterstitialAd.load(this,getString(R.string.ad_unit_id_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
                // The full-screen callback is attached as soon as the ad arrives, so the dismissal
                // and failure handlers are in place before onBackPressed can call show.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAG, loadAdError.getMessage());
                // A failed load is not retried in this activity, so mInterstitialAd stays null and
                // back presses from this instance never show an ad.
                mInterstitialAd = null;
            }
        });

        // These containers are looked up once here; onResume only changes their background colors.
        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        rl_title_bar_line = (RelativeLayout) findViewById(R.id.rl_title_bar_line);
        ll_banner = (LinearLayout) findViewById(R.id.ll_banner);
        rl_bottom_line2 = (RelativeLayout) findViewById(R.id.rl_bottom_line2);
        rl_bottom_line = (RelativeLayout) findViewById(R.id.rl_bottom_line);
        rl_menu = (RelativeLayout) findViewById(R.id.rl_menu);
        rl_bottom_line_menu2 = (RelativeLayout) findViewById(R.id.rl_bottom_line_menu2);
        rl_bottom_line_menu = (RelativeLayout) findViewById(R.id.rl_bottom_line_menu);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_rate = (TextView) findViewById(R.id.tv_rate);
        // Shadow arguments: radius iRedius, horizontal offset 0, vertical offset 2 pixels, black.
        tv_title.setShadowLayer(iRedius, 0, 2, Color.BLACK);
        tv_share.setShadowLayer(iRedius, 0, 2, Color.BLACK);
        tv_rate.setShadowLayer(iRedius, 0, 2, Color.BLACK);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_rate = (ImageView) findViewById(R.id.iv_rate);

        // Hidden target view that the share handler loads the current page's image into, so that
        // it can read that image back from the view's drawing cache.
        iv_share_photo = (ImageView) findViewById(R.id.iv_share_photo);

        // Set volume control stream type to STREAM_MUSIC.
        AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        float actualVolume = (float) audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = (float) audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: a stream volume of 6 out of a maximum of 15 gives 0.4. It is computed once, so
        // volume changes made later do not change the click loudness.
        volume = actualVolume / maxVolume;
        // While this activity is in front, the hardware volume keys control the music stream, the
        // same stream the click sound plays on.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Allows up to 10 sounds to play at once on the music stream; a quality of 0 is the
        // default.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

        // Load sounds
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                loaded = true;
            }
        });

        // Loading is asynchronous. The id is returned at once, but playback waits for the loaded
        // flag.
        s_click = soundPool.load(this, R.raw.s_click, 1); // priority 1

        // The list number is read from a static field of ImageGridActivity rather than from this
        // activity's intent.
        iItemSelect = ImageGridActivity.iItem;
        String sDay = "";
        // Example: 3 selects s_day3. Any value outside 1 to 7 leaves sDay empty, so the title ends
        // in " - ".
        if (iItemSelect == 1)
            sDay = getString(R.string.s_day1);
        else if (iItemSelect == 2)
            sDay = getString(R.string.s_day2);
        else if (iItemSelect == 3)
            sDay = getString(R.string.s_day3);
        else if (iItemSelect == 4)
            sDay = getString(R.string.s_day4);
        else if (iItemSelect == 5)
            sDay = getString(R.string.s_day5);
        else if (iItemSelect == 6)
            sDay = getString(R.string.s_day6);
        else if (iItemSelect == 7)
            sDay = getString(R.string.s_day7);

        tv_title.setText(getString(R.string.app_name) + " - " + sDay);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Pixel size of the default display at creation time, in the current orientation.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        // Set up ViewPager and backing adapter
        // Set the Image Fetcher
        int longest = (height > width ? height : width) / 2;

        // Cache parameters for the "images" directory. They are attached through the support
        // FragmentManager below, then flushed in onPause and closed in onDestroy.
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
	    // Set memory cache to 25% of app memory
        cacheParams.setMemCacheSizePercent(0.25f);
	    
        mImageFetcher = new ImageFetcher(this, longest);
        mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
        mImageFetcher.setImageFadeIn(false);

        // The page count must come from the same array that getPath and getItem index. All three
        // choose that array from sUrlLocationFlag and iItemSelect, so each position from 0 to
        // count - 1 exists in it only while those two fields keep the values they had here.
        if (sUrlLocationFlag.equals("1")) {
            // Image URLs
            if (iItemSelect == 1)
                mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), Images.imageSundayUrls.length);
            else if (iItemSelect == 2)
                mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), Images.imageMondayUrls.length);
            else if (iItemSelect == 3)
                mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), Images.imageTuesdayUrls.length);
            else if (iItemSelect == 4)
                mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), Images.imageWednesdayUrls.length);
            else if (iItemSelect == 5)
                mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), Images.imageThursdayUrls.length);
            else if (iItemSelect == 6)
                mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), Images.imageFridayUrls.length);
            else if (iItemSelect == 7)
                mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), Images.imageSaturdayUrls.length);
            else
                mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), Images.imageSundayUrls.length);
        } else { // download from facebook
            // Image URLs
            if (iItemSelect == 1)
                mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), Images.imageSundayUrlsFacebook.length);
            else if (iItemSelect == 2)
                mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), Images.imageMondayUrlsFacebook.length);
            else if (iItemSelect == 3)
                mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), Images.imageTuesdayUrlsFacebook.length);
            else if (iItemSelect == 4)
                mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), Images.imageWednesdayUrlsFacebook.length);
            else if (iItemSelect == 5)
                mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), Images.imageThursdayUrlsFacebook.length);
            else if (iItemSelect == 6)
                mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), Images.imageFridayUrlsFacebook.length);
            else if (iItemSelect == 7)
                mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), Images.imageSaturdayUrlsFacebook.length);
            else
                mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), Images.imageSundayUrlsFacebook.length);
        }
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        // The page margin dimension is converted to pixels, and the cast drops any fraction.
        int pageMargin = (int) getResources().getDimension(R.dimen.horizontal_page_margin);
        mPager.setPageMargin(pageMargin);
        mPager.setOffscreenPageLimit(2); // amount of fragment to cache before and after current position
        // Passing false keeps the normal child drawing order while the FLOW transform runs on each
        // page as it scrolls.
        mPager.setPageTransformer(false,
                new ReaderViewPagerTransformer(ReaderViewPagerTransformer.TransformType.FLOW));

        // Set the current item based on the extra passed in to this activity
        final int extraCurrentItem = getIntent().getIntExtra(EXTRA_IMAGE, -1);
        if (extraCurrentItem != -1) {
            // The item is set after setAdapter so that the pager already knows its count.
            // ViewPager clamps an index beyond the last page to the last page.
            mPager.setCurrentItem(extraCurrentItem);
        }

        // iv_share onClickListener
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawing cache is read straight away, so it holds the current picture only
                // when loadImage shows it at once. Until that picture has loaded, or when nothing
                // visible is drawn, the tap shares nothing and says so.
                boolean shown = mImageFetcher.loadImage(mAdapter.getPath(mPager.getCurrentItem()), iv_share_photo);
                // The drawing cache is switched on at the first tap and left on. getDrawingCache
                // returns null when the view cannot be drawn, for example when it has no size.
                iv_share_photo.setDrawingCacheEnabled(true);
                Bitmap bitmap = iv_share_photo.getDrawingCache();
                // Crop Bitmap
                Bitmap cropBitmap = shown && bitmap != null ? CropBitmapTransparency(bitmap) : null; //bitmap trim
                if (cropBitmap == null) {
                    Toast.makeText(ImageDetailActivity.this, R.string.s_share_error, Toast.LENGTH_SHORT).show();
                    return;
                }

                // getExternalCacheDir returns null when shared storage is unavailable; in that
                // case the tap ends here without a message.
                File path = getExternalCacheDir();

                if (path != null) {
                    // The timestamp has second resolution: eight date digits, an underscore, then
                    // six time digits. Two taps within the same second write the same name, and
                    // the second file replaces the first.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    String filename = "sawasdee_" + timeStamp + ".png";
                    File shareFile = new File(path, filename);
                    Uri uri;

                    try {
                        FileOutputStream stream = new FileOutputStream(shareFile);
                        // PNG is lossless, so the quality value of 100 is ignored by compress.
                        cropBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.flush();
                        stream.close();

                        // using AndroidX FileProvider
                        uri = FileProvider.getUriForFile(getApplicationContext(), "com.norradex.sawasdee.provider", shareFile); //AUTHORITY
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                        // On a write failure the chooser does not open.
                        Toast.makeText(ImageDetailActivity.this, R.string.s_share_error, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The send intent carries only the content URI as EXTRA_STREAM, with a
                    // wildcard image type.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                    try {
                        // The analytics property is set only when the chooser starts without
                        // throwing.
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.s_share_title)));

                        // Record the click as an analytics user property
                        mFirebaseAnalytics.setUserProperty("app_click", "iv_share");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } // path != null
            }// onClick
        });
        
        // The platform click sound is switched off so that only the SoundPool sample is heard.
        iv_share.setSoundEffectsEnabled(false); // Sound from SoundPool
        // The sound plays on ACTION_DOWN, as soon as the finger lands. The listener returns false
        // so that the touch still reaches the click listener above.
        iv_share.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (loaded) {
                        soundPool.play(s_click, volume, volume, 1, 0, 1f);
                    }
                }
                // Returning true here would consume the touch, and the share click would never
                // fire.
                return false;
            }
        });
        
        // iv_rate onClickListener
        iv_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the market: scheme. If no app handles that scheme, the tap does
                // nothing.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The URI points to this app's own listing in the store app.
                intent.setData(Uri.parse("market://details?id=com.norradex.sawasdee"));
                
                // Record the click as an analytics user property
                mFirebaseAnalytics.setUserProperty("app_click", "iv_rate");
                
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        
        // The rate button uses the same pairing as the share button: no platform click sound, and
        // the SoundPool sample on touch down.
        iv_rate.setSoundEffectsEnabled(false); // Sound from SoundPool
        iv_rate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (loaded) {
                        soundPool.play(s_click, volume, volume, 1, 0, 1f);
                    }
                }
                // Returning false lets the tap continue to the rate click listener.
                return false;
            }
        });
    }

    /**
     * Returns the smallest rectangle holding every pixel whose alpha is above 0, by scanning every
     * pixel once and widening a bounding box. Example: in a 4 by 3 bitmap whose only visible
     * pixels are (1,1) and (2,1), the box is minX 1, maxX 2, minY 1, maxY 1, which gives a 2 by 1
     * crop starting at (1,1). The work is one getPixel call per pixel, width times height.
     */
    private Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // The minimums start past the last index and the maximums at -1, so the first visible
        // pixel sets all four bounds.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Alpha is the top byte of the ARGB int. The shift is signed, so the mask with 255
                // removes the copied sign bits; an opaque pixel would otherwise give -1.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // When no pixel is visible, maxX stays at -1, which is below minX (the width), so this
        // catches that case.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }
    
    @Override
    public void onBackPressed() {
        // An ad is shown only when one is loaded and the shared counter is 1, 4, 7, 10, 13 or 16,
        // which is every third value from 1. Counter values above 16 never match.
        if (mInterstitialAd != null && ((MainActivity.iFlag_banner == 1) || (MainActivity.iFlag_banner == 4) || (MainActivity.iFlag_banner == 7) || (MainActivity.iFlag_banner == 10) || (MainActivity.iFlag_banner == 13) || (MainActivity.iFlag_banner == 16))) {
            mInterstitialAd.show(this);
            Log.d(TAG, "show ads");
        }

        // The counter goes up on every back press, whether or not an ad was shown. Example: a
        // press at 0 shows nothing and leaves 1, so the next press from a new instance can show an
        // ad if one has loaded.
        MainActivity.iFlag_banner++;
        // The activity finishes on every back press, ad or not.
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
        // This reverses the setExitTasksEarly(true) call made in onPause.
        mImageFetcher.setExitTasksEarly(false);

        // The list number is re-read on each resume. Values 1 to 7 pick the red, yellow, pink,
        // green, orange, blue and magenta sets. Each set uses a background shade for the layout,
        // the pager and the two inner lines, a title_menu_banner shade for the title bar, banner
        // and menu, and a title_line shade for the separator lines.
        iItemSelect = ImageGridActivity.iItem;
        if (iItemSelect == 1) {
            rl_layout.setBackgroundColor(getResources().getColor(R.color.red_background));
            mPager.setBackgroundColor(getResources().getColor(R.color.red_background));
            rl_title_bar.setBackgroundColor(getResources().getColor(R.color.red_title_menu_banner));
            rl_title_bar_line.setBackgroundColor(getResources().getColor(R.color.red_title_line));
            ll_banner.setBackgroundColor(getResources().getColor(R.color.red_title_menu_banner));
            rl_bottom_line2.setBackgroundColor(getResources().getColor(R.color.red_background));
            rl_bottom_line.setBackgroundColor(getResources().getColor(R.color.red_title_line));
            rl_menu.setBackgroundColor(getResources().getColor(R.color.red_title_menu_banner));
            rl_bottom_line_menu2.setBackgroundColor(getResources().getColor(R.color.red_background));
            rl_bottom_line_menu.setBackgroundColor(getResources().getColor(R.color.red_title_line));
        } else if (iItemSelect == 2) {
            rl_layout.setBackgroundColor(getResources().getColor(R.color.yellow_background));
            mPager.setBackgroundColor(getResources().getColor(R.color.yellow_background));
            rl_title_bar.setBackgroundColor(getResources().getColor(R.color.yellow_title_menu_banner));
            rl_title_bar_line.setBackgroundColor(getResources().getColor(R.color.yellow_title_line));
            ll_banner.setBackgroundColor(getResources().getColor(R.color.yellow_title_menu_banner));
            rl_bottom_line2.setBackgroundColor(getResources().getColor(R.color.yellow_background));
            rl_bottom_line.setBackgroundColor(getResources().getColor(R.color.yellow_title_line));
            rl_menu.setBackgroundColor(getResources().getColor(R.color.yellow_title_menu_banner));
            rl_bottom_line_menu2.setBackgroundColor(getResources().getColor(R.color.yellow_background));
            rl_bottom_line_menu.setBackgroundColor(getResources().getColor(R.color.yellow_title_line));
        } else if (iItemSelect == 3) {
            rl_layout.setBackgroundColor(getResources().getColor(R.color.pink_background));
            mPager.setBackgroundColor(getResources().getColor(R.color.pink_background));
            rl_title_bar.setBackgroundColor(getResources().getColor(R.color.pink_title_menu_banner));
            rl_title_bar_line.setBackgroundColor(getResources().getColor(R.color.pink_title_line));
            ll_banner.setBackgroundColor(getResources().getColor(R.color.pink_title_menu_banner));
            rl_bottom_line2.setBackgroundColor(getResources().getColor(R.color.pink_background));
            rl_bottom_line.setBackgroundColor(getResources().getColor(R.color.pink_title_line));
            rl_menu.setBackgroundColor(getResources().getColor(R.color.pink_title_menu_banner));
            rl_bottom_line_menu2.setBackgroundColor(getResources().getColor(R.color.pink_background));
            rl_bottom_line_menu.setBackgroundColor(getResources().getColor(R.color.pink_title_line));
        } else if (iItemSelect == 4) {
            rl_layout.setBackgroundColor(getResources().getColor(R.color.green_background));
            mPager.setBackgroundColor(getResources().getColor(R.color.green_background));
            rl_title_bar.setBackgroundColor(getResources().getColor(R.color.green_title_menu_banner));
            rl_title_bar_line.setBackgroundColor(getResources().getColor(R.color.green_title_line));
            ll_banner.setBackgroundColor(getResources().getColor(R.color.green_title_menu_banner));
            rl_bottom_line2.setBackgroundColor(getResources().getColor(R.color.green_background));
            rl_bottom_line.setBackgroundColor(getResources().getColor(R.color.green_title_line));
            rl_menu.setBackgroundColor(getResources().getColor(R.color.green_title_menu_banner));
            rl_bottom_line_menu2.setBackgroundColor(getResources().getColor(R.color.green_background));
            rl_bottom_line_menu.setBackgroundColor(getResources().getColor(R.color.green_title_line));
        } else if (iItemSelect == 5) {
            rl_layout.setBackgroundColor(getResources().getColor(R.color.orange_background));
            mPager.setBackgroundColor(getResources().getColor(R.color.orange_background));
            rl_title_bar.setBackgroundColor(getResources().getColor(R.color.orange_title_menu_banner));
            rl_title_bar_line.setBackgroundColor(getResources().getColor(R.color.orange_title_line));
            ll_banner.setBackgroundColor(getResources().getColor(R.color.orange_title_menu_banner));
            rl_bottom_line2.setBackgroundColor(getResources().getColor(R.color.orange_background));
            rl_bottom_line.setBackgroundColor(getResources().getColor(R.color.orange_title_line));
            rl_menu.setBackgroundColor(getResources().getColor(R.color.orange_title_menu_banner));
            rl_bottom_line_menu2.setBackgroundColor(getResources().getColor(R.color.orange_background));
            rl_bottom_line_menu.setBackgroundColor(getResources().getColor(R.color.orange_title_line));
        } else if (iItemSelect == 6) {
            rl_layout.setBackgroundColor(getResources().getColor(R.color.blue_background));
            mPager.setBackgroundColor(getResources().getColor(R.color.blue_background));
            rl_title_bar.setBackgroundColor(getResources().getColor(R.color.blue_title_menu_banner));
            rl_title_bar_line.setBackgroundColor(getResources().getColor(R.color.blue_title_line));
            ll_banner.setBackgroundColor(getResources().getColor(R.color.blue_title_menu_banner));
            rl_bottom_line2.setBackgroundColor(getResources().getColor(R.color.blue_background));
            rl_bottom_line.setBackgroundColor(getResources().getColor(R.color.blue_title_line));
            rl_menu.setBackgroundColor(getResources().getColor(R.color.blue_title_menu_banner));
            rl_bottom_line_menu2.setBackgroundColor(getResources().getColor(R.color.blue_background));
            rl_bottom_line_menu.setBackgroundColor(getResources().getColor(R.color.blue_title_line));
        } else if (iItemSelect == 7) {
            rl_layout.setBackgroundColor(getResources().getColor(R.color.magenta_background));
            mPager.setBackgroundColor(getResources().getColor(R.color.magenta_background));
            rl_title_bar.setBackgroundColor(getResources().getColor(R.color.magenta_title_menu_banner));
            rl_title_bar_line.setBackgroundColor(getResources().getColor(R.color.magenta_title_line));
            ll_banner.setBackgroundColor(getResources().getColor(R.color.magenta_title_menu_banner));
            rl_bottom_line2.setBackgroundColor(getResources().getColor(R.color.magenta_background));
            rl_bottom_line.setBackgroundColor(getResources().getColor(R.color.magenta_title_line));
            rl_menu.setBackgroundColor(getResources().getColor(R.color.magenta_title_menu_banner));
            rl_bottom_line_menu2.setBackgroundColor(getResources().getColor(R.color.magenta_background));
            rl_bottom_line_menu.setBackgroundColor(getResources().getColor(R.color.magenta_title_line));
        }
    }

    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
        // Set while paused and cleared in onResume. The cache is flushed on every pause, which can
        // be the last chance before the process is stopped.
        mImageFetcher.setExitTasksEarly(true);
        mImageFetcher.flushCache();
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        
        // Unload SoundPool
        soundPool.release();
        // Releasing the SoundPool frees its loaded samples. The touch listeners use this field and
        // cannot run after the activity is destroyed.
        soundPool = null;
        
        super.onDestroy();
        // The image cache is closed after super.onDestroy, which completes the open, flush and
        // close order across the lifecycle.
        mImageFetcher.closeCache();
    }

    @Override
    public void onClick(View v) {
        // If the low-profile bit is set, the flags are cleared to VISIBLE; otherwise low-profile
        // is set, which dims the system bars. Each call flips between the two states.
        if ((mPager.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
            mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }


    /**
     * The main adapter that backs the ViewPager. A subclass of FragmentStatePagerAdapter as there
     * could be a large number of items in the ViewPager and we don't want to retain them all in
     * memory at once but create/destroy them on the fly.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Page count, fixed at construction; getCount returns it, so the pager never asks for a
         * position outside 0 to mSize - 1.
         */
        private final int mSize;

        public ImagePagerAdapter(FragmentManager fm, int size) {
            super(fm);
            mSize = size;
        }

        /**
         * Returns the string form of the URL for a page, chosen by the same rule as getItem: the
         * flag picks the array family, then iItemSelect picks the day, with Sunday as the
         * fallback. Example: with flag "1", iItemSelect 4 and position 2, it returns
         * Images.imageWednesdayUrls[2].toString(). The share handler passes this string to
         * loadImage.
         */
        public String getPath(int position) {
            String urlImage = null;

            if (sUrlLocationFlag.equals("1")) {
                urlImage = iItemSelect == 1 ? Images.imageSundayUrls[position].toString() : iItemSelect == 2 ? Images.imageMondayUrls[position].toString() : iItemSelect == 3 ? Images.imageTuesdayUrls[position].toString() : iItemSelect == 4 ? Images.imageWednesdayUrls[position].toString() : iItemSelect == 5 ? Images.imageThursdayUrls[position].toString() : iItemSelect == 6 ? Images.imageFridayUrls[position].toString() : iItemSelect == 7 ? Images.imageSaturdayUrls[position].toString() : Images.imageSundayUrls[position].toString();
            } else { // download from facebook
                urlImage = iItemSelect == 1 ? Images.imageSundayUrlsFacebook[position].toString() : iItemSelect == 2 ? Images.imageMondayUrlsFacebook[position].toString() : iItemSelect == 3 ? Images.imageTuesdayUrlsFacebook[position].toString() : iItemSelect == 4 ? Images.imageWednesdayUrlsFacebook[position].toString() : iItemSelect == 5 ? Images.imageThursdayUrlsFacebook[position].toString() : iItemSelect == 6 ? Images.imageFridayUrlsFacebook[position].toString() : iItemSelect == 7 ? Images.imageSaturdayUrlsFacebook[position].toString() : Images.imageSundayUrlsFacebook[position].toString();
            }

            return urlImage;
        }

        @Override
        public Fragment getItem(int position) {
            // The outer condition picks the array family from the flag, the inner chain picks the
            // day from iItemSelect, with the Sunday array as the fallback, and the element itself
            // is passed to newInstance. The pager asks for a fragment only when a page is needed;
            // pages outside the offscreen limit are destroyed with their state saved.
            return ImageDetailFragment.newInstance(sUrlLocationFlag.equals("1") ? iItemSelect  == 1 ? Images.imageSundayUrls[position] : iItemSelect  == 2 ? Images.imageMondayUrls[position] : iItemSelect  == 3 ? Images.imageTuesdayUrls[position] : iItemSelect  == 4 ? Images.imageWednesdayUrls[position] : iItemSelect  == 5 ? Images.imageThursdayUrls[position] : iItemSelect == 6 ? Images.imageFridayUrls[position] : iItemSelect == 7 ? Images.imageSaturdayUrls[position] : Images.imageSundayUrls[position] : iItemSelect  == 1 ? Images.imageSundayUrlsFacebook[position] : iItemSelect  == 2 ? Images.imageMondayUrlsFacebook[position] : iItemSelect  == 3 ? Images.imageTuesdayUrlsFacebook[position] : iItemSelect  == 4 ? Images.imageWednesdayUrlsFacebook[position] : iItemSelect  == 5 ? Images.imageThursdayUrlsFacebook[position] : iItemSelect == 6 ? Images.imageFridayUrlsFacebook[position] : iItemSelect == 7 ? Images.imageSaturdayUrlsFacebook[position] : Images.imageSundayUrlsFacebook[position]);
        }

        @Override
        public int getCount() {
            return mSize;
        }
    }
    
    /**
     * Lets code that holds this activity load images through the same fetcher and cache configured
     * in onCreate.
     */
    public ImageFetcher getImageFetcher() {
        return mImageFetcher;
    }
}
