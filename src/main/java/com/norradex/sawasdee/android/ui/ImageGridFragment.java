/*
 * Shows a themed grid of thumbnail images for one selection from 1 to 7, read from the static
 * ImageGridActivity.iItem, and opens ImageDetailActivity when a thumbnail is tapped. onCreate
 * reads preferences, prepares the click sound and builds the adapter and the ImageFetcher.
 * onCreateView loads a banner ad, colours the layout, and sets a layout listener that works out
 * the column count once the grid's width is known. The inner ImageAdapter puts one row of empty
 * header cells before the images, so every image index is the grid position minus the column
 * count. The lifecycle methods pause, resume, flush and close the fetcher and the ad view in step
 * with the fragment.
 */
package com.norradex.sawasdee.android.ui;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norradex.sawasdee.R;
import com.norradex.sawasdee.android.provider.Images;
import com.norradex.sawasdee.android.util.ImageCache;
import com.norradex.sawasdee.android.util.ImageFetcher;
import com.norradex.sawasdee.android.util.Utils;

import java.util.Arrays;
import java.util.List;

/**
 * The main fragment that powers the ImageGridActivity screen. A GridView implementation
 * that uses the ImageFetcher w/ImageCache to load thumbnails asynchronously and cache them
 * for quick retrieval.
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "ImageGridFragment";
    private static final String IMAGE_CACHE_DIR = "thumbs";

    /**
     * Thumbnail size and gap in pixels, read from dimension resources; the layout listener uses
     * them to work out how many columns fit.
     */
    private int mImageThumbSize;
    private int mImageThumbSpacing;
    private ImageAdapter mAdapter;
    private ImageFetcher mImageFetcher;
    /**
     * Selection number 1 to 7 copied from ImageGridActivity.iItem. It picks the title, the colour
     * scheme and which URL array the adapter reads.
     */
    private int iItemSelect = 0;
    private RelativeLayout rl_title_bar, rl_title_bar_line, rl_layout, rl_bottom_line, rl_bottom_line2;
    private LinearLayout ll_banner;
    /**
     * Shadow radius for the title text, passed to setShadowLayer in onCreateView.
     */
    private int iRedius = 3;
    private AdView mAdView;
    private SoundPool soundPool;
    private int s_click;
    /**
     * Click-sound volume as a fraction from 0 to 1. It is fixed in onCreate and not updated if the
     * user changes the volume later.
     */
    private float volume;
    /**
     * Becomes true once the SoundPool reports the click sample loaded; onItemClick plays the sound
     * only after that.
     */
    boolean loaded = false;
    SharedPreferences setting;
    /**
     * "1" selects the first set of URL arrays in Images. Any other value, including this default
     * "2", selects the second set. A saved preference overrides it in onCreate.
     */
    private String sUrlLocationFlag = "2";
    private FirebaseAnalytics mFirebaseAnalytics;
    private TextView tv_title;

    /**
     * Empty constructor as per the Fragment documentation
     */
    public ImageGridFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Obtain the Firebase Analytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        // The flag is read once per fragment creation, so a changed preference only takes effect
        // when the fragment is created again.
        setting = PreferenceManager.getDefaultSharedPreferences(getActivity());
        sUrlLocationFlag = setting.getString("UrlLocationFlag", sUrlLocationFlag);

        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Example: a music stream at level 7 out of 15 gives a volume of 7/15 ≈ 0.47. That
        // fraction is used for both the left and right channels in onItemClick.
        float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = actualVolume / maxVolume;
        // The device volume keys now control the music stream, the same stream the click sound
        // plays on.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Prepare the click sound
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

        // load() returns before decoding finishes, so playback waits for this callback through the
        // loaded flag.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });

        // The returned sample id is kept so that onItemClick can play this sample.
        s_click = soundPool.load(getActivity(), R.raw.s_click, 1);


        // The value is read here before the adapter exists, because getCount and getView branch on
        // it.
        iItemSelect = ImageGridActivity.iItem;

        mImageThumbSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        mImageThumbSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);

        // No column count is set yet, so getCount returns 0 and the grid stays empty until the
        // layout listener sets the columns.
        mAdapter = new ImageAdapter(getActivity());

        ImageCache.ImageCacheParams cacheParams =
                new ImageCache.ImageCacheParams(getActivity(), IMAGE_CACHE_DIR);

        // Set memory cache to 25% of mem class
        cacheParams.setMemCacheSizePercent(0.25f);

        // The ImageFetcher takes care of loading images into our ImageView children asynchronously
        mImageFetcher = new ImageFetcher(getActivity(), mImageThumbSize);
        mImageFetcher.setLoadingImage(R.drawable.empty_photo);
        // The cache is attached through the activity's fragment manager rather than this fragment,
        // so the fetcher can use it across the lifetime of this fragment.
        mImageFetcher.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment manager
        // adds the returned view itself.
        final View v = inflater.inflate(R.layout.image_grid_fragment, container, false);

        //mobileads
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Test device ids come from string resources, so the list can change without code changes.
        // Arrays.asList returns a fixed-size list.
        List<String> testDevices = Arrays.asList(
                getString(R.string.ad_test_device1),
                getString(R.string.ad_test_device2),
                getString(R.string.ad_test_device3),
                getString(R.string.ad_test_device4),
                getString(R.string.ad_test_device5));
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDevices)
                .build();
        // The configuration is set before loadAd below, so this request already uses the
        // test-device settings.
        MobileAds.setRequestConfiguration(requestConfiguration);
        // Get Ads
        mAdView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        rl_layout = (RelativeLayout) v.findViewById(R.id.rl_layout);
        rl_title_bar = (RelativeLayout) v.findViewById(R.id.rl_title_bar);
        rl_title_bar_line = (RelativeLayout) v.findViewById(R.id.rl_title_bar_line);
        ll_banner = (LinearLayout) v.findViewById(R.id.ll_banner);
        rl_bottom_line2 = (RelativeLayout) v.findViewById(R.id.rl_bottom_line2);
        // All six views must be found before setLayoutColor runs, because it colours each of them.
        rl_bottom_line = (RelativeLayout) v.findViewById(R.id.rl_bottom_line);

        setLayoutColor();

        tv_title = (TextView) v.findViewById(R.id.tv_title);
        // Adds a black shadow with radius iRedius (3), shifted 2 pixels down and not shifted
        // sideways.
        tv_title.setShadowLayer(iRedius, 0.0f, 2.0f, Color.BLACK);

        String t;

        // Values from 1 to 7 pick a matching string resource. Any other value leaves the suffix
        // empty, which gives a title such as the app name followed by " - ".
        if (iItemSelect == 1) {
            t = getString(R.string.s_day1);
        } else if (iItemSelect == 2) {
            t = getString(R.string.s_day2);
        } else if (iItemSelect == 3) {
            t = getString(R.string.s_day3);
        } else if (iItemSelect == 4) {
            t = getString(R.string.s_day4);
        } else if (iItemSelect == 5) {
            t = getString(R.string.s_day5);
        } else if (iItemSelect == 6) {
            t = getString(R.string.s_day6);
        } else if (iItemSelect == 7) {
            t = getString(R.string.s_day7);
        } else {
            t = "";
        }

        tv_title.setText(getString(R.string.app_name) + " - " + t);

        final GridView mGridView = (GridView) v.findViewById(R.id.gridView);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        // When the fetcher is paused, loading stops during a fling. Every other scroll state
        // resumes it, so a fling never leaves loading paused once scrolling settles.
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Pause fetcher to ensure smoother scrolling when flinging
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    // Before Honeycomb pause image loading on scroll to help with performance
                    if (!Utils.hasHoneycomb()) {
                        mImageFetcher.setPauseWork(true);
                    }
                } else {
                    mImageFetcher.setPauseWork(false);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        // This listener is used to get the final width of the GridView and then calculate the
        // number of columns and the width of each column. The column width is used to set the
        // height of each view so we get square thumbnails.
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The check means the calculation happens once. The listener is removed
                        // only after a positive column count is found, so until then it keeps
                        // firing on later layout passes.
                        if (mAdapter.getNumColumns() == 0) {
                            // Both operands are ints, so the division already drops the fraction.
                            // Example: width 1080, thumbnail 200 and spacing 10 give 1080 / 210 =
                            // 5 columns.
                            final int numColumns = (int) Math.floor(
                                    mGridView.getWidth() / (mImageThumbSize + mImageThumbSpacing));
                            // If the grid is narrower than one thumbnail plus spacing, the count
                            // is 0. In that case nothing is set and the grid stays empty until a
                            // later layout gives more room.
                            if (numColumns > 0) {
                                // Continuing the example: 1080 / 5 − 10 = 206 pixels. This becomes
                                // the item height, so cells are about as tall as they are wide.
                                final int columnWidth =
                                        (mGridView.getWidth() / numColumns) - mImageThumbSpacing;
                                // The column count must be set before setItemHeight, because that
                                // method calls notifyDataSetChanged and getCount uses the column
                                // count to add the header row.
                                mAdapter.setNumColumns(numColumns);
                                mAdapter.setItemHeight(columnWidth);
                                // The older removal method is used only on versions before Jelly
                                // Bean.
                                if (Utils.hasJellyBean()) {
                                    mGridView.getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(this);
                                } else {
                                    mGridView.getViewTreeObserver()
                                            .removeGlobalOnLayoutListener(this);
                                }
                            }
                        }
                    }
                });

        return v;
    }

    /**
     * Selects one of seven colour schemes by number. The background and the bottom spacer get the
     * background colour, the two bars get the bar colour, and both line views get the line colour.
     * Any value outside 1 to 7 leaves the layout's own colours unchanged.
     */
    private void setLayoutColor() {
        // The static value is read again here, so the colours follow the activity's current
        // selection even if it changed after onCreate.
        iItemSelect = ImageGridActivity.iItem;
        if (iItemSelect == 1) {
            rl_layout.setBackgroundColor(getResources().getColor(R.color.red_background));
            rl_title_bar.setBackgroundColor(getResources().getColor(R.color.red_title_menu_banner));
            rl_title_bar_line.setBackgroundColor(getResources().getColor(R.color.red_title_line));
            ll_banner.setBackgroundColor(getResources().getColor(R.color.red_title_menu_banner));
            rl_bottom_line2.setBackgroundColor(getResources().getColor(R.color.red_background));
            rl_bottom_line.setBackgroundColor(getResources().getColor(R.color.red_title_line));

        } else if (iItemSelect == 2) {
            rl_layout.setBackgroundColor(getResources().getColor(R.color.yellow_background));
            rl_title_bar.setBackgroundColor(getResources().getColor(R.color.yellow_title_menu_banner));
            rl_title_bar_line.setBackgroundColor(getResources().getColor(R.color.yellow_title_line));
            ll_banner.setBackgroundColor(getResources().getColor(R.color.yellow_title_menu_banner));
            rl_bottom_line2.setBackgroundColor(getResources().getColor(R.color.yellow_background));
            rl_bottom_line.setBackgroundColor(getResources().getColor(R.color.yellow_title_line));

        } else if (iItemSelect == 3) {
            rl_layout.setBackgroundColor(getResources().getColor(R.color.pink_background));
            rl_title_bar.setBackgroundColor(getResources().getColor(R.color.pink_title_menu_banner));
            rl_title_bar_line.setBackgroundColor(getResources().getColor(R.color.pink_title_line));
            ll_banner.setBackgroundColor(getResources().getColor(R.color.pink_title_menu_banner));
            rl_bottom_line2.setBackgroundColor(getResources().getColor(R.color.pink_background));
            rl_bottom_line.setBackgroundColor(getResources().getColor(R.color.pink_title_line));

        } else if (iItemSelect == 4) {
            rl_layout.setBackgroundColor(getResources().getColor(R.color.green_background));
            rl_title_bar.setBackgroundColor(getResources().getColor(R.color.green_title_menu_banner));
            rl_title_bar_line.setBackgroundColor(getResources().getColor(R.color.green_title_line));
            ll_banner.setBackgroundColor(getResources().getColor(R.color.green_title_menu_banner));
            rl_bottom_line2.setBackgroundColor(getResources().getColor(R.color.green_background));
            rl_bottom_line.setBackgroundColor(getResources().getColor(R.color.green_title_line));

        } else if (iItemSelect == 5) {
            rl_layout.setBackgroundColor(getResources().getColor(R.color.orange_background));
            rl_title_bar.setBackgroundColor(getResources().getColor(R.color.orange_title_menu_banner));
            rl_title_bar_line.setBackgroundColor(getResources().getColor(R.color.orange_title_line));
            ll_banner.setBackgroundColor(getResources().getColor(R.color.orange_title_menu_banner));
            rl_bottom_line2.setBackgroundColor(getResources().getColor(R.color.orange_background));
            rl_bottom_line.setBackgroundColor(getResources().getColor(R.color.orange_title_line));

        } else if (iItemSelect == 6) {
            rl_layout.setBackgroundColor(getResources().getColor(R.color.blue_background));
            rl_title_bar.setBackgroundColor(getResources().getColor(R.color.blue_title_menu_banner));
            rl_title_bar_line.setBackgroundColor(getResources().getColor(R.color.blue_title_line));
            ll_banner.setBackgroundColor(getResources().getColor(R.color.blue_title_menu_banner));
            rl_bottom_line2.setBackgroundColor(getResources().getColor(R.color.blue_background));
            rl_bottom_line.setBackgroundColor(getResources().getColor(R.color.blue_title_line));

        } else if (iItemSelect == 7) {
            rl_layout.setBackgroundColor(getResources().getColor(R.color.magenta_background));
            rl_title_bar.setBackgroundColor(getResources().getColor(R.color.magenta_title_menu_banner));
            rl_title_bar_line.setBackgroundColor(getResources().getColor(R.color.magenta_title_line));
            ll_banner.setBackgroundColor(getResources().getColor(R.color.magenta_title_menu_banner));
            rl_bottom_line2.setBackgroundColor(getResources().getColor(R.color.magenta_background));
            rl_bottom_line.setBackgroundColor(getResources().getColor(R.color.magenta_title_line));

        }
    }

    @Override
    public void onResume() {
        // The ad view is resumed before the fragment's own resume work and paused before
        // super.onPause in onPause, so the ad lifecycle follows the fragment's.
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
        // This undoes the setExitTasksEarly(true) from onPause. notifyDataSetChanged then rebinds
        // visible cells so they request their images again.
        mImageFetcher.setExitTasksEarly(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
        // Pausing is cleared first so that a fragment left mid-fling does not keep the fetcher
        // paused. Exit-early mode is then set and the cache is flushed while the fragment is not
        // in view.
        mImageFetcher.setPauseWork(false);
        mImageFetcher.setExitTasksEarly(true);
        mImageFetcher.flushCache();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // The SoundPool is released here. The sound cannot be played after this point, because the
        // field is null.
        soundPool.release();
        soundPool = null;
        super.onDestroy();
        // The image cache is closed only here, at the end of the lifecycle. onPause only flushes
        // it.
        mImageFetcher.closeCache();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {

        // Taps made before the sample finishes loading open the detail screen without a sound.
        if (loaded) {
            // Plays the sample at the same volume on both channels, with priority 1, no loop (0)
            // and normal rate (1f).
            soundPool.play(s_click, volume, volume, 1, 0, 1f);
        }

        final Intent i = new Intent(getActivity(), ImageDetailActivity.class);
        // The id comes from getItemId, which is the grid position minus the column count. Example:
        // with 5 columns, position 7 sends index 2. Header positions report id 0, so they also
        // send index 0.
        i.putExtra(ImageDetailActivity.EXTRA_IMAGE, (int) id);
        if (Utils.hasJellyBean()) {
            // The detail screen animates up from the tapped cell's bounds: from offset 0,0 with
            // the cell's width and height.
            ActivityOptions options =
                    ActivityOptions.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight());
            getActivity().startActivity(i, options.toBundle());
        } else {
            startActivity(i);
        }
    }

    /**
     * The main adapter that backs the GridView. This is fairly standard except the number of
     * columns in the GridView is used to create a fake top row of empty views.
     */
    private class ImageAdapter extends BaseAdapter {

        /**
         * The context used to create header views and RecyclingImageView instances.
         */
        private final Context mContext;
        /**
         * Cell height in pixels. It starts at 0 and is set from the column width by setItemHeight.
         */
        private int mItemHeight = 0;
        /**
         * Column count, which is also the number of empty header cells at positions 0 to
         * mNumColumns − 1. It stays 0 until the layout listener sets it.
         */
        private int mNumColumns = 0;
        /**
         * Height given to header cells. The adapter only reads it; nothing in this document sets
         * it above 0.
         */
        private int mActionBarHeight = 0;
        /**
         * One shared layout params object for every image cell. setItemHeight replaces it, and
         * getView uses reference inequality of heights to find cells that need the new params.
         */
        private AbsListView.LayoutParams mImageViewLayoutParams;

        public ImageAdapter(Context context) {
            super();
            mContext = context;
            // Until setItemHeight runs, cells match the parent in both directions.
            mImageViewLayoutParams = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public int getCount() {
            // Size + number of columns for top empty row
            if (getNumColumns() == 0) {
                // A zero column count means the layout listener has not run yet, so the grid shows
                // nothing instead of items with no header row.
                return 0;
            } else {
                // Example: with 5 columns and a 20-entry array for selection 3, the count is 25.
                // Selections outside 1 to 7 fall back to the Sunday array in either set, matching
                // getItem and getView.
                if (sUrlLocationFlag.equals("1")) {
                    if (iItemSelect == 1) {
                        return Images.imageSundayThumbUrls.length + mNumColumns;
                    } else if (iItemSelect == 2) {
                        return Images.imageMondayThumbUrls.length + mNumColumns;
                    } else if (iItemSelect == 3) {
                        return Images.imageTuesdayThumbUrls.length + mNumColumns;
                    } else if (iItemSelect == 4) {
                        return Images.imageWednesdayThumbUrls.length + mNumColumns;
                    } else if (iItemSelect == 5) {
                        return Images.imageThursdayThumbUrls.length + mNumColumns;
                    } else if (iItemSelect == 6) {
                        return Images.imageFridayThumbUrls.length + mNumColumns;
                    } else if (iItemSelect == 7) {
                        return Images.imageSaturdayThumbUrls.length + mNumColumns;
                    } else {
                        return Images.imageSundayThumbUrls.length + mNumColumns;
                    }
                } else {
                    if (iItemSelect == 1) {
                        return Images.imageSundayThumbUrlsFacebook.length + mNumColumns;
                    } else if (iItemSelect == 2) {
                        return Images.imageMondayThumbUrlsFacebook.length + mNumColumns;
                    } else if (iItemSelect == 3) {
                        return Images.imageTuesdayThumbUrlsFacebook.length + mNumColumns;
                    } else if (iItemSelect == 4) {
                        return Images.imageWednesdayThumbUrlsFacebook.length + mNumColumns;
                    } else if (iItemSelect == 5) {
                        return Images.imageThursdayThumbUrlsFacebook.length + mNumColumns;
                    } else if (iItemSelect == 6) {
                        return Images.imageFridayThumbUrlsFacebook.length + mNumColumns;
                    } else if (iItemSelect == 7) {
                        return Images.imageSaturdayThumbUrlsFacebook.length + mNumColumns;
                    } else {
                        return Images.imageSundayThumbUrlsFacebook.length + mNumColumns;
                    }
                }
            }
        }

        @Override
        public Object getItem(int position) {
            // Header positions have no item and return null. Other positions index the same array
            // that getCount measured, at position − mNumColumns; for example, position 5 with 5
            // columns gives entry 0.
            return position < mNumColumns ?
                    null : (sUrlLocationFlag.equals("1") ? (iItemSelect == 1 ? Images.imageSundayThumbUrls[position - mNumColumns] :
                            (iItemSelect == 2 ? Images.imageMondayThumbUrls[position - mNumColumns] :
                                    (iItemSelect == 3 ? Images.imageTuesdayThumbUrls[position - mNumColumns] :
                                            (iItemSelect == 4 ? Images.imageWednesdayThumbUrls[position - mNumColumns] :
                                                    (iItemSelect == 5 ? Images.imageThursdayThumbUrls[position - mNumColumns] :
                                                            (iItemSelect == 6 ? Images.imageFridayThumbUrls[position - mNumColumns] :
                                                                    (iItemSelect == 7 ? Images.imageSaturdayThumbUrls[position - mNumColumns] :
                                                                            (Images.imageSundayThumbUrls[position - mNumColumns]))))))))
                            : (iItemSelect == 1 ? Images.imageSundayThumbUrlsFacebook[position - mNumColumns] :
                            (iItemSelect == 2 ? Images.imageMondayThumbUrlsFacebook[position - mNumColumns] :
                                    (iItemSelect == 3 ? Images.imageTuesdayThumbUrlsFacebook[position - mNumColumns] :
                                            (iItemSelect == 4 ? Images.imageWednesdayThumbUrlsFacebook[position - mNumColumns] :
                                                    (iItemSelect == 5 ? Images.imageThursdayThumbUrlsFacebook[position - mNumColumns] :
                                                            (iItemSelect == 6 ? Images.imageFridayThumbUrlsFacebook[position - mNumColumns] :
                                                                    (iItemSelect == 7 ? Images.imageSaturdayThumbUrlsFacebook[position - mNumColumns] :
                                                                            (Images.imageSundayThumbUrlsFacebook[position - mNumColumns])))))))));
        }

        @Override
        public long getItemId(int position) {
            // Image cells get their index in the day array as id. All header cells share id 0.
            return position < mNumColumns ? 0 : position - mNumColumns;
        }

        @Override
        public int getViewTypeCount() {
            // Two types of views, the normal ImageView and the top row of empty views
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 marks header cells and type 0 marks image cells. The grid recycles views only
            // within a type, so the cast to ImageView in getView never receives a header View.
            return (position < mNumColumns) ? 1 : 0;
        }

        @Override
        public boolean hasStableIds() {
            // Ids come only from position and column count, so a given position keeps the same id
            // across data-set changes while the column count stays the same.
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            // First check if this is the top row
            if (position < mNumColumns) {
                // A recycled header view is reused as it is; only its layout params are reset
                // below.
                if (convertView == null) {
                    convertView = new View(mContext);
                }
                // Set empty view with height of ActionBar
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, mActionBarHeight));
                return convertView;
            }

            // Now handle the main ImageView thumbnails
            ImageView imageView;
            if (convertView == null) { // if it's not recycled, instantiate and initialize
                // RecyclingImageView is the view class created for thumbnails. Centre-crop scaling
                // fills the square cell without distortion.
                imageView = new RecyclingImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(mImageViewLayoutParams);
            } else { // Otherwise re-use the converted view
                imageView = (ImageView) convertView;
            }

            // Check the height matches our calculated column width
            if (imageView.getLayoutParams().height != mItemHeight) {
                imageView.setLayoutParams(mImageViewLayoutParams);
            }

            // Finally load the image asynchronously into the ImageView, this also takes care of
            // setting a placeholder image while the background thread runs
            if (sUrlLocationFlag.equals("1")) {
                if (iItemSelect == 1) {
                    mImageFetcher.loadImage(Images.imageSundayThumbUrls[position - mNumColumns], imageView);
                } else if (iItemSelect == 2) {
                    mImageFetcher.loadImage(Images.imageMondayThumbUrls[position - mNumColumns], imageView);
                } else if (iItemSelect == 3) {
                    mImageFetcher.loadImage(Images.imageTuesdayThumbUrls[position - mNumColumns], imageView);
                } else if (iItemSelect == 4) {
                    mImageFetcher.loadImage(Images.imageWednesdayThumbUrls[position - mNumColumns], imageView);
                } else if (iItemSelect == 5) {
                    mImageFetcher.loadImage(Images.imageThursdayThumbUrls[position - mNumColumns], imageView);
                } else if (iItemSelect == 6) {
                    mImageFetcher.loadImage(Images.imageFridayThumbUrls[position - mNumColumns], imageView);
                } else if (iItemSelect == 7) {
                    mImageFetcher.loadImage(Images.imageSaturdayThumbUrls[position - mNumColumns], imageView);
                } else {
                    mImageFetcher.loadImage(Images.imageSundayThumbUrls[position - mNumColumns], imageView);
                }
            } else {
                if (iItemSelect == 1) {
                    mImageFetcher.loadImage(Images.imageSundayThumbUrlsFacebook[position - mNumColumns], imageView);
                } else if (iItemSelect == 2) {
                    mImageFetcher.loadImage(Images.imageMondayThumbUrlsFacebook[position - mNumColumns], imageView);
                } else if (iItemSelect == 3) {
                    mImageFetcher.loadImage(Images.imageTuesdayThumbUrlsFacebook[position - mNumColumns], imageView);
                } else if (iItemSelect == 4) {
                    mImageFetcher.loadImage(Images.imageWednesdayThumbUrlsFacebook[position - mNumColumns], imageView);
                } else if (iItemSelect == 5) {
                    mImageFetcher.loadImage(Images.imageThursdayThumbUrlsFacebook[position - mNumColumns], imageView);
                } else if (iItemSelect == 6) {
                    mImageFetcher.loadImage(Images.imageFridayThumbUrlsFacebook[position - mNumColumns], imageView);
                } else if (iItemSelect == 7) {
                    mImageFetcher.loadImage(Images.imageSaturdayThumbUrlsFacebook[position - mNumColumns], imageView);
                } else {
                    mImageFetcher.loadImage(Images.imageSundayThumbUrlsFacebook[position - mNumColumns], imageView);
                }
            }
            return imageView;
        }

        /**
         * Sets the item height. Useful for when we know the column width so the height can be set
         * to match.
         *
         * @param height the new item height in pixels
         */
        public void setItemHeight(int height) {
            // Returning early skips rebuilding the params and notifying when the layout listener
            // reports the same height again.
            if (height == mItemHeight) {
                return;
            }
            mItemHeight = height;
            mImageViewLayoutParams =
                    new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);
            // The fetcher is told the new target size so it decodes thumbnails at the cell height
            // rather than the initial mImageThumbSize.
            mImageFetcher.setImageSize(height);
            // Refreshes the grid so cells pick up the new height in getView.
            notifyDataSetChanged();
        }

        public void setNumColumns(int numColumns) {
            // The new value is not applied until the next refresh. The layout listener relies on
            // the notifyDataSetChanged inside setItemHeight, which it calls right after this.
            mNumColumns = numColumns;
        }

        public int getNumColumns() {
            return mNumColumns;
        }
    }
}
