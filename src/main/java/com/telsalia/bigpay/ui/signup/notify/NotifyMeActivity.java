/*
 * Confirms that the user will be told when their country becomes available. onCreate builds the
 * message from a country name taken from the intent, or a generic placeholder when none is given.
 * Each onStart posts the stars animation on the mail view so it runs after layout, and each
 * onResume tracks the screen. Back and the toolbar Up arrow both start the intro screen instead of
 * returning to the previous screen. Other screens open it through launch, which sets the extra
 * that onCreate reads.
 */
package com.telsalia.bigpay.ui.signup.notify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telsalia.bigpay.R;
import com.telsalia.bigpay.ui.intro.IntroActivity;

import di.ActivityComponent;

import analytics.AnalyticsManager;

import animation.StarsAnimator;
import animation.ViewAnimator;

import base.BaseActivity2;

public class NotifyMeActivity extends BaseActivity2 {

    /**
     * Named presenter but typed AnalyticsManager; it is used only to track the screen in onResume.
     */
    @javax.inject.Inject AnalyticsManager presenter;

    /**
     * A single animator per activity instance, reused each time onStart posts the animation.
     */
    private final ViewAnimator starsAnimator = new StarsAnimator();
    private View mailView;


    @Override
    protected void inject(ActivityComponent component) {
        component.injectNotifyMe(this);
    }

    @Override
    public String getScreenName() {
        return "Notify Me Location Available";
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never just finishes this screen; it always starts the intro
        // screen. The Up arrow takes this path too.
        IntroActivity.Launcher.start(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notify_me);

        String countryName = getIntent().getStringExtra("com.telsalia.bigpay.COUNTRY_NAME");
        // The extra is null when the activity is launched without it, and launch also passes a
        // null name through unchanged. Either way the message falls back to the your_location
        // string.
        if (countryName == null) countryName = getString(R.string.your_location);
        String descriptionText = getString(R.string.we_will_notify_you, countryName);
        TextView description = findViewById(R.id.notify_me_description);
        description.setText(descriptionText);

        // Must be assigned here, before onStart posts the animation onto it.
        mailView = findViewById(R.id.mail_stars);

        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.trackScreen(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Start the animation once the view has been laid out.
        mailView.post(this::startStarsAnimation);
    }

    /**
     * Runs from the message posted on every onStart, so returning to this screen replays the
     * animation.
     */
    private void startStarsAnimation() {
        starsAnimator.animate(mailView);
    }

    private void setupToolbar() {
        final Toolbar toolbar = findViewById(com.ixsafen.android.sdk.capture.base.R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Writes the name under the same key that onCreate reads.
     */
    public static void launch(Activity activity, String countryName) {
        Intent intent = new Intent(activity, NotifyMeActivity.class);
        intent.putExtra("com.telsalia.bigpay.COUNTRY_NAME", countryName);
        activity.startActivity(intent);
    }
}
