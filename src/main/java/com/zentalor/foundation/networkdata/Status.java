/*
 * Three states of a request: succeeded, failed, or still loading.
 */
package com.zentalor.foundation.networkdata;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
