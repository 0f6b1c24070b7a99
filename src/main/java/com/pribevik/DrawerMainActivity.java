/*
 * Hosts a subclass's layout inside a drawer screen with a toolbar and a navigation view;
 * subclasses call onCreate(Bundle, int). Picking a drawer item checks it, closes the drawer and
 * sends mHandler a message carrying the item id. The handler runs selectItem, which skips a repeat
 * of lastPos and then either returns to Start_Activity or launches an outside app through
 * IntentManager. The item's title reaches the toolbar 100 ms later.
 */
package com.pribevik;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.peldafen.videomirroreffect.R;
import com.peldafen.videomirroreffect.Start_Activity;

public class DrawerMainActivity extends TopParentActivity implements
		View.OnClickListener {
	/**
	 * Static, so one value is shared by every instance; it is set to true when the home item is
	 * chosen, just before this activity finishes.
	 */
	public static boolean isHome = true;

	private NavigationView navigationView;
	private DrawerLayout drawerLayout;
	private Toolbar toolbar;

	private ActionBarDrawerToggle actionBarToggle;
	/**
	 * Set to true just before an outside app is launched from the drawer, and cleared again in
	 * onResume when this screen comes back.
	 */
	public boolean isNotForFinish = false;
	private View shadowView;
	private FrameLayout relMain;

	/**
	 * Built without a Looper argument, so it binds to the thread that creates the activity, and
	 * its messages run there after the drawer listener returns.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			selectItem(msg.what);
		}

	};

	/**
	 * Starts equal to the moreapp item id, so a first pick of that item is dropped by the equality
	 * check in selectItem until another item, or selectDrawerItem, changes lastPos.
	 */
	private int lastPos = R.id.moreapp;
	private long exitTime = 3L;

	/**
	 * super.onCreate must run before setContentView, and the drawer views can be bound only once
	 * that content exists. The inflated layout has no parent, so the container applies its default
	 * layout parameters.
	 */
	protected void onCreate(Bundle savedInstanceState, int layoutResId) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawermain);

		relMain = (FrameLayout) findViewById(R.id.container);
		View view = LayoutInflater.from(this).inflate(layoutResId, null);
		relMain.addView(view);

		bindDrawView();
		addListner();
	}

	private void addListner() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		isNotForFinish = false;
	}

	private void bindDrawView() {
		shadowView = findViewById(R.id.shadowView);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setTitle("Mirror Video");
		toolbar.setTitleTextColor(getResources()
				.getColor(android.R.color.white));
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		// onDrawerClosed rebuilds the options menu once the drawer is shut, using the platform
		// call from Honeycomb on and the support call below it.
		actionBarToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.string.drawer_open, R.string.drawer_close) {
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					DrawerMainActivity.this.invalidateOptionsMenu();
				else
					DrawerMainActivity.this.supportInvalidateOptionsMenu();
			}

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);

			}
		};
		drawerLayout.setDrawerListener(actionBarToggle);
		actionBarToggle.syncState();
		// Set after syncState, which clears the navigation icon while home-as-up is off.
		setUpToolBar();

		navigationView = (NavigationView) findViewById(R.id.navigationView);
		// The layout may lack a navigation view; then no item listener is set and selectDrawerItem
		// returns at once.
		if (navigationView != null) {
			setUpNavigationView();
		}
	}

	private void setUpNavigationView() {
		navigationView
				.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
					@Override
					public boolean onNavigationItemSelected(
							final MenuItem menuItem) {

						menuItem.setChecked(true);
						drawerLayout.closeDrawers();

						Message m = new Message();
						m.what = menuItem.getItemId();
						mHandler.sendMessage(m);
						// Delayed by 100 ms, so the message sent just before it, which runs
						// selectItem, is handled first and the title is set afterwards.
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								setHeaderTitle(menuItem.getTitle().toString());

							}
						}, 100);
						return true;
					}
				});
	}

	private void setUpToolBar() {
		toolbar.setNavigationIcon(R.drawable.ic_menu);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@SuppressLint("RtlHardcoded")
			@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			@Override
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					drawerLayout.openDrawer(GravityCompat.START);
				} else {
					drawerLayout.openDrawer(Gravity.LEFT);
				}
			}
		});
	}

	/**
	 * Example: picking share while lastPos is the home id sets lastPos to share, shows shadowView,
	 * sets isNotForFinish and starts the share intent. selectDrawerItem(0) then moves lastPos to
	 * the first menu item, so share can be picked again. An id the switch does not handle still
	 * updates lastPos and leaves the shadow shown.
	 */
	private void selectItem(int currentPosition) {
		if (lastPos == currentPosition)
			return;
		lastPos = currentPosition;
		if (shadowView.getVisibility() != View.VISIBLE) {
			shadowView.setVisibility(View.VISIBLE);
		}
		switch (currentPosition) {
		case R.id.drawer_home:
			shadowView.setVisibility(View.GONE);
			Intent intentSettings = new Intent(this, Start_Activity.class);
			intentSettings.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentSettings);
			isHome = true;
			finish();
			break;
		case R.id.moreapp:
			isNotForFinish = true;
			IntentManager.moreApplication(this);
			selectDrawerItem(0);
			break;
		case R.id.rate:
			isNotForFinish = true;
			IntentManager.execIntentBrowser(this, "market://details?id=" + getPackageName());
			selectDrawerItem(0);
			break;
		case R.id.share:
			isNotForFinish = true;
			IntentManager.execIntentShare(this);
			selectDrawerItem(0);
			break;
		case R.id.feedback:
			isNotForFinish = true;
			IntentManager.execIntentFeedback(this);
			selectDrawerItem(0);
			break;
		}

	}

	public void setHeaderTitle(String title) {
		getSupportActionBar().setTitle(title);
	}

	public void setHeaderTitle(@StringRes int title) {
		getSupportActionBar().setTitle(title);
	}

	/**
	 * menuPos is a position in the menu's order, not an item id; that item's id goes into lastPos,
	 * so selectItem skips the next pick of it.
	 */
	public void selectDrawerItem(int menuPos) {
		if (navigationView == null)
			return;
		Menu menu = navigationView.getMenu();
		lastPos = menu.getItem(menuPos).getItemId();
		menu.getItem(menuPos).setChecked(true);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		actionBarToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Reports the item as handled only when its id equals the drawer layout's view id; any
		// other item returns false.
		if (item.getItemId() == drawerLayout.getId()) {

			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
