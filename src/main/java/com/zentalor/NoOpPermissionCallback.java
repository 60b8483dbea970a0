/*
 * A permission callback whose granted and denied handlers both do nothing, for requests that need
 * a callback but no follow-up.
 */
package com.zentalor;

import com.zentalor.business.common.PermissionHelper;

public final class NoOpPermissionCallback implements PermissionHelper.PermissionCallback {
    NoOpPermissionCallback() {
    }

    @Override
    public void onGranted() {
    }

    @Override
    public void onDenied() {
    }
}
