/*
 * Checks the other-apps list. SkDataLoader reads assets/apps.xml into SkApplication entries, and
 * the dialog from skAppListDialog shows them through its adapter. Rows are built directly through
 * the adapter and checked for name, line limits and the colour of the icon decoded from
 * assets/apps_pic/. The last two tests cover a missing apps.xml and the built-in sample list.
 */
package com.google.admob.integration.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.admob.integration.R;
import com.google.admob.integration.libs.Admob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The other-apps list read from assets/apps.xml.
 */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {

	@Test
	public void dialogListsTheAppsOfAppsXmlAndOpensTheTappedOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Admob.get().skAppListDialog(activity);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Our other apps", shadowOf(dialog).getTitle());

		ListView list = (ListView) dialog.findViewById(R.id.lvSkAppList);
		assertEquals(2, list.getAdapter().getCount());
		String[] names = { "First App", "Second App" };
		int[] colours = { Color.rgb(33, 150, 243), Color.rgb(255, 152, 0) };
		AssetManager assets = activity.getApplicationContext().getAssets();
		// The asset manager's reference count is read before any row is built so it can be
		// compared after all of them.
		int openStreams = ReflectionHelpers.getField(assets, "mNumRefs");
		for (int i = 0; i < 2; i++) {
			// A parent is passed so the row inflates with real layout params. The pixel at (24,
			// 24) of each icon is compared with the colour expected for that app's picture.
			View row = list.getAdapter().getView(i, null, new FrameLayout(activity));
			TextView title = (TextView) row.findViewById(R.id.tvSkTitleApp);
			assertEquals(names[i], title.getText().toString());
			assertEquals(1, title.getMaxLines());
			TextView description = (TextView) row.findViewById(R.id.tvSkDescriptionApp);
			assertEquals(2, description.getMinLines());
			Drawable icon = ((ImageView) row.findViewById(R.id.ivSkImageApp)).getDrawable();
			assertEquals(colours[i], ((BitmapDrawable) icon).getBitmap().getPixel(24, 24));
		}
		// Each row closes the icon stream it opened.
		assertEquals(openStreams, (int) ReflectionHelpers.getField(assets, "mNumRefs"));

		// Tapping the second row opens the store app link for that entry's package name.
		shadowOf(list).performItemClick(1);
		assertEquals("market://details?id=com.example.secondapp",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void missingAppsXmlGivesAnEmptyList() {
		// The wrapper returns itself as application context and hands out the system assets, which
		// hold no apps.xml. The loader therefore meets a missing file and must return an empty
		// list rather than fail.
		Context caller = new ContextWrapper(Admob.get()) {
			@Override
			public Context getApplicationContext() {
				return this;
			}

			@Override
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		};
		assertEquals(0, new SkDataLoader(caller).findAppList().size());
	}

	@Test
	public void sampleListHasTenEntries() {
		// appList is static and needs no context. In entry 3 the number 3 is appended to the name,
		// description and package fields.
		List<SkApplication> apps = SkDataLoader.appList();
		assertEquals(10, apps.size());
		assertEquals("tatat3", apps.get(3).getName());
		assertEquals("toto3", apps.get(3).getDescription());
		assertEquals("com.com.com3", apps.get(3).getPackagename());
	}
}
