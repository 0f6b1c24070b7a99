/*
 * Checks no behaviour. It registers MediaStoreProvider, starts the home screen and prints the
 * toolbar title, both button labels and each drawer entry to standard output, to be read by eye.
 */
package com.peldafen.videomirroreffect;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.Button;

import com.mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric and prints what its home screen shows (see README.md). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Registered first, so any MediaStore query made while the activity starts has a provider
        // to reach.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Start_Activity activity = Robolectric.setupActivity(Start_Activity.class);
        System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Button: " + ((Button) activity.findViewById(R.id.btnSelectVideo)).getText());
        System.out.println("Button: " + ((Button) activity.findViewById(R.id.btnMyVideo)).getText());
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Shows which drawer entry is marked as the current one.
            System.out.println("Drawer: " + menu.getItem(i).getTitle() + (menu.getItem(i).isChecked() ? " (checked)" : ""));
        }
    }
}
