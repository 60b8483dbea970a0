/*
 * Builds one shared OkHttp client and Retrofit instance for the backend base URL and creates two
 * service interfaces from them. The services are plain vals, so the first access to this object
 * forces the lazy Retrofit and client to be built at once.
 */
package fennelor.kidspaint.foundation

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.zentalor.network.BackendUrl
import com.zentalor.network.SocialNetworkService
import com.zentalor.network.ZjAdConfigNetworkService
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import r5.ViewClickHelper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkGlobalObjects {

    const val networkName = "GlobalNetwork"
    val baseUrl = BackendUrl.of("https://api.example/drawapi/")

    val okHttpClient : OkHttpClient by lazy{
        val loggingInterceptor = HttpLoggingInterceptor { message ->
            Log.d(networkName, message)
        }.apply {
            // The level is chosen once, when the client is first built: full bodies only if this
            // tag is loggable at DEBUG, otherwise nothing is logged.
            level = if (Log.isLoggable(networkName, Log.DEBUG)) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        }
        // Interceptors run in the order added, so the logger sees each request as ViewClickHelper
        // passes it on.
        OkHttpClient.Builder()
            .addInterceptor(ViewClickHelper())
            .addInterceptor(loggingInterceptor)
            .build()
    }

    val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            // Answers come back on the main thread, as Retrofit does on a device.
            .callbackExecutor(Handler(Looper.getMainLooper())::post)
            .build()
    }

    /**
     * Created eagerly during object initialization, which triggers the lazy retrofit above.
     */
    val zjAdConfigService : ZjAdConfigNetworkService = retrofit.create(ZjAdConfigNetworkService::class.java)

    val socialNetworkService : SocialNetworkService = retrofit.create(SocialNetworkService::class.java)
}
