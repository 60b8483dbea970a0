/*
 * Checks the path from LoginActivity to WebPageActivity in two steps. The link click is captured
 * as the next started intent, and that intent then builds the web page activity, whose title and
 * the WebView's last loaded URL are compared with fixed values.
 */
package com.zentalor.web;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zentalor.R;
import com.zentalor.social.LoginActivity;
import com.zentalor.social.SocialTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /** The login page's agreement link opens the web page with its title and URL. */
    @Test
    public void agreementLinkOpensWebPage() {
        SocialTestSupport.fresh();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvServiceLink).performClick();
        // Robolectric does not launch the activity itself; it only records the started intent,
        // which getNextStartedActivity returns.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());

        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, next).setup().get();
        assertEquals("服务协议", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        WebView web = page.findViewById(R.id.webView);
        // The WebView shadow records the URL passed to loadUrl without fetching any page.
        assertEquals("https://studio.example/draw/web/help/userprotocol.html", shadowOf(web).getLastLoadedUrl());
    }
}
