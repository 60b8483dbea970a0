/*
 * Shows the report bottom sheet for one chain and sends the chosen reason and remark to the chain
 * service. startRemixFlow and showMenu first check the chain id and the service, then open the
 * sheet, going through the login gate when one is given. The sheet keeps the picked reason in
 * local state shared by its option listeners and its submit listener. Submitting disables the
 * button until the call answers, and runs done only after a successful response.
 */
package chainkit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.landador.app.model.ChainAppModels;
import com.landador.app.service.ChainAppChainService;
import com.galratia.common.bean.BaseResponse;
import com.landador.common.model.ChainCommonModels;
import com.zentalor.databinding.ChainDialogReportSheetBinding;

import dialog.DialogHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The report sheet of a chain (layout chain_dialog_report_sheet): after login the user picks one of
 * five reasons (1 low quality, 2 illegal, 3 advert, 4 copied, 5 other), may add a remark of at most
 * 100 characters, and submits POST chains/{id}/report.
 */
public final class ChainRemixHelper {

    /** Runs the action once the user is logged in (the screens pass their own login gate). */
    public interface LoginRunner {
        void run(Runnable action);
    }

    private ChainRemixHelper() {
    }

    /**
     * Opens the same flow as showMenu, with the same checks and login gate.
     */
    public static void startRemixFlow(Activity activity, long chainId, ChainAppChainService service,
                                      LoginRunner loginRunner, Runnable done) {
        showMenu(activity, chainId, service, loginRunner, done);
    }

    public static void showMenu(Activity activity, long chainId, ChainAppChainService service,
                                LoginRunner loginRunner, Runnable done) {
        // A non-positive id or a missing service only shows a toast, and no sheet or login prompt
        // appears.
        if (chainId <= 0 || service == null) {
            Toast.makeText(activity, "接龙信息有误", Toast.LENGTH_SHORT).show();
            return;
        }
        // The sheet is built lazily, so with a login gate it is only created after the gate runs
        // the action.
        Runnable open = () -> showReportSheet(activity, chainId, service, done);
        if (loginRunner != null) {
            loginRunner.run(open);
        } else {
            open.run();
        }
    }

    /**
     * Builds and shows the sheet right away, with no login check, and returns it so the caller can
     * dismiss it.
     */
    public static BottomSheetDialog showReportSheet(Activity activity, long chainId, ChainAppChainService service, Runnable done) {
        ChainDialogReportSheetBinding binding = ChainDialogReportSheetBinding.inflate(LayoutInflater.from(activity));
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(binding.getRoot());
        // Holds the picked reason in a one-element array because the click lambdas can only
        // capture effectively final locals; 0 means nothing is picked yet.
        final int[] reason = {0};
        View[] options = {binding.lowReasonOption, binding.illegalReasonOption, binding.adReasonOption,
                binding.copyReasonOption, binding.otherReasonOption};
        for (int i = 0; i < options.length; i++) {
            // Index to reason code: the first option (index 0) sends 1, and the fifth sends 5.
            final int type = i + 1;
            options[i].setOnClickListener(v -> {
                reason[0] = type;
                for (View option : options) {
                    // Only the tapped option stays selected, so picking again replaces the earlier
                    // choice.
                    option.setSelected(option == v);
                }
            });
        }
        DialogHelper.limitRemark(binding.reportRemarkInput, binding.reportCountText);
        binding.closeButton.setOnClickListener(v -> dialog.dismiss());
        binding.submitReportButton.setOnClickListener(v -> {
            if (reason[0] == 0) {
                Toast.makeText(activity, "请选择举报原因", Toast.LENGTH_SHORT).show();
                return;
            }
            ChainAppModels.ReportReq req = new ChainAppModels.ReportReq();
            req.reasonType = reason[0];
            req.reasonText = binding.reportRemarkInput.getText() == null ? "" : binding.reportRemarkInput.getText().toString().trim();
            // Disabling the button stops double submits while the call is in flight; both
            // callbacks enable it again.
            binding.submitReportButton.setEnabled(false);
            service.reportChain(chainId, req).enqueue(new Callback<BaseResponse<ChainCommonModels.SimpleRes>>() {
                @Override
                public void onResponse(Call<BaseResponse<ChainCommonModels.SimpleRes>> call,
                                       Response<BaseResponse<ChainCommonModels.SimpleRes>> response) {
                    binding.submitReportButton.setEnabled(true);
                    BaseResponse<ChainCommonModels.SimpleRes> body = response.body();
                    // Retrofit gives a null body for non-2xx responses, so those get the generic
                    // failure toast, while a server refusal shows the server's own error message.
                    if (body == null || !body.isSuccess()) {
                        Toast.makeText(activity, body == null ? "举报失败，请稍后再试" : body.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(activity, "已收到你的举报，我们会尽快处理", Toast.LENGTH_SHORT).show();
                    // The sheet closes and done runs only here, after success; on failure the
                    // sheet stays open so the user can retry.
                    dialog.dismiss();
                    if (done != null) {
                        done.run();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<ChainCommonModels.SimpleRes>> call, Throwable t) {
                    binding.submitReportButton.setEnabled(true);
                    Toast.makeText(activity, "举报失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            });
        });
        dialog.show();
        return dialog;
    }
}
