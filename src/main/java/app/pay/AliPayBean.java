/*
 * Holds a Gson-mapped reply with an integer id and a result string, exposing only the result and
 * giving value equality over both fields.
 */
package app.pay;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AliPayBean {
  @SerializedName("result")
  private String result;
  @SerializedName("id")
  private int id;

  public final String getResult() {
    return this.result;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof AliPayBean) {
        AliPayBean aliPayBean = (AliPayBean) other;
        if (this.id == aliPayBean.id && Intrinsics.areEqual(this.result, aliPayBean.result)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example: id 2 with a null result hashes to 2 * 31 + 0 = 62; both fields feed equals as well,
    // so equal beans always hash alike.
    int result = this.id;
    String $this$hashCode$iv = this.result;
    result = result * 31 + ($this$hashCode$iv != null ? $this$hashCode$iv.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AliPayBean(id=" + this.id + ", description=" + this.result + ")";
  }
}
