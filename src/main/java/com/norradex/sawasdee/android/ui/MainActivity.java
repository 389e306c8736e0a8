package com.norradex.sawasdee.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norradex.sawasdee.R;

/**
 * The launcher: a menu of the seven days. A tap opens the grid of that day's pictures.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Counts the back presses from the viewer, which shows its interstitial on the first one.
     */
    public static int iFlag_banner = 1;

    // Sunday to Saturday, the days 1 to 7 of ImageGridActivity.iItem
    private static final int[] DAY_BUTTONS = {R.id.button1, R.id.button2, R.id.button3,
            R.id.button4, R.id.button5, R.id.button6, R.id.button7};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : DAY_BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Button i of the list is day i + 1. A view that isn't in the list leaves iItem at the
        // last day chosen.
        for (int i = 0; i < DAY_BUTTONS.length; i++) {
            if (DAY_BUTTONS[i] == v.getId()) {
                ImageGridActivity.iItem = i + 1;
            }
        }
        // The grid reads the static iItem when it starts, so the day has to be set before this
        // line.
        startActivity(new Intent(this, ImageGridActivity.class));
    }
}
