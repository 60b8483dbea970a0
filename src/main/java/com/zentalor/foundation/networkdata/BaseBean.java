/*
 * Holds one server reply: Gson fills an int status and a list of typed results from the "status"
 * and "result" keys. Callers only read the list, which stays null when the key is missing.
 */
package com.zentalor.foundation.networkdata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BaseBean<T> {

    @SerializedName("status")
    private int status;
    @SerializedName("result")
    private List<T> result;

    public final List<T> getResult() {
        return this.result;
    }


    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BaseBean) {
                BaseBean that = (BaseBean) other;
                if (this.status != that.status) {
                    return false;
                }

                // Intrinsics.areEqual handles null, so two beans with the same status and null
                // lists are equal.
                if (Intrinsics.areEqual(this.result, that.result)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Example: status 2 with a null list hashes to 2*31 + 0 = 62.
        int hash = this.status * 31;
        List<T> result = this.result;
        return hash + (result != null ? result.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "BaseBean(status=" + this.status + ", result=" + this.result + ")";
    }
}
