/*
 * Gson-mapped pay record. PayLogCallback reads its status, end time and interval to decide whether
 * the user counts as verified and to store the pay period locally. Equality and hashing span all
 * six fields.
 */
package app.pay;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class PayLogBean {
  @SerializedName("attach")
  private String attach;
  @SerializedName("total_fee")

  private String totalFee;
  @SerializedName("time_end")

  private String timeEnd;
  /**
   * status is a primitive int, so a missing JSON key leaves it at 0, which PayLogCallback treats
   * as not verified.
   */
  @SerializedName("status")

  private int status;
  @SerializedName("interval")

  private String interval;
  @SerializedName("id")

  private int id;

  public final String getInterval() {
    return this.interval;
  }

  public final int getStatus() {
    return this.status;
  }

  public final String getTimeEnd() {
    return this.timeEnd;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof PayLogBean) {
        PayLogBean payLogBean = (PayLogBean) other;
        if (this.id == payLogBean.id && Intrinsics.areEqual(this.attach, payLogBean.attach)
            && Intrinsics.areEqual(this.totalFee, payLogBean.totalFee) && Intrinsics.areEqual(this.timeEnd, payLogBean.timeEnd)
            && this.status == payLogBean.status && Intrinsics.areEqual(this.interval, payLogBean.interval)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The fold order matches equals: id, attach, totalFee, timeEnd, status, interval;
    // Integer.valueOf(status).hashCode() is just status. Example: id 1, status 1 and all strings
    // null give 31, then 961, then 29791, then (1 + 29791 * 31) * 31 = 28629182, plus 0 for
    // interval.
    String attach = this.attach;
    int hash = this.id * 31;
    int i = 0;
    int i2 = (hash + ((attach != null) ? attach.hashCode() : 0)) * 31;
    String totalFee = this.totalFee;
    int i3 = (i2 + ((totalFee != null) ? totalFee.hashCode() : 0)) * 31;
    String timeEnd = this.timeEnd;
    int hash2 = (Integer.valueOf(this.status).hashCode() + (i3 + ((timeEnd != null) ? timeEnd.hashCode() : 0)) * 31) * 31;
    String interval = this.interval;
    if (interval != null) {
      i = interval.hashCode();
    }
    return hash2 + i;
  }

  @Override
  public String toString() {
    return "PayLogBean(id=" + this.id + ", attach=" + this.attach + ", total_fee=" + this.totalFee + ", time_end=" + this.timeEnd + ", status=" + this.status + ", interval=" + this.interval + ")";
  }
}
