package com.google.admob.integration.libs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.admob.integration.R;
import com.google.admob.integration.views.SkApplication;
import com.google.admob.integration.views.SkAppsListAdapter;
import com.google.admob.integration.views.SkDataLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class allows the user to rate, share or exit the app.
 * 
 */
public class Share {

	/**
	 * return to the app or rateApp OR share
	 * 
	 * @param context
	 * @param choice
	 */
	public void exitWithOption(final Context context, final List<String> choice) {
		// Counts only the rows actually added, so each stored index equals the row's position in
		// the dialog. If Facebook is skipped, nothing leaves a gap: with the default order,
		// RATE_APP is 0, LIST_APP is 1, SHARE_APP is 2, RETURN_TO_APP is 3 and EXIT is 4.
		int i = 0;

		// A key repeated in choice adds two rows, but the map keeps only the later index, so the
		// earlier row triggers nothing. Unknown keys are ignored.
		final Map<String, Integer> positions = new HashMap<String, Integer>();
		List<String> list = new ArrayList<String>();
		for (String key : choice) {

			if (key.equals(Constantes.FACEBOOK)) {
				// The Facebook row is offered only when Constantes.isEmty reports false for
				// R.string.facebook_id.
				if (!Constantes.isEmty(context, R.string.facebook_id, "Facebook id")) {
					positions.put(Constantes.FACEBOOK, i++);
					list.add(context.getResources().getString(R.string.facebook_page_title));
				}
			} else if (key.equals(Constantes.RATE_APP)) {
				positions.put(Constantes.RATE_APP, i++);
				list.add(context.getResources().getString(R.string.rate_this_app));
			} else if (key.equals(Constantes.LIST_APP)) {
				positions.put(Constantes.LIST_APP, i++);
				list.add(context.getResources().getString(R.string.show_other_app));
			} else if (key.equals(Constantes.SHARE_APP)) {
				positions.put(Constantes.SHARE_APP, i++);
				list.add(context.getResources().getString(R.string.share_app));
			} else if (key.equals(Constantes.RETURN_TO_APP)) {
				positions.put(Constantes.RETURN_TO_APP, i++);
				list.add(context.getResources().getString(R.string.return_to_app));
			} else if (key.equals(Constantes.EXIT)) {
				positions.put(Constantes.EXIT, i++);
				list.add(context.getResources().getString(R.string.exit_app));
			}

		}
		// The list and the map were filled in the same pass, so list index and map value always
		// agree.
		exitWithOption(context, listToArray(list), positions);
	}

	/**
	 * Shows the option dialog with all default options
	 * 
	 * @param context
	 */
	public void exitWithOption(final Context context) {
		this.exitWithOption(context, listOfOptions());
	}

	private CharSequence[] listToArray(final List<String> list) {
		CharSequence[] array = new CharSequence[list.size()];
		int i = 0;
		for (String val : list) {
			array[i++] = val;
		}
		return array;
	}

	/**
	 * This order is the row order of the default dialog.
	 */
	private List<String> listOfOptions() {
		List<String> choice = new ArrayList<String>();
		choice.add(Constantes.RATE_APP);
		choice.add(Constantes.LIST_APP);
		choice.add(Constantes.FACEBOOK);
		choice.add(Constantes.SHARE_APP);
		choice.add(Constantes.RETURN_TO_APP);
		choice.add(Constantes.EXIT);
		return choice;
	}

	/**
	 * Shows a dialog with the given options
	 * 
	 * @param context
	 * @param items
	 * @param positions
	 *            index of each option in items
	 */
	public void exitWithOption(final Context context, CharSequence[] items,
	        final Map<String, Integer> positions) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.share_on_options));
		// The dialog dismisses itself after any item click, so only RETURN_TO_APP needs no action
		// beyond closing.
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int pos) {
				// Options not offered have no entry and get() returns null. Comparing that null
				// with the int would unbox it and throw NullPointerException, hence the null
				// checks.
				if (positions.get(Constantes.RATE_APP) != null) {
					if (pos == positions.get(Constantes.RATE_APP)) {
						rateApp(context);
					}
				}

				if (positions.get(Constantes.FACEBOOK) != null) {
					if (pos == positions.get(Constantes.FACEBOOK)) {
						facebookPage(context);
					}
				}

				if (positions.get(Constantes.SHARE_APP) != null) {
					if (pos == positions.get(Constantes.SHARE_APP)) {
						shareApp(context);
					}
				}

				if (positions.get(Constantes.LIST_APP) != null) {
					if (pos == positions.get(Constantes.LIST_APP)) {
						appListDialog(context);
					}
				}

				if (positions.get(Constantes.RETURN_TO_APP) != null) {
					if (pos == positions.get(Constantes.RETURN_TO_APP)) {
						dialog.cancel();
					}
				}

				// The context must be an Activity here, or the cast throws ClassCastException.
				if (positions.get(Constantes.EXIT) != null) {
					if (pos == positions.get(Constantes.EXIT)) {
						((Activity) context).finish();
					}
				}
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	public void exit(final Context context) {
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);
		alertDlg.setMessage(context.getResources().getString(R.string.exit_message));
		// The back key cannot dismiss this dialog; only its two buttons close it.
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton(context.getResources().getString(R.string.rate_dialog_yes),
		        new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {

				        ((Activity) context).finish();
			        }

		        });
		// You want to show a "Cancel" Button
		alertDlg.setNeutralButton(
		        context.getResources().getString(R.string.rate_dialog_cancel),
		        new DialogInterface.OnClickListener() {
			        // Does nothing, but the button still dismisses the dialog.
			        public void onClick(DialogInterface dialog, int which) {
			        }
		        });
		alertDlg.create().show();
	}

	public void shareApp(final Context context) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = context.getResources().getString(R.string.share_app_message);
		// Shared text is the message, then " : ", then MARKET_WEB_APP_URL followed directly by
		// this app's package name.
		shareBody += " : " + Constantes.MARKET_WEB_APP_URL + context.getPackageName();
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		context.startActivity(Intent.createChooser(sharingIntent, context.getResources()
		        .getString(R.string.share_via)));

	}

	/**
	 * We try android before web browser
	 * 
	 * @param context
	 * @param packageName
	 */
	private void openAppURL(final Context context, final String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		try {
			intent.setData(Uri.parse(Constantes.MARKET_APP_URL + packageName));
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException anfe) {
			intent.setData(Uri.parse(Constantes.MARKET_WEB_APP_URL + packageName));
			context.startActivity(intent);
		}
	}

	/**
	 * This method it to rate em my current application, I open google play page
	 * of this application
	 * 
	 * @param context
	 */
	public void rateApp(final Context context) {
		openAppURL(context, context.getPackageName());
	}

	/**
	 * This method should show a dialog pop up to explain user that this app
	 * should be rated here
	 * 
	 * @param context
	 */
	public void rateThisApp(final Context context) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		// Show a message to user
		alert.setTitle(
				// App name of this app
				context.getResources().getString(R.string.rate_dialog_title));
		// Explain to the user he should rate
		alert.setMessage(context.getResources().getString(R.string.rate_dialog_message));

		alert.setPositiveButton(context.getResources().getString(R.string.rate_dialog_ok),
		        new DialogInterface.OnClickListener() {

			        public void onClick(DialogInterface dialog, int whichButton) {
				        rateApp(context);
			        }
		        });

		alert.setNeutralButton(context.getResources().getString(R.string.rate_dialog_itsok),
		        new DialogInterface.OnClickListener() {

			        public void onClick(DialogInterface dialog, int whichButton) {
				        dialog.cancel();
			        }
		        });
		alert.setNegativeButton(context.getResources().getString(R.string.rate_dialog_cancel),
		        new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int whichButton) {
				        dialog.cancel();
			        }
		        });
		alert.show();
	}

	/**
	 * Permet d'afficher toute les API d'une personne alors le package doit etre
	 * un nom d'utilisateur et non le chemin vers une Appli
	 * 
	 * @param context
	 */
	public void allAppByUserName(final Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);

		String playUser = context.getResources().getString(R.string.user_play_name);
		try {
			// A publisher search on the configured user name, not a package name. The web fallback
			// opens the developer page for that same name.
			intent.setData(Uri.parse("market://search?q=pub:" + playUser));
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException anfe) {
			intent.setData(Uri
			        .parse("http://play.google.com/store/apps/developer?id=" + playUser));
			context.startActivity(intent);
		}
	}

	/**
	 * Display a dialog with a list of sister applications
	 * 
	 * @param context
	 */
	public void appListDialog(final Context context) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		// The context must be an Activity for its layout inflater; any other context throws
		// ClassCastException.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();

		final View view = inflater.inflate(R.layout.sk_dialog_app_list, null);

		alert.setView(view);

		SkDataLoader dtl = new SkDataLoader(context);
		SkAppsListAdapter adapter = new SkAppsListAdapter(context, dtl.findAppList());

		final ListView listView = view.findViewById(R.id.lvSkAppList);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(final AdapterView<?> parent, final View view,
			        final int position, final long id) {
				// Reads the item back through the ListView, which serves it from the adapter set
				// below.
				SkApplication app = (SkApplication) listView.getItemAtPosition(position);
				// We open the app
				openAppURL(context, app.getPackagename());
			}
		});

		listView.setAdapter(adapter);

		alert.setTitle(context.getResources().getString(R.string.show_other_app));
		alert.setNegativeButton(context.getResources().getString(R.string.rate_dialog_cancel),
		        new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int whichButton) {
				        dialog.cancel();
			        }
		        });
		alert.show();
	}

	/**
	 * This fucntion try to open a fb page
	 * 
	 * @param context
	 */
	public void facebookPage(final Context context) {
		String facebookId = context.getResources().getString(R.string.facebook_id);
		try {
			// Opens the page in the Facebook app only if it is installed and enabled. A disabled
			// app or a missing one (NameNotFoundException) falls back to the web page.
			PackageInfo info = context.getPackageManager().getPackageInfo("com.facebook.katana",
			        0);
			if (info.applicationInfo.enabled) {
				// opens the page in the Facebook app
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/"
				        + facebookId)));
			}
			else {
				// opens a url to the desired page
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				        .parse("https://www.facebook.com/" + facebookId)));
			}
		}
		catch (PackageManager.NameNotFoundException e) {
			// opens a url to the desired page
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"
			        + facebookId)));
		}

	}
}
