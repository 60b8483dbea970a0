/*
 * Receives the puzzle list requested by DialogHelper.startFindTheDifference and closes its
 * progress dialog on every outcome. A non-empty result replaces the shared list in MarketHelper,
 * sets the status text from the first entry's prefix and opens the game. A failure, a null body or
 * an empty result shows the same toast instead, and the cached list stays as it was.
 */
package com.zentalor.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.galvotra.findthedifference.MainActivity;
import com.galvotra.findthedifference.PuzzleEntry;
import com.zentalor.foundation.networkdata.BaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ZhaochaCallback implements Callback<BaseBean<PuzzleEntry>> {
    final ProgressDialog progressDialog;
    final Activity activity;

    @Override
    public void onFailure(Call<BaseBean<PuzzleEntry>> call, Throwable t) {
        // Errors from dismissing, such as when the activity's window is already gone, are ignored
        // so that the toast still shows.
        try {
            this.progressDialog.dismiss();
        } catch (Exception e) {
        }

        Toast.makeText(this.activity, "使用此功能，请连接网络获取找茬图片！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<BaseBean<PuzzleEntry>> call, Response<BaseBean<PuzzleEntry>> response) {
        try {
            this.progressDialog.dismiss();
        } catch (Exception e) {
        }

        // A null body, which Retrofit gives for error status codes, or a null or empty result falls
        // through to the toast.
        if (response.body() != null) {

            BaseBean<PuzzleEntry> body = response.body();

            if (body.getResult() != null && !body.getResult().isEmpty()) {
                MarketHelper market = MarketHelper.INSTANCE;
                // Clearing before addAll replaces the cached list instead of appending to it, so
                // repeated fetches never duplicate entries. The result was checked as non-empty,
                // so get(0) below has an entry.
                market.getItems().clear();
                ArrayList items = market.getItems();
                body = response.body();

                items.addAll(body.getResult());
                market.setStatusText(market.getItems().get(0).getPrefix());
                MainActivity.start(this.activity);
                return;
            }
        }

        Toast.makeText(this.activity, "使用此功能，请连接网络获取找茬图片！", Toast.LENGTH_SHORT).show();
    }

    ZhaochaCallback(ProgressDialog progressDialog, Activity activity) {
        this.progressDialog = progressDialog;
        this.activity = activity;
    }
}
