package com.mivorio.dev649829.app719021;

import android.content.Context;
import android.widget.Toast;

public class Market200220 {
	public void runIntent(Context context) {
        String sublink = context.getApplicationContext().getResources().getString(R.string.Market200220_sublink);

        if (PlatformHelper.isAmazonStore()) {
            String sublinkEncoded = PlatformHelper.getAmazonSublink(sublink);
            // An empty encoded sublink can't form a link, so the user gets a toast instead.
            if (sublinkEncoded.length() > 0) {
                PlatformHelper.openMarketLink(context,
                        "amzn://apps/" + sublinkEncoded,
                        "http://www.amazon.com/gp/mas/dl/" + sublinkEncoded);
            }
            else {
                Toast.makeText(context,
                        R.string.unable_to_open_market_link,
                        Toast.LENGTH_SHORT).show();
            }
        }
        else if (PlatformHelper.isAlternativeStore()) {
            String alternativeLink = PlatformHelper.getAlternativeStoreLink(context, sublink);
            // A null or empty alternative link opens nothing and shows no message.
            if (alternativeLink != null && !alternativeLink.equals("")) {
                PlatformHelper.openMarketLink(context, alternativeLink, alternativeLink);
            }
        }
        else {
            // Google Play: market URI with a web URL as fallback.
            String marketUri;
            String webUri;
            if (sublink.startsWith("details?") || sublink.startsWith("developer?")) {
                marketUri = "market://" + sublink;
                webUri = "http://play.google.com/store/apps/" + sublink;
            }
            else if (sublink.startsWith("dev?")) {
                marketUri = "market://" + sublink;
                webUri = "https://play.google.com/store/apps/" + sublink;
            }
            else {
                marketUri = "market://" + sublink;
                webUri = "http://play.google.com/store/" + sublink;
            }
            PlatformHelper.openMarketLink(context, marketUri, webUri);
        }
    }
}
