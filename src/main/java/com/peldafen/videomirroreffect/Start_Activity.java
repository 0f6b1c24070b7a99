/*
 * Home screen built on the drawer base class. Both buttons send their taps to this activity's
 * onClick, which starts SelectVideoActivity or MyVideoActivity according to the tapped view's id.
 */
package com.peldafen.videomirroreffect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pribevik.DrawerMainActivity;

/**
 * Home screen: picks a video to mirror, or opens the saved mirror videos.
 */
public class Start_Activity extends DrawerMainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_start);
		// Marks drawer entry 0 as the current one for this screen.
		selectDrawerItem(0);
		// The activity itself is the listener; an id not matched in the switch does nothing.
		findViewById(R.id.btnSelectVideo).setOnClickListener(this);
		findViewById(R.id.btnMyVideo).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnSelectVideo:
			startActivity(new Intent(this, SelectVideoActivity.class));
			break;
		case R.id.btnMyVideo:
			startActivity(new Intent(this, MyVideoActivity.class));
			break;
		}
	}

}
