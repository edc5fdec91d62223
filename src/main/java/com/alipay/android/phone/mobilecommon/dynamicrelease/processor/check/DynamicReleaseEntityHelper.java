/*
 * Picks the rollback entries that the same release also applies, so the database update can skip
 * deleting them.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.check;

import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class DynamicReleaseEntityHelper {

    /**
     * 回滚项中同时被发布覆盖的项：byResId 时 resId 相同即算，否则还需 resVersion 相同
     */
    static Set<DynamicReleaseEntity> getApplyRollbackItems(List<DynamicReleaseEntity> apply, List<DynamicReleaseEntity> rollback, boolean byResId) {
        // The HashSet uses entity identity, so a rollback entry matched by several apply items is
        // added only once.
        Set<DynamicReleaseEntity> items = new HashSet<DynamicReleaseEntity>();
        if (apply != null && rollback != null) {
            for (DynamicReleaseEntity r : rollback) {
                for (DynamicReleaseEntity a : apply) {
                    // For example, rollback {x,1} and apply {x,2} match when byResId is true but
                    // not when it is false. A rollback entry with a null resId throws
                    // NullPointerException.
                    if (r.resId.equals(a.resId) && (byResId || r.resVersion.equals(a.resVersion))) {
                        items.add(r);
                    }
                }
            }
        }
        return items;
    }
}
