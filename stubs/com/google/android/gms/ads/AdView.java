// Stand-in for Google's banner view (the ads service is not served here): see README, "Stand-ins".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/**
 * A banner: once loadAd is called, it logs its unit id and size and shows a plain solid
 * placeholder of that size. Before that it takes no room.
 */
public class AdView extends View {

	private String adUnitId;
	private AdSize adSize;
	private boolean loaded = false;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void loadAd(AdRequest request) {
		Log.i("Ads", "banner " + adUnitId + " " + adSize + " loaded, " + request);
		loaded = true;
		setBackgroundColor(Color.rgb(76, 175, 80));
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!loaded) {
			setMeasuredDimension(0, 0);
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		int width = adSize.width < 0 ? MeasureSpec.getSize(widthMeasureSpec)
				: Math.round(adSize.width * density);
		int height = Math.round((adSize.height < 0 ? 50 : adSize.height) * density);
		setMeasuredDimension(width, height);
	}
}
