/*
 * Tracks touches on a native ad view and sends its exposure and click reports, then opens the ad's
 * detail page. A touch listener records the latest press and release coordinates in fields, and a
 * later click report reads them. Exposure and click tracking each go out at most once per handler
 * instance, guarded by the two boolean flags. A click also makes sure exposure was reported first.
 * It then passes the coordinates to the download manager and starts the detail activity with the
 * ad's data as intent extras.
 */
package zalverio.library.loader.click;

import zalverio.library.activity.AdDetailActivity;
import zalverio.library.ad.model.IAdmNativeAd;
import zalverio.library.download.DownloadManager2;
import zalverio.library.info.AdRequestParams;
import zalverio.library.info.DeepLinkManager;
import zalverio.library.info.ReportSender;
import zalverio.library.manager.AdSdkManager;
import zalverio.library.loader.AdDownloadSource;
import zalverio.library.ad.impl.NativeAd;
import zalverio.library.util.Logger;
import zalverio.library.util.ToastUtils2;
import zalverio.library.util.UrlMacros;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public class NativeAdClickHandler {
   
	/**
	 * Press and release positions, both relative to the view and raw on screen. Each stays 0 until
	 * a touch of that kind is seen, so a click without a recorded touch reports zeros.
	 */
	private int downX = 0;
	private int downRawX = 0;
	private int downY = 0;
	private int downRawY = 0;
	private int upX = 0;
	private int upRawX = 0;
	private int upY = 0;
	private int upRawY = 0;
	/**
	 * Set only after the click URL loop has run, so a skipped attempt (no URLs or no HTTP client)
	 * can be retried later.
	 */
	private boolean clickReported;
	private boolean exposureReported;

	public void attachTouchListener(View adView) {
		if (adView != null) {
			adView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					recordTouch(event);
					// Returning false leaves the event unconsumed, so the view's own click
					// handling still runs.
					return false;
				}
			});
		}
	}

	public void reportExposure(View adView, IAdmNativeAd nativeAd) {
		// A handler reports exposure once; later calls return before the listener is attached
		// again.
		if (adView == null || nativeAd == null || exposureReported) {
			return;
		}
		if (nativeAd instanceof NativeAd) {
			NativeAd ad = (NativeAd) nativeAd;
			reportExposureUrls(adView, ad.getExposureUrls());
		}
	}

	private void reportExposureUrls(View adView, List<String> urls) {
		try {
			// The listener is attached even when there are no exposure URLs, so click coordinates
			// are still captured.
			attachTouchListener(adView);
			if (urls == null || urls.isEmpty()) {
				return;
			}
			reportExposureOnce(urls);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void reportExposureOnce(List<String> urls) {
		if (!exposureReported) {
			reportToTracker(urls, true);
			exposureReported = true;
		}
	}

	/**
	 * Reports without a view, so no touch listener is attached and click coordinates stay as last
	 * recorded.
	 */
	public void reportExposureFor(IAdmNativeAd nativeAd) {
		if (exposureReported) {
			return;
		}
		if (nativeAd instanceof NativeAd) {
			NativeAd ad = (NativeAd) nativeAd;
			reportToTracker(ad.getExposureUrls(), true);
			exposureReported = true;
		}
	}

	public void reportClick(View adView, IAdmNativeAd nativeAd) {
		if (adView == null || adView.getContext() == null || nativeAd == null) {
			return;
		}
		// Uses the coordinates captured by the touch listener from the most recent press and
		// release.
		reportClickCoordinates(nativeAd, downX, downY, upX, upY, downRawX, downRawY, upRawX, upRawY);
	}

	public void reportClickCoordinates(IAdmNativeAd nativeAd, int downX, int downY, int upX, int upY,
			int downRawX, int downRawY, int upRawX, int upRawY) {
		try {
			Logger.log("click view coordinate : ("
					+ downX + "," + downY + "," + upX + "," + upY + ")");
			Logger.log("click screen coordinate : ("
					+ downRawX + "," + downRawY + "," + upRawX + "," + upRawY + ")");
			if (!(nativeAd instanceof NativeAd)) {
				return;
			}
			NativeAd ad = (NativeAd) nativeAd;
			DownloadManager2.getInstance().addInfo(ad,
					new AdDownloadSource(downX, downY, upX, upY, downRawX, downRawY, upRawX, upRawY));
			// Exposure is sent before the click URLs if it has not gone out yet, so a click never
			// arrives without an exposure.
			reportExposureOnce(ad.getExposureUrls());
			reportTrackingUrls(ad.getClickUrls(), downX, downY, upX, upY, downRawX, downRawY, upRawX, upRawY);
			String deepLink = ad.getDeepLink();
			// The detail page's web URL is the ad id string run through the same touch macro
			// filling as the click URLs.
			String webUrl = UrlMacros.fillTouchMacros(ad.getAdId() + "", downX, downY, upX, upY,
					downRawX, downRawY, upRawX, upRawY);
			openDetailPage(AdSdkManager.getInstance().getContext(), deepLink, ad.isInstallable(), webUrl,
					ad.getKey(), ad.getImageUrl(), ad.getTitle(), ad.getContent(), ad.getLandingUrl(),
					ad.getStageUrls(), ad.getClickUrls());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void reportTrackingUrls(List<String> urls, int downX, int downY, int upX, int upY,
			int downRawX, int downRawY, int upRawX, int upRawY) {
		if (clickReported || urls == null || urls.size() <= 0 || ReportSender.getInstance().getHttp() == null) {
			return;
		}
		for (int i = 0; i < urls.size(); i++) {
			String exposureUrl = urls.get(i);
			if (exposureUrl != null) {
				exposureUrl = UrlMacros.fillTouchMacros(exposureUrl, downX, downY, upX, upY,
						downRawX, downRawY, upRawX, upRawY);
				// All spaces are removed after macro filling, before the URL is reported.
				exposureUrl = exposureUrl.replace(" ", "");
				ReportSender.getInstance().getHttp().report(exposureUrl, null, null);
			}
		}
		clickReported = true;
	}

	private void recordTouch(MotionEvent event) {
		// Only press and release are stored; moves and cancels are ignored, and each new press
		// overwrites the last one.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downRawX = (int) event.getRawX();
			downY = (int) event.getY();
			downRawY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			upX = (int) event.getX();
			upRawX = (int) event.getRawX();
			upY = (int) event.getY();
			upRawY = (int) event.getRawY();
			break;
		default:
			break;
		}
	}

	private void openDetailPage(Context context, String deepLink, boolean isJson,
			String webUrl, String adKey, String imageUrl, String title, String desc,
			String appPackageName, List<String> exposureUrls, List<String> clickUrls) {
		// With no context, nothing is opened and the tracking URLs are not stored.
		if (context == null) {
			return;
		}
		try {
			// The stage URLs are kept under the ad key, so the detail activity can look them up by
			// the "adKey" extra.
			DeepLinkManager.getInstance().putTrackingUrls(adKey, exposureUrls);
			Intent intent = new Intent(context, AdDetailActivity.class);
			// The flag is needed because the context comes from the SDK manager and may not be an
			// activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("webUrl", webUrl);
			intent.putExtra("isJson", isJson);
			intent.putExtra("adKey", adKey);
			intent.putExtra("scheme", deepLink);
			intent.putExtra("channel", extractChannel(clickUrls));
			intent.putExtra("imageUrl", imageUrl);
			intent.putExtra("title", title);
			intent.putExtra("desc", desc);
			intent.putExtra("appPackageName", appPackageName);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			// Shows a toast if building or starting the intent throws.
			ToastUtils2.showToast("跳转落地页失败了!");
		}
	}

	// Value of the "method=" parameter in the last URL, with the app id stripped
	private String extractChannel(List<String> clickUrls) {
		// Returned when there are no URLs, when no piece contains "method=", or when an error
		// occurs before a match.
		String channel = "test";
		try {
			if (clickUrls == null || clickUrls.isEmpty()) {
				return channel;
			}
			String exposureUrl = clickUrls.get(clickUrls.size() - 1);
			String[] split = exposureUrl.split("&");
			for (String str : split){
				if (str != null && str.contains("method=")) {
					String[] temp = str.split("=");
					// For "a=1&method=X" this yields "X". A later matching piece overwrites an
					// earlier one. A piece ending in "method=" has no second element, and the
					// resulting exception keeps the previous value.
					channel = temp[1];
					channel = channel.replace(AdRequestParams.getInstance().getAppId(), "");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return channel;
	}

	/**
	 * Exposure calls always pass true here, and the flag is passed straight to the report sender.
	 */
	protected void reportToTracker(List<String> urls, boolean isClick) {
		ReportSender.getInstance().report(urls, isClick);
	}
}
