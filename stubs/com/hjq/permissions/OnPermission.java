/*
 * Stand-in for com.hjq.permissions.OnPermission, the result callback of the XXPermissions
 * library (old API) used by the bank SDK (com.fenrevex.sdk.utils.PayPermissionUtils); the
 * library is not served by any registry. Only the callback interface is referenced by the code.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /**
     * Called with the permissions that were granted.
     *
     * @param granted the granted permissions
     * @param isAll   whether every requested permission was granted
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * Called with the permissions that were denied.
     *
     * @param denied the denied permissions
     * @param quick  whether they were denied for good ("don't ask again")
     */
    void noPermission(List<String> denied, boolean quick);
}
