// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk). No WeChat app is installed here:
// isWXAppInstalled() is false and sendReq() fails. A result screen gets its answer only from an
// intent that carries the SDK extras (as WeChat would send it), read by handleIntent.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_UNKNOWN = 0;
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_PAY_BY_WX = 5;

    String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_token";
    String EXTRA_AUTH_STATE = "_wxapi_sendauth_resp_state";
    String EXTRA_PAY_PREPAY_ID = "_wxapi_payresp_prepayid";
    String EXTRA_PAY_EXT_DATA = "_wxapi_payresp_extdata";
}
