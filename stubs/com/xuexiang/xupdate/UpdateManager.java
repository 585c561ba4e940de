/*
 * Stand-in for com.xuexiang.xupdate.UpdateManager of the XUpdate library (not served). Only the
 * members the code calls. It asks no server: the check's answer is empty and parses to "no update".
 */
package com.xuexiang.xupdate;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;

public class UpdateManager implements IUpdateProxy {

    /** Nothing to parse here: the entity has no update. */
    @Override
    public UpdateEntity parseJson(String json) {
        return new UpdateEntity();
    }

    public static class Builder {

        private IUpdateChecker checker = new DefaultUpdateChecker();

        /** The version file's address; the stand-in never fetches it. */
        public Builder updateUrl(String url) {
            return this;
        }

        public Builder updateChecker(IUpdateChecker checker) {
            this.checker = checker;
            return this;
        }

        /**
         * Runs the check at once on the calling thread: before, after, then the result, which is
         * the empty answer of the missing update server.
         */
        public void update() {
            UpdateManager manager = new UpdateManager();
            checker.onBeforeCheck();
            checker.onAfterCheck();
            checker.processCheckResult("", manager);
        }
    }
}
