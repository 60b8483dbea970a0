/*
 * Immutable price and text configuration, read from JSON through the SerializedName keys or built
 * directly, as PayManager does for its default. Getters expose the regular, ad-removal, year and
 * all-access prices and texts. Description, aux, bk and id are read only by equals, hashCode and
 * toString. Equality and hashing cover all thirteen fields, and two null strings count as equal.
 */
package app.pay;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class PayConfigBean {

  /**
   * The annotation keys are the JSON names, and some differ from the field names, as
   * original_price maps to originalPrice; renaming a field leaves the wire format alone, but
   * editing a key changes it.
   */
  @SerializedName("description")
  private final String description;
  @SerializedName("price")
  private final String price;
  @SerializedName("original_price")
  private final String originalPrice;
  @SerializedName("aux")
  private final String aux;
  @SerializedName("ad_description")
  private final String adDescription;
  @SerializedName("ad_price")
  private final String adPrice;
  @SerializedName("ad_original_price")
  private final String adOriginalPrice;
  @SerializedName("ad_aux")
  private final String adAux;
  @SerializedName("year_price")
  private final String yearPrice;
  @SerializedName("all_price")
  private final String allPrice;
  @SerializedName("kefu")
  private final String kefu;
  @SerializedName("bk")
  private final String bk;
  /**
   * id takes part in equals and hashCode and is printed first by toString, but no getter exposes
   * it.
   */
  @SerializedName("id")
  private final int id;

  public final String getAdAux() {
    return this.adAux;
  }

  public final String getAdDescription() {
    return this.adDescription;
  }

  public final String getAdOriginalPrice() {
    return this.adOriginalPrice;
  }

  public final String getAdPrice() {
    return this.adPrice;
  }

  public final String getAllPrice() {
    return this.allPrice;
  }

  public final String getKefu() {
    return this.kefu;
  }

  public final String getOriginalPrice() {
    return this.originalPrice;
  }

  public final String getPrice() {
    return this.price;
  }

  public final String getYearPrice() {
    return this.yearPrice;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof PayConfigBean) {
        PayConfigBean payConfigBean = (PayConfigBean) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value. A bean whose strings are all null therefore equals another with the same id and
        // all-null strings.
        if (this.id == payConfigBean.id && Intrinsics
            .areEqual(this.description, payConfigBean.description) && Intrinsics.areEqual(this.price,
            payConfigBean.price) && Intrinsics.areEqual(this.originalPrice, payConfigBean.originalPrice)
            && Intrinsics.areEqual(this.aux, payConfigBean.aux) && Intrinsics
            .areEqual(this.adDescription, payConfigBean.adDescription)
            && Intrinsics.areEqual(this.adPrice, payConfigBean.adPrice) && Intrinsics
            .areEqual(this.adOriginalPrice, payConfigBean.adOriginalPrice) && Intrinsics
            .areEqual(this.adAux, payConfigBean.adAux) && Intrinsics.areEqual(this.yearPrice, payConfigBean.yearPrice)
            && Intrinsics.areEqual(this.allPrice, payConfigBean.allPrice) && Intrinsics.areEqual(this.kefu, payConfigBean.kefu)
            && Intrinsics.areEqual(this.bk, payConfigBean.bk)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Standard 31-based fold in declaration order. id is multiplied by 31 here and again after
    // each of the twelve strings, so it ends up weighted by 31 to the twelfth power, with int
    // overflow wrapping silently. A null string adds 0, and bk is added last without a trailing
    // multiply; id 0 with every string null hashes to 0.
    int hash = this.id * 31;
    String description = this.description;
    int i5 = 0;
    int i = (hash + ((description != null) ? description.hashCode() : 0)) * 31;
    String price = this.price;
    int i2 = (i + ((price != null) ? price.hashCode() : 0)) * 31;
    String originalPrice1 = this.originalPrice;
    int i3 = (i2 + ((originalPrice1 != null) ? originalPrice1.hashCode() : 0)) * 31;
    String aux = this.aux;
    int i4 = (i3 + ((aux != null) ? aux.hashCode() : 0)) * 31;
    String adDescription = this.adDescription;
    int i6 = (i4 + ((adDescription != null) ? adDescription.hashCode() : 0)) * 31;
    String adPrice = this.adPrice;
    int i7 = (i6 + ((adPrice != null) ? adPrice.hashCode() : 0)) * 31;
    String adOriginalPrice = this.adOriginalPrice;
    int i8 = (i7 + ((adOriginalPrice != null) ? adOriginalPrice.hashCode() : 0)) * 31;
    String adAux = this.adAux;
    int i9 = (i8 + ((adAux != null) ? adAux.hashCode() : 0)) * 31;
    String yearPrice = this.yearPrice;
    int i10 = (i9 + ((yearPrice != null) ? yearPrice.hashCode() : 0)) * 31;
    String allPrice = this.allPrice;
    int i11 = (i10 + ((allPrice != null) ? allPrice.hashCode() : 0)) * 31;
    String kefu = this.kefu;
    int i12 = (i11 + ((kefu != null) ? kefu.hashCode() : 0)) * 31;
    String bk = this.bk;
    // i5 was initialised to 0, so a null bk contributes nothing.
    if (bk != null) {
      i5 = bk.hashCode();
    }
    return i12 + i5;
  }

  @Override
  public String toString() {
    // Labels use the JSON key names rather than the field names.
    return "PayConfigBean(id=" + this.id + ", description=" + this.description + ", price=" + this.price + ", original_price=" + this.originalPrice + ", aux=" + this.aux + ", ad_description=" + this.adDescription + ", ad_price=" + this.adPrice + ", ad_original_price=" + this.adOriginalPrice + ", ad_aux=" + this.adAux + ", year_price=" + this.yearPrice + ", all_price=" + this.allPrice + ", kefu=" + this.kefu + ", bk=" + this.bk + ")";
  }

  /**
   * Parameter order differs from field declaration order: id comes first, then description through
   * bk as listed. Positional calls such as PayManager's default must follow this order.
   */
  public PayConfigBean(int id, String description, String price, String originalPrice, String aux,
      String adDescription, String adPrice, String adOriginalPrice, String adAux,
      String yearPrice, String allPrice, String kefu, String bk) {
    this.id = id;
    this.description = description;
    this.price = price;
    this.originalPrice = originalPrice;
    this.aux = aux;
    this.adDescription = adDescription;
    this.adPrice = adPrice;
    this.adOriginalPrice = adOriginalPrice;
    this.adAux = adAux;
    this.yearPrice = yearPrice;
    this.allPrice = allPrice;
    this.kefu = kefu;
    this.bk = bk;
  }
}
