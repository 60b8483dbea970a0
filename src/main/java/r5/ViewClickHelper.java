/*
 * OkHttp interceptor that attaches the signed-in user's token to every request. The token is read
 * from UserSessionManager on each request, so a login or logout applies without rebuilding the
 * client.
 */
package r5;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import session.UserSessionManager;

/**
 * drawapi 的 token 拦截器：已登录时给每个请求加上 "Authentication: Bearer &lt;token&gt;"
 * （与上传客户端 UploadWorkClient 发送的头一致）。
 */
public class ViewClickHelper implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = UserSessionManager.getInstance().getToken();
        // With no token the request goes out unchanged.
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header("Authentication", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }
}
