/*
 * Adapts a list of SkApplication entries into rows of a ListView, one row per entry. For each
 * position, getView inflates a new row layout and fills its title with the entry's name on a
 * single line and its description on two lines. It then loads the row's image from the assets
 * folder apps_pic using the entry's image value as the file name.
 */
package com.google.admob.integration.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.admob.integration.R;
import com.google.admob.integration.libs.Constantes;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SkAppsListAdapter extends ArrayAdapter<SkApplication> {
	private final Context context;
	private final List<SkApplication> values;
	/**
	 * These three views belong to the row most recently built by getView, and each call overwrites
	 * them.
	 */
	private ImageView imageView;
	private TextView titleText;
	private TextView tvDescription;

	public SkAppsListAdapter(final Context context, final List<SkApplication> values) {
		super(context, R.layout.sk_apps_row, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) this.context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call and convertView is not used. Passing false keeps
		// the row detached so the list can add it itself.
		View view = inflater.inflate(R.layout.sk_apps_row, parent, false);
		this.imageView = view.findViewById(R.id.ivSkImageApp);
		this.titleText = view.findViewById(R.id.tvSkTitleApp);
		this.tvDescription = view.findViewById(R.id.tvSkDescriptionApp);

		SkApplication app = this.values.get(position);
		this.titleText.setText(app.getName());
		this.titleText.setSingleLine();

		this.tvDescription.setText(app.getDescription());
		this.tvDescription.setLines(2);

		// If the file is missing or unreadable, the IOException is logged and the row is still
		// returned, only without an image.
		try {
			// get input stream
			InputStream ims = context.getApplicationContext().getAssets()
			        .open("apps_pic/" + app.getImage());
			// load image as Drawable
			Drawable d = Drawable.createFromStream(ims, null);
			ims.close();
			// set image to ImageView
			imageView.setImageDrawable(d);
		}
		catch (IOException ex) {
			Constantes.log("We cannot find picture : " + app.getImage() + " in : "
			        + "assets/apps_pic/ " + ex.getMessage());
		}
		return view;
	}

}
