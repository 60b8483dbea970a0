/*
 * Gson-mapped set of payment request parameters, all kept as strings and exposed read-only through
 * getters. Equality and hashing compare all seven fields with null-safe string checks, and
 * toString labels each field with its JSON key.
 */
package app.pay;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class WXPayBean {

  /**
   * Keys are the lowercase JSON names, such as partnerid for partnerId, so the wire format depends
   * on these annotations and not on the field names.
   */
  @SerializedName("appid")
  private String appId;
  @SerializedName("partnerid")
  private String partnerId;
  @SerializedName("prepayid")
  private String prepayId;
  @SerializedName("noncestr")
  private String nonceStr;
  @SerializedName("timestamp")
  private String timestamp;
  @SerializedName("extdata")
  private String extData;
  @SerializedName("sign")
  private String sign;

  public final String getAppId() {
    return this.appId;
  }

  public final String getExtData() {
    return this.extData;
  }

  public final String getNonceStr() {
    return this.nonceStr;
  }

  public final String getPartnerId() {
    return this.partnerId;
  }

  public final String getPrepayId() {
    return this.prepayId;
  }

  public final String getSign() {
    return this.sign;
  }

  public final String getTimestamp() {
    return this.timestamp;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof WXPayBean) {
        WXPayBean wXPayBean = (WXPayBean) other;
        // There is no id field, so two instances holding the same seven strings are equal.
        if (Intrinsics.areEqual(this.appId, wXPayBean.appId) && Intrinsics
            .areEqual(this.partnerId, wXPayBean.partnerId) && Intrinsics
            .areEqual(this.prepayId, wXPayBean.prepayId) && Intrinsics
            .areEqual(this.nonceStr, wXPayBean.nonceStr) && Intrinsics
            .areEqual(this.timestamp, wXPayBean.timestamp) && Intrinsics
            .areEqual(this.extData, wXPayBean.extData) && Intrinsics.areEqual(this.sign, wXPayBean.sign)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The fold starts from appId with no seed, so appId is weighted by 31 to the sixth power, with
    // int wraparound. Null strings add 0; if only sign is "a", the hash is 97, that string's hash.
    String str = this.appId;
    int i = 0;
    int i1 = ((str != null) ? str.hashCode() : 0) * 31;
    String partnerId = this.partnerId;
    int i2 = (i1 + ((partnerId != null) ? partnerId.hashCode() : 0)) * 31;
    String prepayId = this.prepayId;
    int i3 = (i2 + ((prepayId != null) ? prepayId.hashCode() : 0)) * 31;
    String nonceStr = this.nonceStr;
    int i4 = (i3 + ((nonceStr != null) ? nonceStr.hashCode() : 0)) * 31;
    String timestamp = this.timestamp;
    int i5 = (i4 + ((timestamp != null) ? timestamp.hashCode() : 0)) * 31;
    String extData = this.extData;
    int hash = (i5 + ((extData != null) ? extData.hashCode() : 0)) * 31;
    String sign = this.sign;
    // i was initialised to 0, so a null sign adds nothing.
    if (sign != null) {
      i = sign.hashCode();
    }
    return hash + i;
  }

  @Override
  public String toString() {
    return "WXPayBean(appid=" + this.appId + ", partnerid=" + this.partnerId + ", prepayid=" + this.prepayId + ", noncestr=" + this.nonceStr + ", timestamp=" + this.timestamp + ", extdata=" + this.extData + ", sign=" + this.sign + ")";
  }
}
