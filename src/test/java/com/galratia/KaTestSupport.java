package com.galratia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galratia.admin.service.KaAdminGalraTiaService;
import com.galratia.app.service.KaAppGalraTiaService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zentalor.network.BackendUrl;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import api.KidsArtServices;
import backend.BackendServer;
import backend.KidArtBackend;
import device.DeviceUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the kid-art tests: backend, raw calls as any device, waiting for callbacks. */
public final class KaTestSupport {
    public static final String APP = "https://kidart.example/api/kid-art/app/";
    public static final String ADMIN = "https://kidart.example/api/kid-art/admin/";

    private KaTestSupport() {
    }

    public static Context ctx() {
        BackendServer.start();
        Context ctx = RuntimeEnvironment.getApplication();
        DeviceUtils.initDeviceId(ctx);
        return ctx;
    }

    public static String me() {
        ctx();
        return DeviceUtils.getDeviceId();
    }

    public static KaAppGalraTiaService app() {
        return KidsArtServices.getAppService(ctx());
    }

    /** This device may use the admin API. */
    public static KaAdminGalraTiaService admin() {
        KidArtBackend.grantAdmin(me());
        KidArtBackend.grantAdmin("tester-admin");
        return KidsArtServices.getAdminService(ctx());
    }

    /** A call as the given device; answers the envelope's data (fails the test on code != 0). */
    public static JsonElement call(String device, String method, String url, String json) throws IOException {
        ctx();
        Request.Builder b = new Request.Builder().url(BackendUrl.of(url)).header(KidsArtServices.DEVICE_HEADER, device);
        if (json != null) b.method(method, RequestBody.create(MediaType.parse("application/json"), json));
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();
            if (o.get("code").getAsInt() != 0) throw new AssertionError(url + " -> " + o);
            return o.get("data");
        }
    }

    public static String currentCode() throws IOException {
        return call("t", "GET", APP + "exhibitions/current", null).getAsJsonObject().get("exhibitionCode").getAsString();
    }

    /** Uploads one picture as the device: credential, store, confirm; answers the media id. */
    public static long upload(String device, int bizType) throws IOException {
        JsonObject c = call(device, "POST", APP + "media/upload-credential", "{\"bizType\":" + bizType + ",\"mediaType\":1}").getAsJsonObject();
        Request put = new Request.Builder().url(BackendUrl.of("https://vod.kidart.example/upload?ext=png"))
                .header("X-Vod-Signature", c.get("signature").getAsString())
                .post(RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3, (byte) System.nanoTime()})).build();
        String fileId;
        try (Response r = new OkHttpClient().newCall(put).execute()) {
            fileId = JsonParser.parseString(r.body().string()).getAsJsonObject().get("fileId").getAsString();
        }
        return call(device, "POST", APP + "media/confirm", "{\"bizType\":" + bizType + ",\"mediaType\":1,\"vodFileId\":\"" + fileId + "\"}")
                .getAsJsonObject().get("id").getAsLong();
    }

    /** The device submits a work to the current exhibition (waits for review); answers its id. */
    public static long submit(String device, String name) throws IOException {
        long thumb = upload(device, 2);
        long detail = upload(device, 3);
        return call(device, "POST", APP + "works", "{\"exhibitionCode\":\"" + currentCode() + "\",\"workName\":\"" + name
                + "\",\"categoryId\":1,\"ageGroupId\":1,\"sourceType\":2,\"sourceMd5\":\"" + name + System.nanoTime()
                + "\",\"thumbMediaId\":" + thumb + ",\"detailMediaId\":" + detail + "}").getAsLong();
    }

    static int exhibitions;

    /**
     * A work of the device in a past exhibition (result published) that an admin gave the award
     * (3..5): the exhibition is created open, the work submitted and approved, then the
     * exhibition's times are moved into the past and the award issued. Answers the work id.
     */
    public static long awardedPastWork(String device, int awardType) throws IOException {
        String[] past = pastWork(device);
        call("tester-admin", "POST", ADMIN + "reward-center/manual-issue", "{\"exhibitionCode\":\"" + past[0] + "\",\"workId\":" + past[1]
                + ",\"awardType\":" + awardType + ",\"operatorName\":\"test\"}");
        return Long.parseLong(past[1]);
    }

    /** An approved work (age 9-10) of the device in a past exhibition whose voting ended: {code, workId}. */
    public static String[] pastWork(String device) throws IOException {
        KidArtBackend.grantAdmin("tester-admin");
        String code = currentCode().substring(0, 6) + "9" + (++exhibitions);
        long day = 86400000L, now = System.currentTimeMillis();
        String open = exhibitionJson(code, now - day, now + day, now + 2 * day, now + 3 * day);
        long id = call("tester-admin", "POST", ADMIN + "exhibitions", open).getAsJsonObject().get("id").getAsLong();
        long thumb = upload(device, 2), detail = upload(device, 3);
        long workId = call(device, "POST", APP + "works", "{\"exhibitionCode\":\"" + code + "\",\"workName\":\"获奖作品\","
                + "\"categoryId\":2,\"ageGroupId\":1,\"sourceType\":2,\"sourceMd5\":\"" + code + "\",\"thumbMediaId\":" + thumb
                + ",\"detailMediaId\":" + detail + "}").getAsLong();
        approve(workId);
        call("tester-admin", "PUT", ADMIN + "exhibitions/" + id, exhibitionJson(code, now - 60 * day, now - 59 * day, now - 55 * day, now - 50 * day));
        return new String[]{code, String.valueOf(workId)};
    }

    static String exhibitionJson(String code, long submitStart, long submitEnd, long voteEnd, long result) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        return "{\"exhibitionCode\":\"" + code + "\",\"exhibitionName\":\"画展" + code + "\",\"themeTitle\":\"主题\","
                + "\"submitStartTime\":\"" + f.format(submitStart) + "\",\"submitEndTime\":\"" + f.format(submitEnd)
                + "\",\"voteStartTime\":\"" + f.format(submitEnd) + "\",\"voteEndTime\":\"" + f.format(voteEnd)
                + "\",\"reviewStartTime\":\"" + f.format(voteEnd) + "\",\"reviewEndTime\":\"" + f.format(result)
                + "\",\"resultPublishTime\":\"" + f.format(result) + "\",\"publishStatus\":1}";
    }

    public static JsonObject work(long id) throws IOException {
        KidArtBackend.grantAdmin("tester-admin");
        return call("tester-admin", "GET", ADMIN + "works/" + id, null).getAsJsonObject();
    }

    public static void approve(long id) throws IOException {
        KidArtBackend.grantAdmin("tester-admin");
        call("tester-admin", "POST", ADMIN + "works/" + id + "/approve", "{}");
    }

    /** Runs the main looper until the condition holds (network callbacks arrive on it); fails after 60 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting (60 s)");
    }

    /**
     * Waits until the app's kid-art client has no call running or queued and the main looper has run
     * what their replies posted (a reply may start the next call), so no reply lands in a later test.
     */
    public static void awaitCalls() {
        awaitCalls(KidsArtServices.retrofit(RuntimeEnvironment.getApplication()).callFactory());
    }

    /** The same for another of the app's clients. */
    public static void awaitCalls(okhttp3.Call.Factory client) {
        okhttp3.Dispatcher calls = ((OkHttpClient) client).dispatcher();
        waitFor(() -> {
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) return false;
            shadowOf(Looper.getMainLooper()).idle();
            return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        });
    }

    public static String text(Activity a, int id) {
        return String.valueOf(((TextView) find(a, id)).getText());
    }

    /** The screen's own view with that id (not one inside a list item). */
    public static View find(Activity a, int id) {
        return find(a.getWindow().getDecorView(), id);
    }

    static View find(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup && !(v instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static int count(View recycler) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) recycler).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Lays the recycler out and clicks its item at position. */
    public static void clickItem(View recycler, int position) {
        RecyclerView rv = (RecyclerView) recycler;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    public static void clickInItem(View recycler, int position, int id) {
        RecyclerView rv = (RecyclerView) recycler;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    public static Intent next(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    public static View child(View parent, int index) {
        return ((ViewGroup) parent).getChildAt(index);
    }
}
