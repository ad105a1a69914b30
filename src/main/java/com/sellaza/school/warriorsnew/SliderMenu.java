/*
 * Shows a three-image carousel that pages itself every 2.5 seconds, with a dot indicator tied to
 * the pager, and a handler that opens MainActivity. A Timer thread posts a Runnable to a
 * main-thread Handler, which advances the pager, and onDestroy cancels the timer. Back leaves the
 * app entirely instead of returning to the previous screen.
 */
package com.sellaza.school.warriorsnew;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class SliderMenu extends AppCompatActivity {
    private ViewPager mPager;
    private Timer swipeTimer;
    // the carousel's images
    private static final Integer[] IMAGES =
            {R.drawable.blue,
                    R.drawable.image,
                    R.drawable.blue3
            };

    private ArrayList<Integer> imageList = new ArrayList<Integer>();



    //CurrentPage
    private static int currentPage = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_menu);


        init();

    }

    private void init() {
        for (int i = 0; i < IMAGES.length; i++) {
            imageList.add(IMAGES[i]);
        }


        mPager = (ViewPager) findViewById(R.id.pager);


        mPager.setAdapter(new MyAdapterForSlider(SliderMenu.this, imageList));


        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mPager);


        // Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable update = new Runnable() {
            public void run() {
                // The index wraps at the array length, so successive posts show pages 0, 1, 2, 0,
                // 1 and so on; the post-increment moves the index on after each page is shown.
                if (currentPage == IMAGES.length) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer fires on its own thread, so the page change is handed to the Handler,
                // which was created on the main thread, because views must be touched there.
                handler.post(update);
            }
        }, 2500, 2500);

    }

    @Override
    protected void onDestroy() {
        // The carousel stops paging with the screen.
        swipeTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {

        // Relaunches the splash in a cleared task, then sends the user to the home screen and ends
        // the process with System.exit.
        Intent intent = new Intent(this, SplashMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);

        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
        System.exit(0);

    }

    /**
     * Starts a new MainActivity each time it is called; its single View parameter fits a layout
     * android:onClick handler.
     */
    public void StarttheActivity(View v)
    {
        Intent i = new Intent(SliderMenu.this,MainActivity.class);
        startActivity(i);
    }
}
