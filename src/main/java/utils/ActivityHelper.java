/*
 * Static helpers for leaving the app: store page, external URL, share sheet and game launch.
 * launchGame tries the installed game first, then its store page in the given store app, then any
 * handler of market links. When nothing can open it, it shows the title as a toast. Several
 * methods only delegate to others.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.renriren.engine.Display2;
import com.renriren.more.data.RecommendData;
import com.renriren.more.utils.ShareBottomSheetFragment;

/** Store, browser, share and launch helpers of the games and the promo screens. */
public final class ActivityHelper {
	private ActivityHelper() {
	}

	/** This app's store page. */
	public static void openStore(Activity activity) {
		// Passes this app's own package name, so the store page opened is this app's.
		com.renriren.galaxy.OS.openStore(activity, activity.getPackageName());
	}

	public static void openUrl(String url) {
		try {
			// Uses the context from Display2 with NEW_TASK, because a context that is not an
			// activity needs that flag to start one. Any failure, such as a null URL or no
			// handler, is swallowed.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Display2.getContext().startActivity(i);
		} catch (Exception ignored) {
		}
	}

	/** Share sheet (WeChat friend / moments / more) for a recommended game. */
	public static void share(Activity activity, RecommendData data) {
		ShareBottomSheetFragment sheet = ShareBottomSheetFragment.newInstance();
		// The data is set on the field before show, so the sheet has it when it is displayed.
		sheet.recommendData = data;
		// The cast requires a FragmentActivity; any other Activity throws ClassCastException.
		sheet.show(((FragmentActivity) activity).getSupportFragmentManager(), "share");
	}

	public static void shareGame(Activity activity, RecommendData data) {
		share(activity, data);
	}

	public static boolean isInstalled(Context context, String pkg) {
		// An app counts as installed only when it has a launcher intent, and a null package never
		// does.
		return pkg != null && context.getPackageManager().getLaunchIntentForPackage(pkg) != null;
	}

	public static boolean isAppInstalled(Context context, String pkg) {
		return isInstalled(context, pkg);
	}

	/** Starts the game when installed, else opens its store page (in the store app storePkg when there). */
	public static void launchGame(Activity activity, String pkg, String storePkg, String title) {
		Intent launch = pkg == null ? null : activity.getPackageManager().getLaunchIntentForPackage(pkg);
		if (launch != null) {
			activity.startActivity(launch);
			return;
		}
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
		// The store app is pinned only when it has a launch intent itself; otherwise the system
		// chooses any handler of market links.
		if (isInstalled(activity, storePkg)) market.setPackage(storePkg);
		try {
			activity.startActivity(market);
		} catch (Exception e) {
			android.widget.Toast.makeText(activity, title, android.widget.Toast.LENGTH_SHORT).show();
		}
	}

	public static void openGame(Activity activity, String pkg, String storePkg, String title) {
		launchGame(activity, pkg, storePkg, title);
	}
}
