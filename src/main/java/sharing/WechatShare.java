/*
 * Shares a link card to WeChat: title, description and URL go into a web-page message, and the
 * scene number picks the target. If WeChat is not installed it shows a toast and returns.
 */
package sharing;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Shares a web page to a WeChat friend (scene 0) or moments (scene 1). */
public final class WechatShare {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private WechatShare() {
    }

    public static void share(Context context, String title, String desc, String url, String imageUrl, int scene, String name) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is name followed by the current milliseconds, so repeated shares get
        // distinct tags.
        req.transaction = name + System.currentTimeMillis();
        req.message = msg;
        // Only 1 selects the moments; any other value, not only 0, sends to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
